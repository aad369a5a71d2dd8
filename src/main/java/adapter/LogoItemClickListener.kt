package adapter

import analytics.Analytics
import android.text.TextUtils
import android.view.View
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean

/**
 * MultiClickListener2's type 0, standing on its own: a logo tapped in a LogoListAdapter goes to
 * its LogoAdapter's listener. A VIP logo of an unpaid user reaches the listener (which shows the
 * paywall) but is not marked.
 */
class LogoItemClickListener(
    private val adapter: LogoListAdapter,
    private val bean: CodeLogoBean,
    private val position: Int,
    private val holder: LogoViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Without a Slot the click is dropped entirely, including this row's own selection change.
        val slot = adapter.callback ?: return
        val logoAdapter = slot.owner
        val listener = logoAdapter.listener
        if (listener != null) {
            if (TextUtils.equals(bean.picName, "add")) {
                Analytics.getInstance().logEvent("edit_logo_image_ownitem_click")
            } else {
                Analytics.getInstance().logEvent("edit_logo_image_item_click")
            }
            listener.onLogoItemClicked(bean)
            if (App.instance.isUserEligible() || !bean.vip) {
                // Both row and position are stored because the same LogoAdapter serves three
                // rows; the full refresh clears the marks in the other rows.
                logoAdapter.selectedType = slot.offset
                logoAdapter.selectedValue = position
                logoAdapter.notifyDataSetChanged()
            }
        }
        // The old row is refreshed before selectedPosition moves, so its marker clears when it is
        // rebound.
        adapter.notifyItemChanged(adapter.selectedPosition)
        adapter.selectedPosition = position
        // The action tiles still become selectedPosition but never show the marker, here or when
        // rebound.
        if (!TextUtils.equals(bean.picName, "add") && !TextUtils.equals(bean.picName, "del")) {
            holder.select.visibility = View.VISIBLE
        }
    }
}
