/*
 * Wraps a Task as a Runnable so ThreadDispatcher can post it to the main-thread Handler, and the
 * dispatcher argument is not kept.
 */
package app.threading;

import app.tasks.Task;

public class MainThreadRunnable implements Runnable {

    public final Task task;

    public MainThreadRunnable(ThreadDispatcher dispatcher, Task task) {
        this.task  = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
