/*
 * Turns a click on a list row into the matching action. Branches exist for the result-size popup
 * (type 2), the settings option dialog (3), templates (4), typefaces (5), background colors and
 * images (1), logos (0), and cancel reasons (anything else). Most branches follow one order: log
 * an analytics event, check whether the user is subscribed against the item's premium flag, then
 * either open the VIP page or apply the choice. The selection then moves by notifying the old row
 * and marking the clicked holder directly. The listener keeps no state of its own: selection lives
 * in the adapters, their `extra` objects and the holders passed in.
 */
package adapter

import analytics.Analytics
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.bridge.SettingSelection
import contract.ImageOnlyType
import contract.ImageTypeA
import contract.ImageTypeB
import device.DeviceInfo
import navigation.Navigator
import picker.PickerRequest
import popup.ViewInfo
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.EditResultActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.SettingActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.SubsCancelReasonActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditColorBackFragment
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.FirebaseEvents
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBackBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.TypefaceBean

// One click listener shared by several lists; `type` selects which list it serves.
class MultiClickListener2(
    val owner: Any,
    val payload: Any,
    val extra: Any,
    val position: Int,
    val type: Int
) : View.OnClickListener {
    /**
     * The two secondary constructors differ only in the order of position and payload, and both
     * map to the primary one. `extra` is the view holder of the clicked row.
     */
    constructor(owner: RecyclerView.Adapter<*>, position: Int, payload: Any, extra: RecyclerView.ViewHolder, type: Int) :
        this(owner as Any, payload, extra as Any, position, type)
    constructor(owner: RecyclerView.Adapter<*>, payload: Any, position: Int, extra: RecyclerView.ViewHolder, type: Int) :
        this(owner as Any, payload, extra as Any, position, type)

    /**
     * Each branch casts `owner`, `payload` and `extra` to the types its list uses, so a listener
     * built with the wrong type throws ClassCastException.
     */
    override fun onClick(v: View) {
        if (type == 2) {

            val adapter = owner as ItemListAdapter
            // With no ViewInfo on the adapter, the click is ignored.
            val holder = adapter.extra as ViewInfo?
            if (holder != null) {
                val button = payload as NamedFlag
                // Positions 0–2 log small, medium or large. Any other position logs nothing but
                // still goes through the checks below.
                when (position) {
                    0 -> {
                        FirebaseEvents.events
                        Analytics.getInstance().logEvent("qr_result_selectpopup_small")
                    }
                    1 -> {
                        FirebaseEvents.events
                        Analytics.getInstance().logEvent("qr_result_selectpopup_medium")
                    }
                    2 -> {
                        FirebaseEvents.events
                        Analytics.getInstance().logEvent("qr_result_selectpopup_large")
                    }
                }
                val application = App.instance
                // An item with `enabled` true is treated as premium. A free user clicking it gets
                // the VIP page with "size" and the item's name, and `selectedIndex` stays
                // unchanged. Otherwise the position is stored.
                if (application.isUserSubscribed || !button.enabled) {
                    holder.selectedIndex.element = position
                } else {
                    FirebaseEvents.events
                    Analytics.getInstance().logEvent("vip_show_setting")
                    val editResultActivity = holder.activity as EditResultActivity
                    val tag = button.name
                    Navigator.showVipPage(editResultActivity, "size", tag)
                }
                val application2 = App.instance
                // The same condition is checked again, so the radio selection moves only when the
                // choice was accepted. Example: selectedPosition 0, click on 2: row 0 rebinds to
                // clear its radio, selectedPosition becomes 2, and row 2's radio is checked
                // directly without a rebind.
                if (application2.isUserSubscribed || !button.enabled) {
                    adapter.notifyItemChanged(adapter.selectedPosition)
                    adapter.selectedPosition = position
                    (extra as OptionHolder).radioButton.isChecked = true
                }
                return
            }
            return
        } else if (type == 3) {

            val adapter2 = owner as ItemListAdapter
            val holder2 = adapter2.extra as SettingSelection?
            if (holder2 != null) {
                val button2 = payload as OptionItem
                val application3 = App.instance
                // Here the VIP page gets the setting's own key from `holder2.key`, not a fixed
                // string.
                if (!application3.isUserSubscribed && button2.enabled) {
                    FirebaseEvents.events
                    Analytics.getInstance().logEvent("vip_show_setting")
                    val key = holder2.key
                    val activity = holder2.activity as SettingActivity
                    val value = button2.name
                    Navigator.showVipPage(activity, key, value)
                } else {
                    // The shared `selected` flag is set before the kind branch, so it is set for
                    // every accepted choice.
                    holder2.selected.element = true
                    val option = holder2.option
                    val dialog = holder2.dialog
                    // `option.kind` picks the preference: 0 is the error level, 1 is the image
                    // format, and any other value is the image size. The row position is stored as
                    // the preference value itself, so the row order must match each preference's
                    // index meaning. Example: kind 0, position 2 logs setting_correction25 and
                    // stores errorLevel 2.
                    when (option.kind) {
                        0 -> {
                            when (position) {
                                0 -> {
                                    FirebaseEvents.events
                                    Analytics.getInstance().logEvent("setting_correction7")
                                }
                                1 -> {
                                    FirebaseEvents.events
                                    Analytics.getInstance().logEvent("setting_correction15")
                                }
                                2 -> {
                                    FirebaseEvents.events
                                    Analytics.getInstance().logEvent("setting_correction25")
                                }
                                3 -> {
                                    FirebaseEvents.events
                                    Analytics.getInstance().logEvent("setting_correction30")
                                }
                            }
                            val preferences = App.instance.preferences
                            preferences.errorLevel = position

                            // The summary text view may be null and is then skipped. The dialog
                            // closes after the value is saved.
                            option.holder.error_level_tv2?.text = button2.name
                            dialog?.dismiss()
                        }
                        1 -> {
                            when (position) {
                                0 -> {
                                    FirebaseEvents.events
                                    Analytics.getInstance().logEvent("setting_format_png_click")
                                }
                                1 -> {
                                    FirebaseEvents.events
                                    Analytics.getInstance().logEvent("setting_format_jpg_click")
                                }
                            }
                            val preferences2 = App.instance.preferences
                            // Positions 0 and 1 log png and jpg. Other positions are still stored
                            // without a log.
                            preferences2.imgFormat = position

                            option.holder.img_format_tv2?.text = button2.name
                            dialog?.dismiss()
                        }
                        else -> {
                            when (position) {
                                0 -> {
                                    FirebaseEvents.events
                                    Analytics.getInstance().logEvent("setting_size_small")
                                }
                                1 -> {
                                    FirebaseEvents.events
                                    Analytics.getInstance().logEvent("setting_size_medium")
                                }
                                2 -> {
                                    FirebaseEvents.events
                                    Analytics.getInstance().logEvent("setting_size_large")
                                }
                            }
                            val preferences3 = App.instance.preferences
                            val contentIndex = position
                            // The size is saved through `setImgSize` with the raw position, the
                            // same as the other two kinds.
                            preferences3.setImgSize(contentIndex)

                            option.holder.img_size_tv2?.text = button2.name
                            dialog?.dismiss()
                        }
                    }
                }
                val application4 = App.instance
                // The row selection moves only for an accepted choice. After a VIP redirect the
                // old radio stays checked.
                if (application4.isUserSubscribed || !button2.enabled) {
                    adapter2.notifyItemChanged(adapter2.selectedPosition)
                    adapter2.selectedPosition = position
                    (extra as RadioViewHolder).radioButton.isChecked = true
                }
                return
            }
            return
        } else if (type == 4) {

            val adapter3 = owner as TemplateListAdapter
            // Without a listener the click is ignored, and the selection mark is not touched.
            val listener = adapter3.listener
            if (listener != null) {
                // The listener hears of the choice first. When `showSelectedMark` is false, that
                // is all that happens.
                listener.onCodeSelected(payload as CodeBean)
                if (adapter3.showSelectedMark) {
                    val previous = adapter3.selectedPosition
                    // -1 means no row is marked yet, so there is no old row to rebind.
                    if (previous != -1) {
                        adapter3.notifyItemChanged(previous)
                    }
                    (extra as TemplateHolder).selectMark.setVisibility(View.VISIBLE)
                    adapter3.selectedPosition = position
                }
                return
            }
            return
        } else if (type == 5) {

            val adapter4 = owner as ItemListAdapter
            val listener2 = adapter4.extra as OnTypefaceSelectedListener?
            if (listener2 != null) {
                // The old row rebinds to drop its state, and the clicked holder's `action` view is
                // shown directly.
                listener2.onTypefaceSelected(payload as TypefaceBean)
                adapter4.notifyItemChanged(adapter4.selectedPosition)
                adapter4.selectedPosition = position
                (extra as FooterHolder).action.setVisibility(View.VISIBLE)
                return
            }
            return
        } else if (type == 1) {

            val adapter5 = owner as ColorAdapter
            val defaultPosition = adapter5.defaultPosition
            val bean = payload as CodeBackBean
            val holder3 = extra as ColorViewHolder
            // A click on `defaultPosition` whose bean has no picName goes to `shapeListener`
            // instead of the background flow. If that listener is null, nothing happens.
            if (defaultPosition == position && bean.picName == null) {
                val listener3 = adapter5.shapeListener
                if (listener3 != null) {
                    listener3.onClick()
                    holder3.select.setVisibility(View.VISIBLE)
                    val previous2 = adapter5.selectedPosition
                    if (previous2 != -1) {
                        adapter5.notifyItemChanged(previous2)
                    }
                    adapter5.selectedPosition = position
                    return
                }
                return
            }

            // Without a picker listener the click is ignored.
            val pickerListener = adapter5.pickerListener
            if (pickerListener != null) {
                // The fragment holds four color adapters: `solidAdapter`, `imageAdapter`,
                // `galleryAdapter` and `ownImageAdapter`. The local names differ:
                // `galleryPickAdapter` holds `imageAdapter`, and `ownImageAdapter` holds the
                // fragment's `galleryAdapter`.
                val fragment = pickerListener.fragment as EditColorBackFragment
                val solidColorAdapter = fragment.solidAdapter
                val clickedAdapter = pickerListener.adapter as ColorAdapter
                if (solidColorAdapter != null && clickedAdapter == solidColorAdapter) {
                    FirebaseEvents.events
                    Analytics.getInstance().logEvent("edit_color_b_solid_click")
                }
                val galleryPickAdapter = fragment.imageAdapter
                if (galleryPickAdapter != null && clickedAdapter == galleryPickAdapter) {
                    FirebaseEvents.events
                    Analytics.getInstance().logEvent("edit_color_b_image_click")
                }
                val ownImageAdapter = fragment.galleryAdapter
                if (ownImageAdapter != null && clickedAdapter == ownImageAdapter) {
                    FirebaseEvents.events
                    Analytics.getInstance().logEvent("edit_color_b_image_click")
                }
                // Every other list of the fragment loses its selection.
                if (solidColorAdapter != null && solidColorAdapter != clickedAdapter) {
                    // The clicked adapter is not reset. Its own old row is cleared by the
                    // notifyItemChanged further down.
                    solidColorAdapter.resetSelection()
                }
                if (fragment.ownImageAdapter != null && fragment.ownImageAdapter != clickedAdapter) {
                    fragment.ownImageAdapter!!.resetSelection()
                }
                if (galleryPickAdapter != null && galleryPickAdapter != clickedAdapter) {
                    galleryPickAdapter.resetSelection()
                }
                if (ownImageAdapter != null && ownImageAdapter != clickedAdapter) {
                    ownImageAdapter.resetSelection()
                }
                // A picName of "add" opens the image picker, "del" sends a copy of the bean to the
                // back-color callback, and any other bean is a concrete background sent the same
                // way.
                if (TextUtils.equals(bean.picName, "add")) {
                    // The picker launches only while the fragment is attached to an activity that
                    // is not finishing.
                    if (fragment.activity != null && !fragment.activity!!.isFinishing) {
                        val imageOnly = ImageOnlyType
                        val sdkint = Build.VERSION.SDK_INT
                        if (sdkint >= 33 || sdkint >= 30 && DeviceInfo.getExtensionVersion() >= 2) {
                            MediaStore.getPickImagesMaxLimit()
                        }
                        val selectImagesA = ImageTypeA
                        val selectImagesB = ImageTypeB
                        val request = PickerRequest()
                        request.mediaType = imageOnly
                        if (sdkint >= 33 || sdkint >= 30 && DeviceInfo.getExtensionVersion() >= 2) {
                            MediaStore.getPickImagesMaxLimit()
                        }
                        // The request that reaches `launch` carries ImageTypeB as mediaType and
                        // ImageTypeA as fallbackType.
                        request.mediaType = selectImagesB
                        request.fallbackType = selectImagesA
                        fragment.pickerLauncher.launch(request)

                        FirebaseEvents.events
                        Analytics.getInstance().logEvent("edit_color_gallery_click")
                    }
                    if (fragment.ownImageAdapter != null && clickedAdapter == fragment.ownImageAdapter) {
                        FirebaseEvents.events
                        Analytics.getInstance().logEvent("edit_color_b_ownimage_click")
                    }
                } else if (TextUtils.equals(bean.picName, "del")) {
                    if (solidColorAdapter != null && clickedAdapter == solidColorAdapter) {
                        FirebaseEvents.events
                        Analytics.getInstance().logEvent("edit_color_b_solid_default_click")
                    }
                    if (fragment.ownImageAdapter != null && clickedAdapter == fragment.ownImageAdapter) {
                        FirebaseEvents.events
                        Analytics.getInstance().logEvent("edit_color_b_image_default_click")
                    } else if (galleryPickAdapter != null && clickedAdapter == galleryPickAdapter) {
                        FirebaseEvents.events
                        Analytics.getInstance().logEvent("edit_color_b_image_default_click")
                    } else if (ownImageAdapter != null && clickedAdapter == ownImageAdapter) {
                        FirebaseEvents.events
                        Analytics.getInstance().logEvent("edit_color_b_image_default_click")
                    }
                    if (fragment.backColorCallback != null) {
                        // The callback gets a new CodeBackBean filled by `copy(bean)`, not the
                        // list's own instance.
                        val bean2 = CodeBackBean()
                        bean2.copy(bean)
                        fragment.backColorCallback!!.onBackColorClicked(bean2)
                    }
                } else {
                    if (fragment.backColorCallback != null) {
                        if (ownImageAdapter != null && clickedAdapter == ownImageAdapter) {
                            FirebaseEvents.events
                            Analytics.getInstance().logEvent("edit_color_b_image_click")
                        }
                        val bean3 = CodeBackBean()
                        bean3.copy(bean)
                        fragment.backColorCallback!!.onBackColorClicked(bean3)
                    }
                }
                // The selection moves for every item, including "add" and "del", but the mark is
                // shown only for concrete items. Example: clicking "add" at position 0 sets
                // selectedPosition to 0 with no mark shown.
                adapter5.notifyItemChanged(adapter5.selectedPosition)
                adapter5.selectedPosition = position
                if (!TextUtils.equals(bean.picName, "add") && !TextUtils.equals(bean.picName, "del")) {
                    holder3.select.setVisibility(View.VISIBLE)
                }
                return
            }
            return
        } else if (type == 0) {

            val adapter6 = owner as ItemListAdapter
            // With no Slot on the adapter, the click is ignored.
            val holder4 = adapter6.extra as Slot?
            if (holder4 != null) {
                val bean4 = payload as CodeLogoBean
                // All three `capacity` branches run the same code on `holder4.owner` as a
                // LogoAdapter.
                when (holder4.capacity) {
                    0 -> {
                        val adapter8 = holder4.owner as LogoAdapter
                        if (adapter8.listener != null) {
                            if (TextUtils.equals(bean4.picName, "add")) {
                                FirebaseEvents.events
                                Analytics.getInstance().logEvent("edit_logo_image_ownitem_click")
                            } else {
                                FirebaseEvents.events
                                Analytics.getInstance().logEvent("edit_logo_image_item_click")
                            }
                            val application5 = App.instance
                            // A VIP logo clicked by a free user still reaches `onLogoClick`, but
                            // the LogoAdapter's `selectedOffset` and `selectedPosition` stay
                            // unchanged. Accepted logos store the slot's offset and the position,
                            // then rebind the whole list.
                            if (application5.isUserSubscribed || !bean4.vip) {
                                adapter8.listener!!.onLogoClick(bean4)
                                adapter8.selectedOffset = holder4.offset
                                adapter8.selectedPosition = position
                                adapter8.notifyDataSetChanged()
                            } else {
                                adapter8.listener!!.onLogoClick(bean4)
                            }
                        }
                    }
                    1 -> {
                        val adapter9 = holder4.owner as LogoAdapter
                        if (adapter9.listener != null) {
                            if (TextUtils.equals(bean4.picName, "add")) {
                                FirebaseEvents.events
                                Analytics.getInstance().logEvent("edit_logo_image_ownitem_click")
                            } else {
                                FirebaseEvents.events
                                Analytics.getInstance().logEvent("edit_logo_image_item_click")
                            }
                            val application6 = App.instance
                            if (application6.isUserSubscribed || !bean4.vip) {
                                adapter9.listener!!.onLogoClick(bean4)
                                adapter9.selectedOffset = holder4.offset
                                adapter9.selectedPosition = position
                                adapter9.notifyDataSetChanged()
                            } else {
                                adapter9.listener!!.onLogoClick(bean4)
                            }
                        }
                    }
                    else -> {
                        val adapter7 = holder4.owner as LogoAdapter
                        if (adapter7.listener != null) {
                            if (TextUtils.equals(bean4.picName, "add")) {
                                FirebaseEvents.events
                                Analytics.getInstance().logEvent("edit_logo_image_ownitem_click")
                            } else {
                                FirebaseEvents.events
                                Analytics.getInstance().logEvent("edit_logo_image_item_click")
                            }
                            val application7 = App.instance
                            if (application7.isUserSubscribed || !bean4.vip) {
                                adapter7.listener!!.onLogoClick(bean4)
                                adapter7.selectedOffset = holder4.offset
                                adapter7.selectedPosition = position
                                adapter7.notifyDataSetChanged()
                            } else {
                                adapter7.listener!!.onLogoClick(bean4)
                            }
                        }
                    }
                }
                // This outer adapter's selection moves whatever the VIP check decided. The clicked
                // row's mark is shown only when picName is neither "add" nor "del".
                adapter6.notifyItemChanged(adapter6.selectedPosition)
                adapter6.selectedPosition = position
                if (!TextUtils.equals(bean4.picName, "add") && !TextUtils.equals(bean4.picName, "del")) {
                    (extra as LogoViewHolder).selectedMark.setVisibility(View.VISIBLE)
                    return
                }
                return
            }
            return
        } else {
            // Cancel reasons: select the clicked row and clear all others.
            var index = 0
            // `payload` is the list of reason row views, and `extra` is a radio button list read
            // at the same indexes, so it must be at least as long. The loop walks every row, so
            // only the clicked one stays selected. A position outside the list clears all rows and
            // leaves `selectedReason` unchanged.
            val payloadList = payload as ArrayList<*>
            val subscribedText = payloadList.size
            while (index < subscribedText) {
                val itemView = payloadList[index] as View
                val radioButton = (extra as ArrayList<*>)[index] as RadioButton
                if (index == position) {
                    val activity = owner as SubsCancelReasonActivity
                    // `selectedReason` counts from 1: position 0 stores 1. Picking any reason
                    // enables the submit view if it exists.
                    activity.selectedReason = index + 1
                    itemView.isSelected = true
                    radioButton.isChecked = true
                    if (activity.submitView != null) {
                        activity.submitView!!.isEnabled = true
                    }
                } else {
                    itemView.isSelected = false
                    radioButton.isChecked = false
                }
                ++index
            }
        }
    }

}
