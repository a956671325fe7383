package app.scheduling;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

/** Purpose provide instance of schedulers.*/
public final class SchedulerProvider {
    /**
     * The four pooled schedulers are obtained through Callable factories rather than built here.
     * Each concrete instance is therefore created only when its factory's call() first runs.
     */
    static final Scheduler ioScheduler =
            RxJavaPlugins.initIoScheduler(new IoFactory());
    static final Scheduler computationScheduler =
            RxJavaPlugins.initComputationScheduler(new ComputationFactory());
    static final Scheduler singleScheduler =
            RxJavaPlugins.initSingleScheduler(new SingleFactory());
    /**
     * The trampoline scheduler is taken directly, with no factory and no holder class.
     */
    static final Scheduler trampolineScheduler = TrampolineScheduler.instance();
    static final Scheduler newThreadScheduler =
            RxJavaPlugins.initNewThreadScheduler(new NewThreadFactory());

    /**
     * Create a {@link Scheduler} which uses the provided {@link Executor}.
     * @param executor the executor to wrap
     * @return the new Scheduler wrapping the Executor
     */
    public static Scheduler from(Executor executor) {
        // Every call wraps the executor in a new scheduler, and nothing is cached. Callers that
        // need one shared scheduler must keep the result themselves.
        return new ExecutorScheduler(executor, false);
    }

    /**
     * Returns the computation scheduler, passed through the plugin hook.
     *
     * @return the initialized Scheduler instance
     */
    public static Scheduler computation() {
        return RxJavaPlugins.onComputationScheduler(computationScheduler);
    }

    /**
     * Returns the single scheduler, passed through the plugin hook.
     *
     * @return the initialized Scheduler instance.
     */
    public static Scheduler single() {
        return RxJavaPlugins.onSingleScheduler(singleScheduler);
    }


    /**
     * Returns the io scheduler, passed through the plugin hook.
     *
     * @return the initialized Scheduler instance.
     */
    public static Scheduler io() {
        return RxJavaPlugins.onIoScheduler(ioScheduler);
    }

    /**
     * Constructs an io Scheduler.
     */
    static final class IoFactory implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            // Reading the holder field starts IoHolder's class initialization on first access. The
            // JVM runs that initialization once and thread-safely, so every call returns the same
            // instance.
            return IoHolder.instance;
        }
    }
    /**
     * Constructs a computation Scheduler.
     */
    static final class ComputationFactory implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.instance;
        }
    }
    /**
     * Constructs a Single Scheduler.
     */
    static final class SingleFactory implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {

            return SingleHolder.instance;
        }
    }

    /**
     * Constructs a new-thread Scheduler.
     */
    static final class NewThreadFactory implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return NewThreadHolder.instance;
        }
    }

    /**
     * Holds the single Scheduler.
     */
    static final class SingleHolder {
        /**
         * This field is created by class initialization on first access only, once per class
         * loader, as with the other holders below.
         */
        static final Scheduler instance = new SingleScheduler();
    }

    /**
     * Holds the new-thread Scheduler.
     */
    static final class NewThreadHolder {
        static final Scheduler instance = new NewThreadScheduler();
    }

    /**
     * Holds the computation Scheduler.
     */
    static final class ComputationHolder {
        static final Scheduler instance = new ComputationScheduler();
    }

    /**
     * Holds the io Scheduler.
     */
    static final class IoHolder {
        static final Scheduler instance = new IoScheduler();
    }
}
