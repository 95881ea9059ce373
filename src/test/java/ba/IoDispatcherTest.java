/*
 * Runs UnlimitedIoScheduler through both its dispatch paths and checks which parallelism limits
 * return the scheduler itself. A two-count latch passes only if both tasks really run on worker
 * threads, and waits at most five seconds.
 */
package ba;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.scheduling.TasksKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Under Robolectric: the scheduler's workers read android.os.Build, which only the sandbox provides. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IoDispatcherTest {

    @Test
    public void runsWorkOnTheSharedSchedulerAndLimitsParallelism() throws Exception {
        final CountDownLatch ran = new CountDownLatch(2);
        // Each dispatch path submits one countDown, so the latch reaches zero only when both have
        // run.
        UnlimitedIoScheduler.INSTANCE.dispatch(EmptyCoroutineContext.INSTANCE, ran::countDown);
        UnlimitedIoScheduler.INSTANCE.dispatchYield(EmptyCoroutineContext.INSTANCE, ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));

        // A limit of at least the pool size returns the same scheduler, while a limit of 1 yields
        // a different, limited dispatcher.
        assertSame(UnlimitedIoScheduler.INSTANCE, UnlimitedIoScheduler.INSTANCE.limitedParallelism(TasksKt.MAX_POOL_SIZE));
        assertNotSame(UnlimitedIoScheduler.INSTANCE, UnlimitedIoScheduler.INSTANCE.limitedParallelism(1));
    }
}
