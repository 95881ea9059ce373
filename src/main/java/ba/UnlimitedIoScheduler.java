/*
 * Singleton coroutine dispatcher that submits every dispatched task to the shared kotlinx
 * DefaultScheduler marked as blocking work, and returns itself for parallelism limits at or above
 * the pool maximum.
 */
package ba;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import kotlinx.coroutines.scheduling.TasksKt;

final class UnlimitedIoScheduler extends CoroutineDispatcher {
    public static final UnlimitedIoScheduler INSTANCE = new UnlimitedIoScheduler();

    private UnlimitedIoScheduler() {}

    @Override
    public void dispatch(CoroutineContext context, Runnable runnable) {
        // dispatch and dispatchYield differ only in the final flag, false here and true for
        // yields.
        DefaultScheduler.INSTANCE.dispatchWithContext$kotlinx_coroutines_core(runnable, TasksKt.BlockingContext, false);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable runnable) {
        DefaultScheduler.INSTANCE.dispatchWithContext$kotlinx_coroutines_core(runnable, TasksKt.BlockingContext, true);
    }

    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism) {
        // Requests at or above TasksKt.MAX_POOL_SIZE get this dispatcher itself.
        LimitedDispatcherKt.checkParallelism(parallelism);
        // Already allows at least the requested parallelism
        if (parallelism >= TasksKt.MAX_POOL_SIZE) {
            return this;
        }
        // Smaller limits fall back to CoroutineDispatcher's own limitedParallelism.
        return super.limitedParallelism(parallelism);
    }
}
