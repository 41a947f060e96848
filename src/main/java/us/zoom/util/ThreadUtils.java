package us.zoom.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ThreadUtils {
  /**
   * Utility class to be used for checking that a method is called on the correct thread.
   */
  public static final class ThreadChecker {
    /**
     * Bound to the thread that constructs the checker.
     */
    private Thread thread = Thread.currentThread();

    public final void check() {
      // After release, the next caller becomes the owning thread.
      if (thread == null) {
        thread = Thread.currentThread();
      }

      if (Thread.currentThread() != thread) {
        throw new IllegalStateException("Wrong thread");
      }
    }


    private void release() {
      thread = null;
    }
  }

  public interface InterruptibleAction {
    /**
     * Executes the body of a {@code runUninterruptibly} call. The call will be retried if any
     * invocations of this method throws an {@link InterruptedException}.
     */
    public void run() throws InterruptedException;
  }

  /**
   * Call {@code action.run}, ignoring or recording interruptions until it returns normally.
   * If one or more interruptions were received while running {@code action}, the current thread's
   * interrupted status will be set before this method returns.
   */
  private static void runUninterruptibly(InterruptibleAction action) {
    boolean wasInterrupted = false;
    // The whole action is rerun after each interrupt, so it must be safe to restart from the
    // beginning.
    while (true) {
      try {
        action.run();
        break;
      } catch (InterruptedException e) {
        wasInterrupted = true;
      }
    }
    // Restored only after success, so the retry loop does not fail again at once on the same
    // pending interrupt.
    if (wasInterrupted) {
      Thread.currentThread().interrupt();
    }
  }

  /**
   * Wait for {@code thread} to die, ignoring any interruptions and taking care to preserve the
   * interrupted status of the calling thread before this method returns.
   *
   * @return true if the thread is no longer alive, false otherwise.
   */
  private static boolean joinWithTimeout(final Thread thread, final long timeout) {
    final long start = SystemClock.elapsedRealtime();
    long msTimeout = timeout;
    boolean wasInterrupted = false;
    // A timeout of 0 or less never joins and just reports whether the thread is alive.
    while (msTimeout > 0) {
      try {
        thread.join(msTimeout);
        break;
      } catch (InterruptedException e) {
        wasInterrupted = true;
        // The remaining time is measured from the start, not reset: with 1000 ms and an interrupt
        // at 300 ms, the next join waits 700 ms.
        msTimeout = timeout - (SystemClock.elapsedRealtime() - start);
      }
    }
    if (wasInterrupted) {
      Thread.currentThread().interrupt();
    }
    if (!thread.isAlive()) {
      return true;
    }
    return false;
  }

  /**
   * Wait for {@code thread} to die, ignoring any interruptions and taking care to preserve
   * the interrupted status of the calling thread before this method returns.
   */
  private static void joinUninterruptibly(final Thread thread) {
    runUninterruptibly(new InterruptibleAction() {
      @Override
      public void run() throws InterruptedException {
        thread.join();
      }
    });
  }

  /**
   * Wait for {@code latch} to hit zero, ignoring any interruptions and taking care to preserve the
   * interrupted status of the calling thread before this method returns.
   */
  public static void awaitUninterruptibly(final CountDownLatch latch) {
    runUninterruptibly(new InterruptibleAction() {
      @Override
      public void run() throws InterruptedException {
        latch.await();
      }
    });
  }

  /**
   * Wait for {@code latch} to hit zero, ignoring any interruptions and taking care to preserve the
   * interrupted status of the calling thread before this method returns.
   *
   * @return true if the count reached zero within the timeout, false otherwise.
   */
  private static boolean awaitWithTimeout(final CountDownLatch latch, final long milliseconds) {
    long msTimeout = milliseconds;
    final long start = SystemClock.elapsedRealtime();
    boolean status = false;
    boolean wasInterrupted = false;
    while (true) {
      try {
        // Runs at least once, so a non-positive timeout still reports the current count.
        status = latch.await(msTimeout, TimeUnit.MILLISECONDS);
        break;
      } catch (InterruptedException e) {
        wasInterrupted = true;
        msTimeout = milliseconds - (SystemClock.elapsedRealtime() - start);
        // If time runs out after an interrupt, status stays false even if the count reached zero
        // meanwhile.
        if (msTimeout <= 0) {
          break;
        }
      }
    }
    if (wasInterrupted) {
      Thread.currentThread().interrupt();
    }
    return status;
  }

  /**
   * Wait for {@code object} to be signalled, ignoring any interruptions and taking care to
   * preserve the interrupted status of the calling thread before this method returns.
   */
  private static void waitUninterruptibly(final Object object) {
    runUninterruptibly(new InterruptibleAction() {
      @Override
      public void run() throws InterruptedException {
        // The caller must hold the monitor of object, or Object.wait throws
        // IllegalMonitorStateException, which is not retried.
        object.wait();
      }
    });
  }

  /**
   * Post {@code callable} to {@code handler} and wait for the result.
   */
  public static <V> V callOnHandler(final Handler handler, final Callable<V> callable) {
    // Runs inline on the handler's own thread, because waiting on the latch there would block the
    // thread that has to count it down.
    if (handler.getLooper().getThread() == Thread.currentThread()) {
      try {
        return callable.call();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }

    // Holder objects let the posted runnable hand back results through effectively final locals.
    final class ResultHolder {
      public V value;
    }
    final ResultHolder result = new ResultHolder();
    final class ErrorHolder {
      Exception exception;
    }
    final ErrorHolder errorHolder = new ErrorHolder();
    final CountDownLatch latch = new CountDownLatch(1);
    handler.post(new Runnable() {
      @Override
      public void run() {
        try {
          result.value = callable.call();
        } catch (Exception e) {
          errorHolder.exception = e;
        }
        // Counted down on success and failure alike, so the caller never waits on a callable that
        // threw.
        latch.countDown();
      }
    });
    // The latch countdown makes the writes to result and errorHolder visible here.
    awaitUninterruptibly(latch);
    if (errorHolder.exception != null) {
      // Checked exceptions and runtime exceptions alike reach the caller wrapped in a
      // RuntimeException.
      RuntimeException e = new RuntimeException(errorHolder.exception);
      StackTraceElement[] wrapperStack = e.getStackTrace();
      // Handler-thread frames come first, then the caller's frames, so the trace shows both sides
      // of the hop.
      e.setStackTrace(concatStackTrace(errorHolder.exception.getStackTrace(),
              wrapperStack));
      throw e;
    }
    return result.value;
  }

  /**
   * Post {@code runnable} to {@code handler} and wait for the completion.
   */
  public static void runOnHandler(final Handler handler, final Runnable runnable) {
    callOnHandler(handler, new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The Void callable returns null, and callOnHandler passes that through unused.
        runnable.run();
        return null;
      }
    });
  }

  private static StackTraceElement[] concatStackTrace(StackTraceElement[] arr1,
                                                      StackTraceElement[] arr2) {
    // For example, 3 and 5 frames give 8, with arr1 in slots 0 to 2 and arr2 in slots 3 to 7.
    StackTraceElement[] array = new StackTraceElement[arr1.length + arr2.length];
    System.arraycopy(arr1, 0, array, 0, arr1.length);
    System.arraycopy(arr2, 0, array, arr1.length, arr2.length);
    return array;
  }

  public static void assertMainThread() {
    if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
      throw new IllegalStateException("Not on main thread!");
    }
  }
}
