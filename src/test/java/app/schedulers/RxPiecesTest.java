/*
 * Tests the app's scheduler helpers on RxJava 3. Each scheduler runs work on its expected thread,
 * and plugin hooks can replace or wrap schedulers. Timed compares by value, time and unit. An
 * executor scheduler built with the interrupt option interrupts running work on dispose. Hooks set
 * in a test are reset after it so they do not carry over.
 */
package app.schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.schedulers.hooks.SchedulerPlugins;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;

public class RxPiecesTest {

    @After
    public void resetHooks() {
        RxJavaPlugins.reset();
    }

    /**
     * Runs a callable on the scheduler and blocks for the name of the thread it ran on.
     */
    private static String threadOf(Scheduler scheduler) {
        return Single.fromCallable(() -> Thread.currentThread().getName()).subscribeOn(scheduler).blockingGet();
    }

    @Test
    public void schedulersRunWorkHooksApplyAndTimedValuesCompare() throws Exception {
        assertTrue(threadOf(Schedulers.io()).startsWith("RxCachedThreadScheduler"));
        assertTrue(threadOf(Schedulers.computation()).startsWith("RxComputationThreadPool"));
        // Trampoline runs the work on the calling thread, so the names match.
        assertEquals(Thread.currentThread().getName(), threadOf(Schedulers.trampoline()));
        ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "own-executor"));
        assertEquals("own-executor", threadOf(Schedulers.fromExecutor(executor)));
        executor.shutdown();

        Scheduler trampoline = Schedulers.trampoline();
        // The io handler swaps in trampoline, so Schedulers.io returns it directly.
        RxJavaPlugins.setIoSchedulerHandler(s -> trampoline);
        assertSame(trampoline, Schedulers.io());
        assertSame(trampoline, SchedulerPlugins.initScheduler(() -> trampoline));
        assertSame(trampoline, SchedulerPlugins.onSchedule(trampoline));
        try {
            // initScheduler wraps a checked exception from the supplier in a RuntimeException,
            // keeping the original as its cause.
            SchedulerPlugins.initScheduler(() -> {
                throw new IOException("no scheduler");
            });
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof IOException);
        }

        Timed timed = new Timed("v", 5, TimeUnit.SECONDS);
        assertEquals("v", timed.getValue());
        assertEquals(5, timed.getTime());
        assertEquals(timed, new Timed("v", 5, TimeUnit.SECONDS));
        assertEquals(timed.hashCode(), new Timed("v", 5, TimeUnit.SECONDS).hashCode());
        // 5000 milliseconds and 5 seconds are the same span, but Timed compares time and unit
        // separately, so they differ.
        assertNotEquals(timed, new Timed("v", 5000, TimeUnit.MILLISECONDS));
    }

    @Test
    public void executorSchedulerOptionInterruptsDisposedWork() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch interrupted = new CountDownLatch(1);
        // true as the second argument makes dispose interrupt the thread running the task.
        Disposable task = Schedulers.fromExecutorWithOptions(executor, true, false).scheduleDirect(() -> {
            started.countDown();
            try {
                Thread.sleep(10_000);
            } catch (InterruptedException e) {
                interrupted.countDown();
            }
        });
        // Waiting for started makes sure dispose reaches a task that is already sleeping.
        assertTrue(started.await(5, TimeUnit.SECONDS));
        task.dispose();
        assertTrue(interrupted.await(5, TimeUnit.SECONDS));
        // shutdownNow stops the executor's thread so it does not outlive the test.
        executor.shutdownNow();
    }
}
