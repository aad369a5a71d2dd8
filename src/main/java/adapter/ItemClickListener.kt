/*
 * Dispatches a tap by kind: 0 and 1 choose a QR eye or dot style in their editor lists, 2 chooses
 * a color, 4 opens the scan-history popup menu, 5 handles a dialog action button, and any other
 * value is forwarded to ProphetClickListener. The fields t and holder carry the adapter and the
 * view holder or payload for that kind and are cast on each tap, so a mismatched pair throws
 * ClassCastException. In the three list kinds, the adapter's selectedPosition is the one shared
 * selection: the old row is rebound through notifyItemChanged, then the new index is stored and
 * its mark is shown directly on the tapped holder.
 */
package adapter

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout
import com.google.gson.Gson
import helper.DataStoreHelper
import navigation.Navigator
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.CallbackDispatcher
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.InputActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditDotsFragment
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditEyesFragment
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeEyeBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodePointBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.PopupMenuUtil
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils
import app.resources.ActionIds
import selection.SelectionHolder
import src.ad.adapters.ProphetAdapter
import src.ad.adapters.ProphetClickListener

class ItemClickListener(private val kind: Int, private val t: Any, private val holder: Any) :
    View.OnClickListener {

    /**
     * Fixes kind at 5 and stores which as t and layout as holder, which matches the casts in the
     * kind 5 branch.
     */
    constructor(layout: DialogActionButtonLayout, which: WhichButton) : this(5, which, layout)

    override fun onClick(v: View?) {
        if (kind == 0) {
            val editEyesAdapter = t as EyeStyleAdapter
            // With no eye listener the tap is ignored, and the selection does not change either.
            val eyeCallback = editEyesAdapter.listener ?: return
            val viewHolder = holder as EditHolder
            // bindingAdapterPosition is NO_POSITION (-1) while the holder is being removed or its
            // data awaits layout; such taps are dropped so items is never indexed with -1.
            val adapterPosition = viewHolder.bindingAdapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            val item = editEyesAdapter.items[adapterPosition]
            // An item whose picName or cover is "del" acts as the cancel entry: it calls
            // onBackClick instead of applying a style, and it clears the selection instead of
            // marking itself.
            val shouldUnselect =
                TextUtils.equals(item!!.picName, "del") || TextUtils.equals(item.cover, "del")
            val fragment = eyeCallback.owner as EditEyesFragment
            if (TextUtils.equals(item.picName, "del") || TextUtils.equals(item.cover, "del")) {
                val listener = fragment.listener
                if (listener != null) {
                    listener.onBackClick()
                }
                Analytics.getInstance().logEvent("edit_eyes_cancel")
            } else {
                // The listener gets a new CodeEyeBean filled by copy(item), not the list item
                // itself.
                val codeBean = CodeEyeBean()
                codeBean.copy(item)
                val listener = fragment.listener
                if (listener != null) {
                    listener.onCodeEyeClicked(codeBean)
                }
                Analytics.getInstance().logEvent("edit_eyes_item_click")
            }
            // The old selected row is rebound so its mark can be redrawn, for example row 2 when
            // row 5 is tapped; the tapped row's mark is set directly on its holder below.
            if (editEyesAdapter.selectedPosition != RecyclerView.NO_POSITION) {
                editEyesAdapter.notifyItemChanged(editEyesAdapter.selectedPosition)
            }

            if (shouldUnselect) {
                editEyesAdapter.selectedPosition = RecyclerView.NO_POSITION
                viewHolder.select!!.visibility = View.GONE
            } else {
                viewHolder.select!!.visibility = View.VISIBLE
                editEyesAdapter.selectedPosition = adapterPosition
            }
            return
        }
        if (kind == 1) {
            val editDotAdapter = t as EditItemAdapter
            // Same flow as kind 0 for the dots list, except that only a cover of "del" marks the
            // cancel entry.
            val dotCallback = editDotAdapter.listener ?: return
            val viewHolder = holder as ImageSelectViewHolder
            val adapterPosition = viewHolder.bindingAdapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            val item = editDotAdapter.items[adapterPosition]
            val shouldUnselect = TextUtils.equals(item!!.cover, "del")
            val fragment = dotCallback.owner as EditDotsFragment
            if (TextUtils.equals(item.cover, "del")) {
                val listener = fragment.listener
                if (listener != null) {
                    listener.onBackClick()
                }
                Analytics.getInstance().logEvent("edit_dot_cancel")
            } else {
                // As with eyes, the listener gets a new CodePointBean filled from the item.
                val codeBean = CodePointBean()
                codeBean.copy(item)
                val listener = fragment.listener
                if (listener != null) {
                    listener.onCodePointClicked(codeBean)
                }
                Analytics.getInstance().logEvent("edit_dot_item_click")
            }
            if (editDotAdapter.selectedPosition != RecyclerView.NO_POSITION) {
                editDotAdapter.notifyItemChanged(editDotAdapter.selectedPosition)
            }

            // Tapping the "del" entry leaves no row selected, so the next tap has no old row to
            // refresh.
            if (shouldUnselect) {
                editDotAdapter.selectedPosition = RecyclerView.NO_POSITION
                viewHolder.selectView!!.visibility = View.GONE
            } else {
                viewHolder.selectView!!.visibility = View.VISIBLE
                editDotAdapter.selectedPosition = adapterPosition
            }
            return
        }
        if (kind == 2) {
            // The position is read before the adapter cast, so a holder that is being removed
            // exits before items is touched.
            val colorHolder = holder as ColorPickerViewHolder
            val adapterPosition = colorHolder.bindingAdapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            val colorPickerAdapter = t as ColorPickerAdapter
            val item = colorPickerAdapter.items[adapterPosition]
            // The row whose index equals mode gets extra handling. If its startColor is null, it
            // calls clickListener.onClick() with no color, marks itself and becomes selected, but
            // only when clickListener is set. If it has a startColor, it takes the same path as
            // any other row. For example, with mode 0, tapping row 0 whose startColor is null goes
            // to clickListener.
            if (colorPickerAdapter.mode == adapterPosition) {
                if (item!!.startColor == null) {
                    val listener = colorPickerAdapter.clickListener
                    if (listener != null) {
                        listener.onClick()
                        colorHolder.select!!.visibility = View.VISIBLE
                        if (colorPickerAdapter.selectedPosition != RecyclerView.NO_POSITION) {
                            colorPickerAdapter.notifyItemChanged(colorPickerAdapter.selectedPosition)
                        }
                        colorPickerAdapter.selectedPosition = adapterPosition
                    }
                } else {
                    val consumer = colorPickerAdapter.colorSelectListener
                    if (consumer != null) {
                        consumer.onColorSelected(item)
                        // Here the old row is refreshed without the NO_POSITION check used in the
                        // branch above.
                        colorPickerAdapter.notifyItemChanged(colorPickerAdapter.selectedPosition)
                        colorPickerAdapter.selectedPosition = adapterPosition

                        // the "add" and "del" items never show the selection mark
                        if (!TextUtils.equals(item.picName, "add")
                            && !TextUtils.equals(item.picName, "del")
                        ) {
                            colorHolder.select!!.visibility = View.VISIBLE
                        }
                    }
                }
            } else {
                // Any row other than mode passes its item to onColorSelected; the selection moves
                // only when colorSelectListener is set.
                val consumer = colorPickerAdapter.colorSelectListener
                if (consumer != null) {
                    consumer.onColorSelected(item)
                    colorPickerAdapter.notifyItemChanged(colorPickerAdapter.selectedPosition)
                    colorPickerAdapter.selectedPosition = adapterPosition
                    // As above, "add" and "del" items become selectedPosition but show no mark.
                    if (!TextUtils.equals(item!!.picName, "add") && !TextUtils.equals(
                            item.picName,
                            "del"
                        )
                    ) {
                        colorHolder.select!!.visibility = View.VISIBLE
                    }
                }
            }
            return
        }
        // kind 3 (a template in the new-template dialog) is its own class: TemplateClickListener.
        if (kind == 4) {
            // t is the HistoryAdapter and holder is the History for the tapped row; the menu
            // appears only when scanCallback is set.
            val ref = (t as HistoryAdapter).scanCallback
            if (ref != null) {
                val history = holder as History
                // Mode 1 of CallbackDispatcher handles the scan-history menu actions for this
                // History.
                val callback = CallbackDispatcher(1, ref.activity, history)
                PopupMenuUtil.showPopupMenu(
                    v!!.context,
                    v,
                    ActionIds.scan_history_action,
                    callback
                )
                Analytics.getInstance().logEvent("scan_record_dot")
            }
        } else if (kind == 5) {
            // holder is the dialog's button layout and t is the button that was pressed, as set by
            // the secondary constructor.
            val dialog = (holder as DialogActionButtonLayout).dialog
            val which = t as WhichButton
            when (which) {
                WhichButton.POSITIVE -> {
                    com.bumptech.glide.d_2.r(dialog.positiveAction, dialog)
                    // The callback runs only when the dialog's list adapter is a SelectionHolder
                    // and selected is above -1; for example, selected 2 passes owner, 2 and
                    // items[2].
                    val selectionHolder = DataStoreHelper.getListAdapter(dialog) as? SelectionHolder
                    if (selectionHolder != null) {
                        val selected = selectionHolder.selected
                        if (selected > -1) {
                            val onSelected = selectionHolder.onSelected
                            if (onSelected != null) {
                                onSelected.invoke(
                                    selectionHolder.owner,
                                    selected,
                                    selectionHolder.items[selectionHolder.selected]
                                )
                            }
                        }
                    }
                }
                WhichButton.NEGATIVE -> com.bumptech.glide.d_2.r(dialog.negativeAction, dialog)
                WhichButton.NEUTRAL -> com.bumptech.glide.d_2.r(dialog.neutralAction, dialog)
            }
            // With autoDismiss set, the dialog closes after the action for any of the three
            // buttons.
            if (dialog.autoDismiss) {
                dialog.dismiss()
            }
        } else {
            // Any kind other than 0, 1, 2, 4 or 5 is handled here, and that includes 3. t must be
            // a ProphetAdapter and holder a BaseActivity.
            ProphetClickListener(t as ProphetAdapter, holder as BaseActivity).onClick(v)
        }
    }
}
