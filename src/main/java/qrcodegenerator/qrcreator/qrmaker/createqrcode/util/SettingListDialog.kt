package qrcodegenerator.qrcreator.qrmaker.createqrcode.util

import adapter.OptionItem
import adapter.SettingListAdapter
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bridge.SettingSelection
import app.resources.LayoutIds
import app.resources.ViewIds
import kotlin.jvm.internal.Ref
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.SettingActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.SettingOption

/** The settings' choice dialog (moved out of DialogUtils so the settings screen stands on its own). */
object SettingListDialog {

    /**
     * Shows [items] as radio rows under [titleId], row [select] checked (-1: none); [key] names the
     * setting for the paywall of a VIP row, [option] says which preference a chosen row goes to.
     */
    @JvmStatic
    fun showListDialog(
        activity: SettingActivity,
        titleId: Int,
        items: ArrayList<OptionItem>,
        select: Int,
        key: String?,
        option: SettingOption
    ) {
        // A finishing activity gets no dialog.
        if (activity.isFinishing) return
        val listLayout = LayoutInflater.from(activity).inflate(LayoutIds.dialog_list, null, false)
        val dialogListView = listLayout.findViewById<RecyclerView>(ViewIds.dialog_list)!!

        val adapter = SettingListAdapter()
        // The rows are copied into the adapter's own list, so later adds or removals on items
        // don't reach the dialog.
        adapter.items.addAll(items)
        adapter.selectedPosition = select

        // The list sits in the dialog's scroll view, so it does not scroll on its own.
        dialogListView.isNestedScrollingEnabled = false
        dialogListView.adapter = adapter
        dialogListView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // With no animator, moving the check is not animated.
        dialogListView.itemAnimator = null

        // Shared with the rows: tells a chosen option apart from a plain close.
        val clicked = Ref.BooleanRef()

        val builder = DialogBuilder()
        builder.context = activity
        builder.hasTitle = true
        builder.title = activity.getString(titleId)
        builder.hasCustomView = true
        builder.customView = listLayout
        builder.wrapInScrollView = true
        val listDialog = builder.build()

        // SettingSelection takes the built dialog, so it can only be set after build().
        adapter.extra = SettingSelection(activity, key, clicked, option, listDialog)
    }
}
