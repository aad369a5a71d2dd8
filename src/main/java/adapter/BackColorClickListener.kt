package adapter

import analytics.Analytics
import android.text.TextUtils
import android.view.View
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBackBean

/**
 * MultiClickListener2's type 1, standing on its own: a tile of the background page's rows (a
 * ColorAdapter). The palette tile goes to the adapter's shapeListener; "add" opens the gallery;
 * any other tile (the "del" tile too) goes to the page's listener as a copy. The other rows lose
 * their selection.
 */
class BackColorClickListener(
    private val adapter: ColorAdapter,
    private val position: Int,
    private val bean: CodeBackBean,
    private val holder: ColorViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Clicking the default slot with no picture hands off to the shape listener instead of
        // the picker flow below.
        if (adapter.defaultPosition == position && bean.picName == null) {
            // Without a shape listener the click does nothing, and the selection stays where it
            // was.
            val listener = adapter.shapeListener ?: return
            listener.onClick()
            holder.select.visibility = View.VISIBLE
            // -1 means no row was marked, so there is no old row to redraw.
            if (adapter.selectedPosition != -1) {
                adapter.notifyItemChanged(adapter.selectedPosition)
            }
            adapter.selectedPosition = position
            return
        }
        // With no picker page attached, the click is dropped before any event is logged or any
        // selection changes.
        val fragment = adapter.pickerListener ?: return
        // One page holds four rows: plain colours, own pictures (with the "add" tile) and two
        // picture rows; identity decides which event belongs to the clicked row.
        val ownImages = adapter == fragment.picAdapter
        if (adapter == fragment.colorAdapter) {
            Analytics.getInstance().logEvent("edit_color_b_solid_click")
        } else if (!ownImages) {
            Analytics.getInstance().logEvent("edit_color_b_image_click")
        }
        // Every other row of the page loses its selection.
        for (other in listOf(fragment.colorAdapter, fragment.picAdapter, fragment.pic2Adapter, fragment.pic3Adapter)) {
            if (other != adapter) other.clearSelection()
        }
        if (TextUtils.equals(bean.picName, "add")) {
            fragment.openGallery()
            if (ownImages) {
                Analytics.getInstance().logEvent("edit_color_b_ownimage_click")
            }
        } else {
            if (TextUtils.equals(bean.picName, "del")) {
                Analytics.getInstance().logEvent(
                    if (adapter == fragment.colorAdapter) "edit_color_b_solid_default_click" else "edit_color_b_image_default_click"
                )
            } else if (ownImages) {
                // Own pictures log the image event only here, once the "add" tile has been ruled
                // out.
                Analytics.getInstance().logEvent("edit_color_b_image_click")
            }
            // The listener receives a copy, so changes it makes do not reach the bean held by
            // the list.
            val copy = CodeBackBean()
            copy.copy(bean)
            fragment.listener?.onBackColorClicked(copy)
        }
        // Refresh the old row before storing the new position, so the old row loses its mark.
        adapter.notifyItemChanged(adapter.selectedPosition)
        adapter.selectedPosition = position
        // The "add" and "del" tiles still become selectedPosition, but they never show the mark.
        if (!TextUtils.equals(bean.picName, "add") && !TextUtils.equals(bean.picName, "del")) {
            holder.select.visibility = View.VISIBLE
        }
    }
}
