package app.support;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A named count of the loads running at the moment: each begin is matched by one end.
 */
public final class LoadingCounter {
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public LoadingCounter(String name) {
        this.name = name;
    }

    public final void beginLoading() {
        count.incrementAndGet();
    }

    public final void endLoading() {
        count.decrementAndGet();
    }
}
