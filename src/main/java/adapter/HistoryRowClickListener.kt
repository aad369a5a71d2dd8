/*
 * Handles a tap on a created-history row: the adapter's editMode decides between toggling the
 * row's checkbox and opening a result screen, and the record travels to that screen both as intent
 * extras and through a QrCodeUtils static set just before startActivity.
 */
package adapter

import analytics.Analytics
import android.content.Intent
import android.text.TextUtils
import android.view.View
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.EditResultActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.ScanResultActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrFileHelper

/**
 * A created row's click (the minified `androidx.appcompat.app.n0_2` HistoryAdapter2 sets): in
 * edit mode it flips the row's checkbox, else it views the row as the row menu's "view" does, a
 * design with a cover on EditResultActivity, any other code on ScanResultActivity.
 */
class HistoryRowClickListener(
    val adapter: HistoryAdapter2,
    val holder: HistoryViewHolder2,
    val codeBean: CodeBean?,
    val history: History
) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = adapter.host?.activity ?: return
        if (adapter.editMode) {
            // In edit mode the tap only inverts the checkbox and returns, so no screen opens and
            // no view event is logged.
            holder.checkBox.isChecked = !holder.checkBox.isChecked
            return
        }
        if (activity.isFinishing) return
        // A cover on the bean's frame selects the editor; a null bean, a null frame or an empty
        // cover falls through to ScanResultActivity.
        if (codeBean?.frame != null && !TextUtils.isEmpty(codeBean.frame.cover)) {
            QrCodeUtils.cachedText = history.details
            val intent = Intent(activity, EditResultActivity::class.java)
            intent.putExtra("type", QrFileHelper.historyTypeLabel(history))
            intent.putExtra("text", history.rawText)
            intent.putExtra("history_id", history.id)
            intent.putExtra("history_time", history.time)
            intent.putExtra("from", "create_history")
            intent.putExtra("code_bean_json", history.details)
            activity.startActivity(intent)
        } else {
            QrCodeUtils.lastHistory = history
            activity.startActivity(Intent(activity, ScanResultActivity::class.java)
                .putExtra("history", history as android.os.Parcelable).putExtra("from", "historyBar"))
        }
        // Reached only after a screen was started; edit-mode taps and finishing activities return
        // before this point.
        Analytics.getInstance().logEvent("create_history_view")
    }
}
