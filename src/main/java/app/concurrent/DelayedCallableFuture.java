/*
 * Wraps a Callable as a one-shot scheduled future that becomes due at an absolute wall-clock time
 * in milliseconds. Completion state lives in a ResolvableFuture built in the constructor from an
 * m0_2 that is given this object, the handler and the callable. cancel, get, isCancelled and
 * isDone all delegate to that future. getDelay and compareTo order instances by the time left
 * until the deadline. run() finishes the future only if a Completer has been placed in the
 * completer slot.
 */
package app.concurrent;

import android.os.Handler;

import com.google.common.reflect.m0_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import app.navigation.Navigator;

import app.futures.Completer;
import app.futures.ResolvableFuture;

public final class DelayedCallableFuture implements RunnableScheduledFuture {
  
  public final Callable callable;
  
  /**
   * Starts empty; run() does nothing until some code stores a Completer here.
   */
  public final AtomicReference completer = new AtomicReference<>(null);
  
  public final long deadlineMillis;
  
  public final ResolvableFuture resolvableFuture;
  
  public DelayedCallableFuture(Handler handler, long deadlineMillis, Callable callable) {
    this.deadlineMillis = deadlineMillis;
    this.callable = callable;
    this.resolvableFuture = Navigator.createFuture(new m0_2(this, handler, callable, 25, false));
  }
  
  @Override
  public final boolean cancel(boolean mayInterruptIfRunning) {
    return this.resolvableFuture.cancel(mayInterruptIfRunning);
  }
  
  @Override
  public final int compareTo(Object other) {
    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
    // Orders by remaining delay, so the earliest deadline sorts first and an overdue task has a
    // negative delay.
    return Long.compare(getDelay(timeUnit), ((Delayed)other).getDelay(timeUnit));
  }
  
  @Override
  public final Object get() throws InterruptedException, ExecutionException {
    return this.resolvableFuture.future.get();
  }
  
  @Override
  public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
    return this.resolvableFuture.future.get(timeout, timeUnit);
  }
  
  @Override
  public final long getDelay(TimeUnit timeUnit) {
    // convert truncates: a deadline 1500 ms away gives 1 in SECONDS, and one already passed by 300
    // ms gives -300 in MILLISECONDS.
    return timeUnit.convert(this.deadlineMillis - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
  }
  
  @Override
  public final boolean isCancelled() {
    return this.resolvableFuture.isCancelled();
  }
  
  @Override
  public final boolean isDone() {
    return this.resolvableFuture.future.isDone();
  }
  
  @Override
  public final boolean isPeriodic() {
    return false;
  }
  
  @Override
  public final void run() {
    // getAndSet(null) claims the completer atomically, so only the first run() calls the callable;
    // later or concurrent runs find null and return.
    Completer completer = (Completer) this.completer.getAndSet(null);
    if (completer != null)
      try {
        completer.set(this.callable.call());
      } catch (Exception exception) {
        // A checked or runtime exception from the callable fails the future instead of escaping
        // run().
        completer.setException(exception);
      }  
  }
}
