/*
 * Holds one process-wide RxJava scheduler per kind, each created once in the static initializer.
 * Each one comes through an RxJavaPlugins init hook that receives a Supplier whose get reads a
 * holder class's static instance, so a concrete scheduler is built only when its supplier is
 * invoked. computation and io pass the stored scheduler through the matching RxJavaPlugins hook on
 * every call. trampoline is returned without a hook, and fromExecutor builds a new executor-backed
 * scheduler on each call.
 */
package app.schedulers;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.schedulers.ComputationScheduler;
import io.reactivex.rxjava3.internal.schedulers.IoScheduler;
import io.reactivex.rxjava3.internal.schedulers.NewThreadScheduler;
import io.reactivex.rxjava3.internal.schedulers.SingleScheduler;
import io.reactivex.rxjava3.internal.schedulers.TrampolineScheduler;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.Executor;

public abstract class Schedulers {
    static final Scheduler computationScheduler;
    static final Scheduler ioScheduler;
    static final Scheduler newThreadScheduler;
    static final Scheduler singleScheduler;
    static final Scheduler trampolineScheduler;

    /**
     * get touches ComputationHolder, so the JVM initializes that class, and builds its
     * ComputationScheduler, on the first get and only once.
     */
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
        // Each RxJavaPlugins.init call either calls the supplier's get or hands the supplier to an
        // installed init handler. The returned scheduler is stored for the life of this class.
        ioScheduler = RxJavaPlugins.initIoScheduler(new IoSupplier());
        computationScheduler = RxJavaPlugins.initComputationScheduler(new ComputationSupplier());
        singleScheduler = RxJavaPlugins.initSingleScheduler(new SingleSupplier());
        // Trampoline has no init hook here and is taken straight from TrampolineScheduler's shared
        // instance.
        trampolineScheduler = TrampolineScheduler.instance();
        newThreadScheduler = RxJavaPlugins.initNewThreadScheduler(new NewThreadSupplier());
    }

    /**
     * The stored scheduler goes through RxJavaPlugins.onComputationScheduler on every call rather than being returned as is.
     * Trampoline below is returned directly.
     */
    public static Scheduler computation() {
        return RxJavaPlugins.onComputationScheduler(computationScheduler);
    }

    /**
     * Creates a new scheduler on every call, with interruptible and fair both false.
     */
    public static Scheduler fromExecutor(Executor executor) {
        return fromExecutorWithOptions(executor, false, false);
    }

    /**
     * interruptible and fair are forwarded unchanged. fromExecutor passes false for
     * both.
     */
    public static Scheduler fromExecutorWithOptions(Executor executor, boolean interruptible, boolean fair) {
        return RxJavaPlugins.createExecutorScheduler(executor, interruptible, fair);
    }

    public static Scheduler io() {
        // Like computation, the stored scheduler is re-wrapped by the plugin hook on every call,
        // so a hook installed later still takes effect.
        return RxJavaPlugins.onIoScheduler(ioScheduler);
    }

    public static Scheduler trampoline() {
        return trampolineScheduler;
    }

    /**
     * The holder classes keep construction of each concrete scheduler out of Schedulers' own
     * initialization until a supplier reads instance.
     */
    abstract static class ComputationHolder {
        static final Scheduler instance = new ComputationScheduler();
    }

    abstract static class IoHolder {
        static final Scheduler instance = new IoScheduler();
    }

    abstract static class NewThreadHolder {
        static final Scheduler instance = new NewThreadScheduler();
    }

    abstract static class SingleHolder {
        static final Scheduler instance = new SingleScheduler();
    }
}
