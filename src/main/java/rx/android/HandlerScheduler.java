package rx.android;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import v8.p_2;

import y8.d_2;

@SuppressLint("NewApi")
final class HandlerScheduler extends p_2 {
  private final Handler handler;
  private final boolean async;

  HandlerScheduler(Handler handler, boolean async) {
    this.handler = handler;
    this.async = async;
  }

  @Override public p_2.c_2 b() {
    return new HandlerWorker(handler, async);
  }

  @Override public y8.c_2 d(Runnable run, long delay, TimeUnit unit) {
    if (run == null) throw new NullPointerException("run == null");
    if (unit == null) throw new NullPointerException("unit == null");

    run = s9.a_2.u(run);

    ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
    Message message = Message.obtain(handler, scheduled);
    if (async) {
      message.setAsynchronous(true);
    }
    // Sub-millisecond parts are dropped, so 1500 microseconds posts after 1 ms. Handler treats a
    // negative delay as zero.
    handler.sendMessageDelayed(message, unit.toMillis(delay));

    return scheduled;
  }

  private static final class HandlerWorker extends p_2.c_2 {
    private final Handler handler;
    private final boolean async;
    /**
     * Volatile so a dispose() on another thread is seen by c() on the calling thread.
     */
    private volatile boolean disposed;

    HandlerWorker(Handler handler, boolean async) {
      this.handler = handler;
      this.async = async;
    }

    @Override public y8.c_2 c(Runnable run, long delay, TimeUnit unit) {
      if (run == null) throw new NullPointerException("run == null");
      if (unit == null) throw new NullPointerException("unit == null");

      if (disposed) {
        return d_2.a();
      }

      run = s9.a_2.u(run);

      ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

      Message message = Message.obtain(handler, scheduled);
      message.obj = this; // Used as token for batch disposal of this worker's runnables.
      if (async) {
        message.setAsynchronous(true);
      }
      handler.sendMessageDelayed(message, unit.toMillis(delay));

      // Re-check disposed state for removing in case we were racing a call to dispose().
      if (disposed) {
        // Removes only the runnable posted above, which may have been queued after dispose()
        // already cleared this worker's messages.
        handler.removeCallbacks(scheduled);
        return d_2.a();
      }

      return scheduled;
    }

    @Override public void dispose() {
      // The flag is set before removal, so a concurrent c() that posts after this removal sees it
      // on its re-check and removes its own runnable.
      disposed = true;
      handler.removeCallbacksAndMessages(this /* token */);
    }

    @Override public boolean isDisposed() {
      return disposed;
    }
  }

  private static final class ScheduledRunnable implements Runnable, y8.c_2 {
    private final Handler handler;
    private final Runnable runnable;
    private volatile boolean disposed; // Tracked solely for isDisposed().

    ScheduledRunnable(Handler handler, Runnable runnable) {
      this.handler = handler;
      this.runnable = runnable;
    }

    @Override public void dispose() {
      handler.removeCallbacks(this);
      disposed = true;
    }

    @Override public boolean isDisposed() {
      return disposed;
    }

    @Override public void run() {
      try {
        runnable.run();
      } catch (Throwable t) {
        // A throwing task is caught here and passed to s9.a_2.s, so it does not propagate into the
        // Looper.
        s9.a_2.s(t);
      }
    }
  }
}
