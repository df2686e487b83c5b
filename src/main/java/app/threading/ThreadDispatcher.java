/*
 * Runs tasks on AsyncTask's shared background executor or on the Android main thread. Background
 * tasks always run later on a pool thread.
 */
package app.threading;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import app.tasks.Listenable;
import app.tasks.Task;

public class ThreadDispatcher implements Listenable {

    @Override
    public void runInBackground(Task task) {
        BackgroundRunnable runnable = new BackgroundRunnable(this, task);
        AsyncTask.execute(runnable);
    }

    @Override
    public void runOnMainThread(Task task) {
        // On the main thread, the task runs inline and finishes before this method returns. From
        // any other thread, it is posted to the main looper and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MainThreadRunnable runnable = new MainThreadRunnable(this, task);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(runnable);
        }
    }
}
