/*
 * Main-thread task that runs the save task's onDone action, when one was given, after both image
 * writes have succeeded.
 */
package app.image2;

import app.action.Action;
import app.tasks.Task;

public class ImageCompletionTask implements Task {
    public final ImageSaveTask task;

    public ImageCompletionTask(ImageSaveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Action action = this.task.onDone;
        if (action != null) {
            action.execute();
        }

    }
}
