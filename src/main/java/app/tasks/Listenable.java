package app.tasks;

/**
 * Runs tasks on a background thread or on the main thread.
 */
public interface Listenable {
    void runInBackground(Task task);

    void runOnMainThread(Task task);
}
