/*
 * Wraps java.io file operations on absolute paths, resolving documents paths under the public
 * external Documents directory. Failures become return values rather than exceptions: false from
 * writeFile, null from readFile, and an empty list from listFiles.
 */
package app.storage;

import android.os.Environment;

import app.extra.Extra;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.LinkedList;
import java.util.List;

public class FileStorage implements Extra {

    public boolean writeFile(byte[] data, String path) {

        try {

            File file = new File(path);

            // Nothing is written unless the parent directory exists or can be made, and an existing file
            // is overwritten.
            if (file.getParentFile().mkdirs() || file.getParentFile().exists()) {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                BufferedOutputStream out = new BufferedOutputStream(fileOutputStream);
                out.write(data);
                out.flush();
                out.close();

                return true;
            }

            return false;

        } catch (Exception ex) {
            return false;
        }
    }

    public boolean fileExists(String path) {

        File f = new File(path);

        return f.exists();
    }

    public String getDocumentsPath(String path) {

        String docsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();

        // Example: Logs/ becomes the absolute Documents path with Logs appended.
        return new File(docsPath, path).getAbsolutePath();
    }

    public byte[] readFile(String path) {

        File file = new File(path);

        // The array is sized from the file length and filled by a single read call. A missing file
        // makes opening it throw, so null is returned.
        byte[] bytes = new byte[(int) file.length()];

        try {

            FileInputStream f = new FileInputStream(file);

            try {
                f.read(bytes);
            } finally {
                f.close();
            }

            return bytes;

        } catch (Exception e) {
            return null;
        }
    }

    public List<String> listFiles(String path) {

        File directory = new File(path);
        List<String> files = new LinkedList<String>();

        // listFiles gives null for a missing or unreadable directory, which yields an empty list.
        // Subdirectories are skipped, and each entry is the file's full path.
        File[] list = directory.listFiles();

        if (list != null) {
            for (File file : list) {

                if (!file.isDirectory()) {
                    files.add(file.getPath());
                }
            }
        }

        return files;
    }

    public File getFile(String path) {
        return new File(path);
    }

    public void deleteFile(String path) {
        File file = new File(path);
        // The boolean result of delete is ignored, so a failed delete goes unnoticed.
        file.delete();
    }
}
