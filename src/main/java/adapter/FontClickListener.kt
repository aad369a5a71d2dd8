package adapter

import android.view.View
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.TypefaceBean

/**
 * MultiClickListener2's type 5, standing on its own: a font tapped in a FontListAdapter goes to
 * its listener and is marked; with no listener the click does nothing.
 */
class FontClickListener(
    private val adapter: FontListAdapter,
    private val bean: TypefaceBean,
    private val position: Int,
    private val holder: FooterHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        // With no listener the selection does not move, so the mark stays where it was.
        val listener = adapter.extra ?: return
        listener.onTypefaceSelected(bean)
        adapter.notifyItemChanged(adapter.selectedPosition)
        adapter.selectedPosition = position
        // Only this holder's mark is set directly, so the new row is not rebound.
        holder.action.visibility = View.VISIBLE
    }
}
