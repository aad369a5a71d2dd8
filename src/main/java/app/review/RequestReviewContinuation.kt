/*
 * Holds the state of a suspended requestReview call: resuming it stores the result, sets label's
 * sign bit to mark a resumption, and calls requestReview again with a null receiver and this
 * object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.review

import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewManager
import coroutine.Continuation2
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RequestReviewContinuation(completion: Continuation2<Any?>?) : ContinuationImpl(completion) {
  var result: Any? = null

  var label: Int = 0

  @Suppress("UNCHECKED_CAST")
  public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
    result = `$result`
    label = label or Int.MIN_VALUE
    return (ReviewManager::requestReview as (ReviewManager?, Any?) -> Any?)(null, this)
  }
}
