// Stand-in for the EasyImage picker library's task that copies picked or taken images into the
// public Pictures folder so the gallery shows them.
package app.picker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class CopyFilesTask implements Runnable {

    private final List<File> files;
    private final Context context;

    public CopyFilesTask(List<File> files, Context context) {
        this.files = files;
        this.context = context;
    }

    @Override
    public void run() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        for (File file : files) {
            File target = new File(dir, System.currentTimeMillis() + "_" + file.getName());
            try {
                InputStream in = new FileInputStream(file);
                OutputStream out = new FileOutputStream(target);
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                out.close();
                in.close();
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
