package adapter

import android.view.View
import android.widget.RadioButton
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.SubsCancelReasonActivity

/**
 * A cancel-reason row (the reason rows' type of the minifier-merged MultiClickListener2, standing
 * on its own): selects the clicked row and clears all others.
 */
class CancelReasonClickListener(
    val owner: SubsCancelReasonActivity,
    val payload: ArrayList<View>,
    val extra: ArrayList<RadioButton>,
    val position: Int
) : View.OnClickListener {

    /**
     * extra must be at least as long as payload, otherwise IndexOutOfBoundsException is thrown.
     */
    override fun onClick(v: View) {
        // `payload` and `extra` are parallel lists of row views and radio buttons.
        for (index in payload.indices) {
            val itemView = payload[index]
            val radioButton = extra[index]
            // If position is outside payload's range, every row is cleared and questionId keeps
            // its old value.
            if (index == position) {
                // Stored reasons are numbered from 1, so the first row gives 1.
                owner.questionId = index + 1
                itemView.isSelected = true
                radioButton.isChecked = true
                // Submit stays disabled until any reason is picked and is never disabled again
                // here.
                owner.submitView?.isEnabled = true
            } else {
                itemView.isSelected = false
                radioButton.isChecked = false
            }
        }
    }
}
