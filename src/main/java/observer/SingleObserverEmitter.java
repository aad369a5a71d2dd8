/*
 * Delivers one result or error to an observer held in a PendingSlot. onSuccess atomically swaps
 * DISPOSED into the slot, then gives the observer the value, or a NullPointerException if the
 * value is null, and disposes whatever the slot held before. onError offers the throwable to the
 * slot first. If the slot does not take it, the error is reported through Navigator, with the
 * context's exception handler as the last fallback. Cancellation exceptions are never passed to
 * Navigator.reportError.
 */
package observer;

import analytics.Analytics;

import context.ContinuationType;

import coroutines.BaseEmitter;
import coroutines.CoroutineUtils;

import disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.CancellationException;

import navigation.Navigator;

import pending.PendingSlot;

public final class SingleObserverEmitter extends BaseEmitter {
    public final PendingSlot pending;

    public SingleObserverEmitter(ContinuationType continuationType, PendingSlot pendingSlot) {
        super(continuationType, false, true);
        this.pending = pendingSlot;
    }

    @Override
    public final void onError(Throwable th) {
        try {
            // If the slot accepts the error, delivery is complete and nothing is reported.
            if (this.pending.tryOnError(th)) {
                return;
            }
        } catch (Throwable th2) {
            // A failure inside tryOnError is attached to the original error as suppressed, and the
            // original error then goes on to be reported.
            Analytics.addSuppressed(th, th2);
        }
        // Errors the emitter did not take are passed on, unless it was a cancellation
        if (!(th instanceof CancellationException)) {
            try {
                Navigator.reportError(th);
            } catch (Throwable th3) {
                Analytics.addSuppressed(th, th3);
                // The context's exception handler is used only when reportError itself throws.
                CoroutineUtils.handleException(this.context, th);
            }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        try {
            PendingSlot pendingSlot = this.pending;
            // A plain read first avoids the atomic swap when the slot is already disposed.
            if (pendingSlot.get() != DisposableHelper.DISPOSED) {
                // getAndSet makes delivery happen at most once; only the caller that swaps out a
                // value other than DISPOSED continues, even with concurrent calls.
                Disposable andSet = (Disposable) pendingSlot.getAndSet(DisposableHelper.DISPOSED);
                if (andSet != DisposableHelper.DISPOSED) {
                    io.reactivex.internal.observers.a_2 observer = pendingSlot.observer;
                    try {
                        if (obj == null) {
                            // A null result becomes an error for the observer rather than being
                            // delivered as a value.
                            observer.onError(new NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."));
                        } else {
                            observer.a = obj;
                            observer.countDown();
                        }
                    } finally {
                        // The previous disposable is released whether delivery finished normally
                        // or threw; null means nothing was set.
                        if (andSet != null) {
                            andSet.dispose();
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // A throwable from delivery is reported the same way as an unaccepted error, and
            // cancellations are dropped.
            if (th instanceof CancellationException) {
                return;
            }
            try {
                Navigator.reportError(th);
            } catch (Throwable th2) {
                Analytics.addSuppressed(th, th2);
                CoroutineUtils.handleException(this.context, th);
            }
        }
    }
}
