/*
 * Handles a forced change from the code edit view. It logs activity state before and after,
 * preserves the current code point unless editMode is 3, and copies between the incoming bean and
 * currentCode. It then puts the incoming bean back into the view and shows a long toast saying the
 * action is not supported.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import android.widget.Toast
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CodeEditView
import app.resources.StringResourceIds

class EditCodeDataListener(val activity: EditActivity) : CodeEditView.OnCodeDataChanged {
    override fun onForceChanged(codeBean: CodeBean) {
        activity.logState(
            "onForceChanged:before",
            "incoming=" + activity.summarizeCodeBean(codeBean)
        )
        // In editMode 3 the current code point is left as it was.
        if (activity.editMode != 3) {
            activity.preserveCurrentCodePoint(codeBean)
        }
        activity.copyCodeBeanWithTextSize(activity.currentCode, codeBean)
        activity.codeEditView.setCodeData(codeBean)
        activity.logState(
            "onForceChanged:after",
            "incoming=" + activity.summarizeCodeBean(codeBean)
        )
        Toast.makeText(
            activity, StringResourceIds.edit_action_no_support,
            Toast.LENGTH_LONG
        ).show()
    }
}
