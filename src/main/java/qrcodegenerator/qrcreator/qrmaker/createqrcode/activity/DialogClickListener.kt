/*
 * Handles a button click in one of several dialogs, and the behaviour depends on kind, which the
 * constructor sets once. The three constructors put different objects into the same four fields:
 * payload, target, owner and dialog. onClick casts those fields back according to kind, so each
 * kind works only with the types its own constructor stored. Kind 2 comes from the feedback
 * constructor, kind 4 from the rating one, and kinds 0, 1 and 3 from the general one. Flags go
 * into boolean holders that the caller also keeps, so the caller can see afterwards that the click
 * happened.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import java.io.Serializable
import kotlin.jvm.internal.Ref
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingCreateRestrictionsActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.FirebaseEvents
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog
import rate.RateListener
import app.resources.StringResourceIds
import app.vip.RestrictionsClickListener

class DialogClickListener : View.OnClickListener {

    /**
     * Picks the branch in onClick. Any value outside 0 to 3 falls to the rating branch, which
     * expects the fields that the rating constructor sets.
     */
    val kind: Int
    val payload: Serializable?
    val owner: Any?
    val target: Any?
    val dialog: Dialog?

    // Kind = 2: feedback dialog
    constructor(eventName: String?, handled: BooleanArray, input: EditText, dialog: MaterialDialog?) {
        kind = 2
        payload = eventName
        target = handled
        owner = input
        this.dialog = dialog
    }

    /**
     * The caller supplies kind, and onClick handles 0, 1 and 3 from here. For kind 0, target must
     * be an IntRef size and owner an EditResultActivity. For kinds 1 and 3, target must be a
     * RestrictionsClickListener and owner a VipBillingCreateRestrictionsActivity.
     */
    constructor(clicked: Ref.BooleanRef, target: Any, dialog: Dialog, activity: BaseActivity, kind: Int) {
        this.kind = kind
        payload = clicked
        this.target = target
        this.dialog = dialog
        owner = activity
    }

    // Kind = 4: rating dialog
    constructor(rated: BooleanArray, dialog: MaterialDialog?, ratingBar: MaterialRatingBar, listener: RateListener) {
        kind = 4
        payload = rated
        this.dialog = dialog
        target = ratingBar
        owner = listener
    }

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                FirebaseEvents.getInstance().postEvent("qr_result_selectpopup_select_click")
                (payload as Ref.BooleanRef).element = true
                // The chosen size is saved and the prompt is marked as shown before the dialog is
                // dismissed and downloadImage is called below.
                App.instance.userPrefs.imgSize = (target as Ref.IntRef).element
                App.instance.userPrefs.downloadImgSizePromptShown = true
                (dialog as MaterialDialog?)?.dismiss()
                (owner as EditResultActivity).downloadImage()
            }
            1 -> {
                val clicked = payload as Ref.BooleanRef
                // Unlike kind 3, the clicked flag is set even when there is no network, and only
                // the toast is shown.
                clicked.element = true
                if (QrCodeUtils.isNetworkConnected) {
                    (target as RestrictionsClickListener).onClick(v)
                    (dialog as CustomDialog).dismiss()
                } else {
                    val messageId = StringResourceIds.no_internet_connection
                    Toast.makeText(owner as VipBillingCreateRestrictionsActivity, messageId, Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                val eventName = payload as String?
                if (eventName != null && eventName.isNotEmpty()) {
                    FirebaseEvents.getInstance().postEvent(eventName)
                }
                val handled = target as BooleanArray
                handled[0] = true
                val message = (owner as EditText).text.toString()
                // Empty feedback text is not sent as a user property, yet the handled flag and the
                // thank-you toast still happen.
                if (!TextUtils.isEmpty(message)) {
                    FirebaseEvents.getInstance().setUserProperty("setting_page_feedback_msg", "value", message)
                }
                QrCodeUtils.showToast(StringResourceIds.toast_feedback_done)
                if (dialog != null && (dialog as MaterialDialog).isShowing) {
                    (dialog as MaterialDialog).dismiss()
                }
            }
            3 -> {
                if (QrCodeUtils.isNetworkConnected) {
                    (payload as Ref.BooleanRef).element = true
                    (target as RestrictionsClickListener).onClick(v)
                    (dialog as CustomDialog).dismiss()
                } else {
                    val messageId = StringResourceIds.no_internet_connection
                    Toast.makeText(owner as VipBillingCreateRestrictionsActivity, messageId, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                (payload as BooleanArray)[0] = true
                if (dialog != null && (dialog as MaterialDialog).isShowing) {
                    (dialog as MaterialDialog).dismiss()
                }
                val ratingBar = target as MaterialRatingBar
                val listener = owner as RateListener
                // Progress 1 to 5 calls the matching listener method. Any other value, such as 0,
                // leaves only the flag set and the dialog dismissed.
                when (ratingBar.progress) {
                    1 -> listener.onRatedOne()
                    2 -> listener.onRatedTwo()
                    3 -> listener.onRatedThree()
                    4 -> listener.onRatedFour()
                    5 -> listener.onRatedFive()
                }
            }
        }
    }
}
