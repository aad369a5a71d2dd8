/*
 * Routes runnables by kind. Kind 0 submits them to an ExecutorService, kind 1 posts them to the
 * Handler stored in a PrefStringAccessor's primary field, and any other kind posts them directly
 * to a Handler. The no-argument constructor builds a kind 0 executor over a fixed pool of two
 * threads created by NativeAdLoadedListener(2).
 */
package app.concurrent;

import android.os.Handler;

import app.support.PrefStringAccessor;

import app.ads.NativeAdLoadedListener;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerPoolExecutor implements Executor {
  public static volatile HandlerPoolExecutor instance;
  
  public final int kind;
  
  public final Object target;
  
  public HandlerPoolExecutor(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public final void execute(Runnable runnable) {
    switch (this.kind) {
      default:
        // Fails fast with NullPointerException on a null runnable.
        runnable.getClass();
        if (((Handler)this.target).post(runnable))
          return; 
        throw new RejectedExecutionException(this.target + " is shutting down");
      case 1:
        ((Handler)((PrefStringAccessor)this.target).primary).post(runnable);
        return;
      case 0:
        break;
    } 
    ((ExecutorService)this.target).execute(runnable);
  }
  
  public HandlerPoolExecutor() {
    this.kind = 0;
    this.target = Executors.newFixedThreadPool(2, new NativeAdLoadedListener(2));
  }
}
