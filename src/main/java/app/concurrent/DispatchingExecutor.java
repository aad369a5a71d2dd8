/*
 * Routes runnables by kind. Kind 0 hands them straight to an ExecutorService, kind 1 submits new
 * m3(runnable, 2) to an ExecutorService, and any other kind posts them to a Handler. The
 * no-argument constructor builds a kind 0 executor over a single thread made by
 * NamedThreadFactory(0).
 */
package app.concurrent;

import android.os.Handler;

import com.google.common.util.concurrent.m3;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public final class DispatchingExecutor implements Executor {
  public static volatile DispatchingExecutor instance;
  
  public final int kind;
  
  public final Object target;
  
  public DispatchingExecutor(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public final void execute(Runnable runnable) {
    switch (this.kind) {
      default:
        // getClass() throws NullPointerException on a null runnable before anything is posted.
        runnable.getClass();
        if (((Handler)this.target).post(runnable))
          return; 
        // Handler.post returns false when its looper is exiting, which is reported as a rejection.
        throw new RejectedExecutionException(this.target + " is shutting down");
      case 1:
        runnable = new m3(runnable, 2);
        ((ExecutorService)this.target).execute(runnable);
        return;
      case 0:
        break;
    } 
    ((ExecutorService)this.target).execute(runnable);
  }
  
  public DispatchingExecutor() {
    this.kind = 0;
    this.target = Executors.newSingleThreadExecutor(new NamedThreadFactory(0));
  }
}
