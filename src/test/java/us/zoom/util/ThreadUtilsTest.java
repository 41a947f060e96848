/*
 * Tests ThreadUtils against a HandlerThread created fresh for each test and quit afterwards.
 * callOnHandler and runOnHandler run work on the handler's thread and wait for it, so its effects
 * are visible on return. Calls aimed at the current thread's own looper run inline, and exceptions
 * thrown by the work come back wrapped in a RuntimeException. awaitUninterruptibly waits through
 * an interrupt and keeps the flag set. A ThreadChecker accepts its creating thread and rejects
 * others.
 */
package us.zoom.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadUtilsTest {
  private HandlerThread thread;
  private Handler handler;

  @Before
  public void setUp() {
    thread = new HandlerThread("worker");
    thread.start();
    handler = new Handler(thread.getLooper());
  }

  @After
  public void tearDown() {
    thread.quit();
  }

  @Test
  public void callsAndRunsOnTheHandlerThread() {
    // The returned value is the worker thread, proving the callable ran there.
    assertSame(thread, ThreadUtils.callOnHandler(handler, Thread::currentThread));
    final AtomicReference<Thread> ran = new AtomicReference<>();
    ThreadUtils.runOnHandler(handler, () -> ran.set(Thread.currentThread()));
    // ran is set on return, so runOnHandler waited for the runnable to finish.
    assertSame(thread, ran.get());
  }

  @Test
  public void callOnOwnThreadRunsInlineAndExceptionsComeWrapped() {
    Handler main = new Handler(Looper.getMainLooper());
    // The main looper belongs to the test thread here, so the call runs inline.
    assertSame(Thread.currentThread(), ThreadUtils.callOnHandler(main, Thread::currentThread));
    for (Handler h : new Handler[] {handler, main}) {
      try {
        ThreadUtils.callOnHandler(h, () -> { throw new IOException("boom"); });
        fail();
      } catch (RuntimeException e) {
        // The original IOException is the cause on both paths, inline and cross-thread.
        assertEquals("boom", e.getCause().getMessage());
      }
    }
  }

  @Test
  public void awaitUninterruptiblyWaitsAndKeepsInterrupt() {
    final CountDownLatch latch = new CountDownLatch(1);
    handler.post(latch::countDown);
    // The interrupt is set before waiting; the await must neither throw nor clear it.
    Thread.currentThread().interrupt();
    ThreadUtils.awaitUninterruptibly(latch);
    // Thread.interrupted reads and clears the flag, so it does not leak into later tests.
    assertTrue(Thread.interrupted());
    assertEquals(0, latch.getCount());
  }

  @Test
  public void threadCheckerRejectsOtherThreads() {
    final ThreadUtils.ThreadChecker checker = new ThreadUtils.ThreadChecker();
    checker.check();
    try {
      ThreadUtils.runOnHandler(handler, checker::check);
      fail();
    } catch (RuntimeException e) {
      // check() on the worker throws IllegalStateException, which reaches the caller wrapped.
      assertTrue(e.getCause() instanceof IllegalStateException);
    }
  }
}
