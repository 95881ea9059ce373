package app.schedulers;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Supplier;

import java.util.concurrent.Executor;

import u7.o_2;
import u7.p_2;

/**
 * Holds the shared default schedulers. The computation, io, single and new-thread instances each
 * live in a Holder class that loads only when its Supplier's get runs.
 */
public abstract class Schedulers {
    static final Scheduler computationScheduler;
    static final Scheduler ioScheduler;
    static final Scheduler newThreadScheduler;
    static final Scheduler singleScheduler;
    static final Scheduler trampolineScheduler;

    static final class ComputationSupplier implements Supplier {
        @Override
        public Scheduler get() {
            return ComputationHolder.instance;
        }
    }

    static final class IoSupplier implements Supplier {
        @Override
        public Scheduler get() {
            return IoHolder.instance;
        }
    }

    static final class NewThreadSupplier implements Supplier {
        @Override
        public Scheduler get() {
            return NewThreadHolder.instance;
        }
    }

    static final class SingleSupplier implements Supplier {
        @Override
        public Scheduler get() {
            return SingleHolder.instance;
        }
    }

    static {
        // Suppliers are passed instead of instances, so a Holder class and its scheduler are
        // created only if get is invoked.
        ioScheduler = b8.a_2.i(new IoSupplier());
        computationScheduler = b8.a_2.f(new ComputationSupplier());
        singleScheduler = b8.a_2.g(new SingleSupplier());
        trampolineScheduler = p_2.h();
        newThreadScheduler = b8.a_2.h(new NewThreadSupplier());
    }

    /**
     * The stored scheduler goes through b8.a_2.s on every call rather than being returned as is.
     * Trampoline below is returned directly.
     */
    public static Scheduler computation() {
        return b8.a_2.s(computationScheduler);
    }

    public static Scheduler fromExecutor(Executor executor) {
        return fromExecutorWithOptions(executor, false, false);
    }

    /**
     * closeable and interruptibleWorker are forwarded unchanged. fromExecutor passes false for
     * both.
     */
    public static Scheduler fromExecutorWithOptions(Executor executor, boolean closeable, boolean interruptibleWorker) {
        return b8.a_2.e(executor, closeable, interruptibleWorker);
    }

    public static Scheduler io() {
        return b8.a_2.v(ioScheduler);
    }

    public static Scheduler trampoline() {
        return trampolineScheduler;
    }

    /**
     * Holder idiom: the JVM initialises the class on first access, giving one instance without
     * explicit locking.
     */
    abstract static class ComputationHolder {
        static final Scheduler instance = new u7.b_2();
    }

    abstract static class IoHolder {
        static final Scheduler instance = new o_2();
    }

    abstract static class NewThreadHolder {
        static final Scheduler instance = new u7.g_2();
    }

    abstract static class SingleHolder {
        static final Scheduler instance = new u7.f_2();
    }
}
