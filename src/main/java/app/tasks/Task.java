/*
 * A single unit of work that Listenable runs on a background or main thread.
 */
package app.tasks;

public interface Task {
    void run();
}
