/*
 * Creates threads by kind. Kind 0 gives a plain thread at priority 10, Thread.MAX_PRIORITY, named
 * "CameraX-camerax_high_priority". Any other kind runs new m3(runnable, 3) on a thread named
 * "glide-active-resources".
 */
package app.concurrent;

import com.google.common.util.concurrent.m3;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
  public final int kind;
  
  public NamedThreadFactory(int kind) {
    this.kind = kind;
  }
  
  @Override
  public final Thread newThread(Runnable runnable) {
    Thread thread;
    switch (this.kind) {
      default:
        return new Thread(new m3(runnable, 3), "glide-active-resources");
      case 0:
        break;
    } 
    thread = new Thread(runnable);
    thread.setPriority(10);
    thread.setName("CameraX-camerax_high_priority");
    return thread;
  }
}
