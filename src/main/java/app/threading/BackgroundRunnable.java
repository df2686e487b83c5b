/*
 * Wraps a Task as a Runnable so ThreadDispatcher can pass it to AsyncTask's executor, and the
 * dispatcher argument is not kept.
 */
package app.threading;

import app.tasks.Task;

public class BackgroundRunnable implements Runnable {

    public final Task task;

    public BackgroundRunnable(ThreadDispatcher dispatcher, Task task) {
        this.task  = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
