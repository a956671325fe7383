/*
 * Gives RxJava a Scheduler that posts work to a Handler on the main Looper. RxAndroidPlugins may
 * swap it when it is first built and on every mainThread() call.
 */
package rx.android;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;

/** Android-specific Schedulers. */
public final class AndroidSchedulers {
  private static final Scheduler mainSchedulerHolder =
      RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override public Scheduler call() throws Exception {
          return MainHolder.scheduler;
        }
      });

  /** A {@link Scheduler} which executes actions on the Android UI thread. */
  public static Scheduler mainThread() {
    return RxAndroidPlugins.onMainThreadScheduler(mainSchedulerHolder);
  }

  /**
   * A holder class, so the Handler and scheduler are created only on first read.
   */
  private static final class MainHolder {
    static final Scheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
  }
}
