/*
 * Forwards a finished PixelCopy result, together with the done flag and owner, to Qa.a.
 */
package app.callback

import android.view.PixelCopy
import com.inmobi.media.Qa
import kotlin.jvm.internal.Ref

class PixelCopyCallback(val doneFlag: Ref.BooleanRef, val owner: Qa) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(result: Int) {
        Qa.a(doneFlag, owner, result)
    }
}
