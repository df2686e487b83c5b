/*
 * Appends messages to a log file under the Documents Logs directory when the cached settings
 * enable logToFile. Each write reads the current file, adds the formatted entry and a suffix, and
 * rewrites it. It then switches to a new file past 5 MB and prunes old files, all under a lock on
 * this instance. The log method sets a time-stamped path when none is set before writing.
 */
package app.logging;

import app.storage.FileStorage;
import app.text.Localizer;
import app.version.AppVersionProvider;
import app.welding.AppContainer;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Logger {

    /**
     * Shared instance that callers reach as Logger.instance; it stays null until assigned.
     */
    public static Logger instance;

    /**
     * Null means the next log call picks a new file name from the current time in milliseconds.
     */
    public String logFilePath = null;

    private void writeLog(String log) {

        synchronized (this) {

            if (log == null)
                return;

            if (!AppContainer.INSTANCE.configCache.getSettings().logToFile)
                return;

            // The entry and the suffix both pass through the version provider's format before
            // being joined.
            String newLine = ((AppVersionProvider) AppContainer.INSTANCE.versionProvider).format("##M#P###");
            log = ((AppVersionProvider) AppContainer.INSTANCE.versionProvider).format(log) + newLine;

            byte[] logBytes = new byte[0];

            try {
                logBytes = log.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            int length = logBytes.length;

            // Appending works by reading the existing bytes and rewriting the whole file with the
            // new entry at the end.
            if (((FileStorage) AppContainer.INSTANCE.fileStorage).fileExists(logFilePath)) {

                byte[] existingLogBytes = ((FileStorage) AppContainer.INSTANCE.fileStorage).readFile(logFilePath);

                byte[] logBytesNew = new byte[existingLogBytes.length + length];

                System.arraycopy(existingLogBytes, 0, logBytesNew, 0, existingLogBytes.length);
                System.arraycopy(logBytes, 0, logBytesNew, existingLogBytes.length, length);

                logBytes = logBytesNew;
            }

            ((FileStorage) AppContainer.INSTANCE.fileStorage).writeFile(logBytes, logFilePath);

            // start a new log file once the current one exceeds 5 MB
            if (logBytes.length > 5242880)
                logFilePath = null;

            List<String> files = ((FileStorage) AppContainer.INSTANCE.fileStorage).listFiles(getLogDirectory());

            // keep only the newest 5 log files
            if (files.size() > 5) {
                // Sorting is by path string, and names are millisecond timestamps, so with equal
                // digit counts the oldest files come first. The first size minus 5 are then
                // deleted; for example, 7 files lose the 2 oldest.
                Collections.sort(files);

                for (int i = 0; i < files.size() - 5; i++)
                    ((FileStorage) AppContainer.INSTANCE.fileStorage).deleteFile(files.get(i));
            }
        }
    }

    public final String getLogDirectory() {
        return ((FileStorage) AppContainer.INSTANCE.fileStorage).getDocumentsPath("Logs/");
    }

    public List getLogFiles() {
        return ((FileStorage) AppContainer.INSTANCE.fileStorage).listFiles(getLogDirectory());
    }

    /**
     * The type is not written; only the message reaches writeLog.
     */
    public void log(String type, String message) {

        if (logFilePath == null) {

            // The new file is Logs/ plus the current millisecond time plus .txt, resolved under
            // the public Documents directory.
            String fileName = Localizer.builder("Logs/").append(String.valueOf(new Date().getTime())).append(".txt").toString();

            logFilePath = ((FileStorage) AppContainer.INSTANCE.fileStorage).getDocumentsPath(fileName);
        }

        logInternal(type, message);
    }

    public void logInternal(String type, String message) {

        writeLog(message);
    }
}
