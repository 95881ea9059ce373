/*
 * Resolves schedulers through two optional hook functions held in volatile fields. initScheduler
 * either calls the given Callable directly or, when an init handler is set, passes the Callable to
 * that handler and uses its result. onSchedule runs a scheduler through its handler or returns it
 * unchanged. Each method reads its handler field once into a local, so one call uses a single
 * handler even if the field changes meanwhile.
 */
package app.schedulers.hooks;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;

import java.util.Objects;
import java.util.concurrent.Callable;

public abstract class SchedulerPlugins {
    private static volatile Function initHandler;
    private static volatile Function onScheduleHandler;

    /**
     * Anything the handler throws is rethrown via Exceptions.propagate, so this method declares no checked
     * exceptions.
     */
    static Object applyHandler(Function handler, Object o) {
        try {
            return handler.apply(o);
        } catch (Throwable th) {
            throw Exceptions.propagate(th);
        }
    }

    /**
     * The handler receives the Callable itself, not its result, so the handler decides whether to
     * call it. A non-Scheduler result fails the cast, and a null result is rejected with
     * NullPointerException.
     */
    static Scheduler applyInitHandler(Function handler, Callable callable) {
        Scheduler scheduler = (Scheduler) applyHandler(handler, callable);
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    /**
     * The NullPointerException thrown inside the try also reaches the catch. Exceptions.propagate
     * rethrows RuntimeExceptions and Errors unchanged and wraps checked exceptions from call() in
     * a RuntimeException.
     */
    static Scheduler callInitDirect(Callable callable) {
        try {
            Scheduler scheduler = (Scheduler) callable.call();
            if (scheduler != null) {
                return scheduler;
            }
            throw new NullPointerException("Scheduler Callable returned null");
        } catch (Throwable th) {
            throw Exceptions.propagate(th);
        }
    }

    public static Scheduler initScheduler(Callable callable) {
        Objects.requireNonNull(callable, "scheduler == null");
        Function handler = initHandler;
        return handler == null ? callInitDirect(callable) : applyInitHandler(handler, callable);
    }

    public static Scheduler onSchedule(Scheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler == null");
        Function handler = onScheduleHandler;
        // Unlike the init path, the handler's result is cast without a null check.
        return handler == null ? scheduler : (Scheduler) applyHandler(handler, scheduler);
    }
}
