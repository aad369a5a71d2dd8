/*
 * Queues runnables in an ArrayDeque that also serves as the lock, and asks the delegate to run one
 * shared drain task, an AdListener2 built over this executor. state takes values 1 to 4. In states
 * 3 and 4 a new runnable is only appended and no drain is dispatched. In states 1 and 2 it is
 * wrapped, queued, state becomes 2 and the drain is handed to the delegate. sequence is only read
 * here and lets execute tell whether the queue has moved on since submission.
 */
package app.concurrent;

import com.google.common.util.concurrent.m3;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import app.resources.AdListener2;

public final class SerialExecutor implements Executor {
  public final AdListener2 drainTask = new AdListener2(this, 23);
  
  public final Executor delegate;
  
  public long sequence = 0L;
  
  /**
   * Starts at 1, which lets the first execute dispatch a drain.
   */
  public int state = 1;
  
  public final ArrayDeque tasks = new ArrayDeque();
  
  public SerialExecutor(Executor delegate) {
    delegate.getClass();
    this.delegate = delegate;
  }
  
  @Override
  public final void execute(Runnable runnable) {
    runnable.getClass();
    long submittedSequence;
    m3 wrapped;
    synchronized (this.tasks) {
      if (this.state == 4 || this.state == 3) {
        this.tasks.add(runnable);
        return;
      }
      // The sequence is captured under the lock so the later check compares against the value
      // current when this task was queued.
      submittedSequence = this.sequence;
      wrapped = new m3(runnable, 1);
      this.tasks.add(wrapped);
      this.state = 2;
    }
    try {
      this.delegate.execute(this.drainTask);
    } catch (RuntimeException | Error failure) {
      synchronized (this.tasks) {
        boolean removed;
        if (this.state == 1 || this.state == 2) {
          // Only the wrapper added by this call is removed, and only while no drain is marked as
          // scheduled or running.
          removed = this.tasks.removeLastOccurrence(wrapped);
        } else {
          removed = false;
        } 
        // A rejection is ignored only when the task was already taken by a running drain
        if (!(failure instanceof RejectedExecutionException) || removed)
          throw failure; 
      } 
      return;
    }
    // Unlocked fast check; the locked recheck also requires an unchanged sequence, so a state
    // already advanced by the drain is left alone.
    if (this.state != 2)
      return; 
    synchronized (this.tasks) {
      if (this.sequence == submittedSequence && this.state == 2)
        this.state = 3; 
    } 
  }
}
