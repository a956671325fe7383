package rx.android;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import v8.p_2;

/** Android-specific Schedulers. */
public final class AndroidSchedulers {
  private static final p_2 mainSchedulerHolder =
      w8.a_2.d(new Callable<p_2>() {
        @Override public p_2 call() throws Exception {
          return MainHolder.scheduler;
        }
      });

  /** A {@link p_2} which executes actions on the Android UI thread. */
  public static p_2 mainScheduler() {
    return w8.a_2.e(mainSchedulerHolder);
  }

  /**
   * The Handler on the main Looper is created only when MainHolder is first touched, which happens
   * inside call(), not when this class loads.
   */
  private static final class MainHolder {
    static final p_2 scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
  }
}
