// Stand-in for the Crashlytics/Fabric executor shutdown hook used by AppUtils.addShutdownHook.
package app.crash.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class ShutdownHookTask implements Runnable {

    private final String identifier;
    private final ExecutorService executor;
    private final long timeout;
    private final TimeUnit unit;

    public ShutdownHookTask(String identifier, ExecutorService executor, long timeout, TimeUnit unit) {
        this.identifier = identifier;
        this.executor = executor;
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public void run() {
        // The identifier is never read here, while Fabric's own shutdown hook logs its steps under
        // that name.
        executor.shutdown();
        try {
            if (!executor.awaitTermination(timeout, unit)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
        }
    }
}
