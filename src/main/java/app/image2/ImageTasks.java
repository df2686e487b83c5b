package app.image2;

import app.action.Action;
import app.tasks.Listenable;
import app.threading.ThreadDispatcher;
import app.welding.AppContainer;

public class ImageTasks {
    /**
     * Runs the save on the container dispatcher's background thread. That same dispatcher later
     * runs onDone on the main thread, so it must be a ThreadDispatcher.
     */
    public static void enqueue(byte[] data, String path, float quality, int maxSize, Action onDone) {
        Listenable dispatcher = AppContainer.INSTANCE.dispatcher;
        ImageSaveTask imageSaveTask = new ImageSaveTask(
                path,
                data,
                quality,
                maxSize,
                dispatcher,
                onDone);
        ((ThreadDispatcher) dispatcher).runInBackground(imageSaveTask);
    }
}
