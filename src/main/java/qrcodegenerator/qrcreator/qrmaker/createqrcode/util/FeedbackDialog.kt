package qrcodegenerator.qrcreator.qrmaker.createqrcode.util

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.resources.LayoutIds
import app.resources.ViewIds
import app.ui.listeners.DialogCancelListener
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.DialogClickListener
import kotlin.jvm.internal.Ref

/**
 * The settings' and the FAQ's feedback dialog (moved out of DialogUtils): send stores the text
 * (DialogClickListener kind 2, the feedback send listener), cancel closes it; the first typed
 * text is logged (FeedbackInputWatcher).
 */
object FeedbackDialog {

    /** [sendEvent], when given, is posted on send. */
    @JvmStatic
    fun showFeedbackDialog(activity: FragmentActivity?, sendEvent: String?) {
        // A null or finishing activity gets no dialog, and nothing is inflated or logged.
        if (activity == null || activity.isFinishing) return
        val feedbackLayout = LayoutInflater.from(activity).inflate(LayoutIds.dialog_feedback, null, false)
        // The layout must hold all three views, or the !! throws NullPointerException.
        val feedbackSend = feedbackLayout.findViewById<TextView>(ViewIds.feedback_send)!!
        val feedbackCancel = feedbackLayout.findViewById<TextView>(ViewIds.feedback_cancel)!!
        val feedbackEdit = feedbackLayout.findViewById<EditText>(ViewIds.feedback_edit)!!

        // A single-element holder, so the send listener can mark the dialog as sent.
        val sent = booleanArrayOf(false)

        val builder = DialogBuilder()
        builder.context = activity
        builder.hasCustomView = true
        builder.customView = feedbackLayout
        builder.wrapInScrollView = true
        val feedbackDialog = builder.build()

        // Each dialog gets a fresh flag, so "feedback_input" is logged at most once per dialog
        // shown, however often the text changes.
        feedbackEdit.addTextChangedListener(FeedbackInputWatcher(Ref.BooleanRef()))
        // The listener gets the dialog built above, so the dialog exists before any click can
        // reach it.
        feedbackSend.setOnClickListener(DialogClickListener(sendEvent, sent, feedbackEdit, feedbackDialog))
        feedbackCancel.setOnClickListener(DialogCancelListener(feedbackDialog, 0))
    }
}
