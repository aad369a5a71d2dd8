/*
 * A one-argument callback whose behaviour is picked by d. With 0 it passes the cause to e, closes
 * the presenter channel held in f with that cause, and drains the channel. For any other d it asks
 * UndeliveredHelper about e and f, and reports any exception returned through the continuation in
 * g.
 */
package androidx.datastore.core

import channels.ChannelCore
import channels.ClosedToken
import continuations.ContinuationType
import coroutines.CoroutineUtils
import presenters.AdPresenter
import app.refcount.UndeliveredHelper
import kotlin.jvm.internal.Lambda

class j_2(
  @JvmField val e: Function1<*, *>,
  @JvmField val f: Any?,
  @JvmField val g: Any?,
  @JvmField val d: Int,
) : Lambda<Unit>(1), (Throwable?) -> Unit {
  override fun invoke(cause: Throwable?) {
    when (d) {
      0 -> {
        (e as p_2).invoke(cause)
        val presenter = f as AdPresenter
        (presenter.channel as ChannelCore).close(cause, false)
        // hands every element still queued to the undelivered-element handler
        var element: Any?
        do {
          element = (presenter.channel as ChannelCore).poll()
          // A ClosedToken ends the loop just as an empty poll does.
          if (element is ClosedToken) element = null
          if (element != null) (g as q_2).invoke(element, cause)
        } while (element != null)
      }
      else -> {
        UndeliveredHelper.callOnUndelivered(e, f, null)?.let {
          CoroutineUtils.handleException(g as ContinuationType, it)
        }
      }
    }
  }
}
