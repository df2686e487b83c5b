// Stand-in for the Crashlytics/Fabric named thread factory used by AppUtils.createThreadFactory.
package app.crash.common;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class NamedThreadFactory implements ThreadFactory {

    private final String nameFormat;
    private final AtomicLong count;

    public NamedThreadFactory(String nameFormat, AtomicLong count) {
        this.nameFormat = nameFormat;
        this.count = count;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, String.format(Locale.US, nameFormat, count.getAndIncrement()));
        thread.setDaemon(true);
        return thread;
    }
}
