/*
 * Gives each thread its own initial value chosen by kind. Other kinds yield scratch objects: a
 * 1024-char buffer, a float[4], a Path (kinds 2 and 3), a PathMeasure, a Random, a MathScratch or
 * an ArrayDeque. Unknown kinds give Boolean.FALSE, and kind 0 gives an executor for the calling
 * thread's looper. Because ThreadLocal calls initialValue once per thread, each scratch object can
 * be reused on its thread without locking.
 */
package app.concurrent;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;

import com.google.common.collect.Queues;

import java.util.Random;

import app.data.DataStoreHelper;

import app.math.MathScratch;

public final class ThreadLocalProvider extends ThreadLocal {
  public final int kind;
  
  public ThreadLocalProvider(int kind) {
    this.kind = kind;
  }
  
  @Override
  public final Object initialValue() {
    Object object = null;
    switch (this.kind) {
      default:
        return Boolean.FALSE;
      case 8:
        return Queues.newArrayDeque();
      case 7:
        return new char[1024];
      case 6:
        return new Random();
      case 5:
        return new MathScratch();
      case 4:
        return new float[4];
      case 3:
        return new Path();
      case 2:
        return new Path();
      case 1:
        return new PathMeasure();
      case 0:
        break;
    } 
    // Executor bound to the calling thread's looper, or null without one
    if (Looper.myLooper() == Looper.getMainLooper()) {
      // The main thread reuses DataStoreHelper's executor instead of building a new Handler each
      // time.
      object = DataStoreHelper.mainExecutor();
    } else if (Looper.myLooper() != null) {
      // A background looper thread gets a HandlerExecutor over a new Handler bound to its own
      // looper.
      object = new Handler(Looper.myLooper());
      object = new HandlerExecutor((Handler)object);
    } 
    return object;
  }
}
