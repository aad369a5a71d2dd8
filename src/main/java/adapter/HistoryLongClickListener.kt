/*
 * Long-pressing a favorite template row opens a popup menu of template actions for that History. A
 * HistoryMenuListener in mode 0 handles the chosen item. An event is logged when the menu is
 * shown.
 */
package adapter

import analytics.Analytics
import android.view.View
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryMenuListener
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.PopupMenuUtil
import app.resources.ActionIds

class HistoryLongClickListener(
    private val adapter: FavTemplateAdapter,
    private val history: History
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val templateFragment = adapter.selectionListener
        if (templateFragment != null) {
            val callback = HistoryMenuListener(0, templateFragment.activity, history)
            // This throws if the framework passes a null view.
            PopupMenuUtil.showPopupMenu(v!!.context, v, ActionIds.template_action, callback)
            Analytics.getInstance().logEvent("favorite_press_show")
        }
        // Returning true consumes the long press even when no menu was shown because
        // selectionListener was null.
        return true
    }
}
