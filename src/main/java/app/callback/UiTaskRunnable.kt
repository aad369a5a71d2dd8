/*
 * Shows the new-template dialog on the home screen. For kind 20, target is a non-empty template
 * list and argument is the MainActivity. It inflates the dialog layout and sets a bundled font on
 * the title and tap text. It then fills a horizontal template list, shows a CustomDialog that a
 * touch outside does not close, and stores that dialog on the activity. Any other kind, or a null
 * or empty list, does nothing.
 */
package app.callback

import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.DialogTemplateAdapter
import adapter.DiffCallback
import adapter.TemplateDialogListener
import app.resources.LayoutIds
import app.resources.ViewIds
import java.util.ArrayList
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.MainActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.NoOpShowListener
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.CloseOnlyDismissListener
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog

/**
 * DispatchTask's kind 20, the app role the minifier had merged into it: MainTaskRunnable 2 posts
 * it with the new templates (target) and the home screen (argument), and it shows them in the
 * new-template dialog.
 */
class UiTaskRunnable(val kind: Int, val target: Any?, val argument: Any?): Runnable {
    override fun run() {
        when (kind) {
            20 -> {
                val element = target
                // The dialog is built only for a non-null, non-empty list.
                if (element != null && (element as List<*>).isNotEmpty()) {
                    // The list is cast again so the later calls get a typed reference.
                    val list = element as List<*>
                    val am = argument as MainActivity?
                    var dlg: CustomDialog? = null
                    if (am != null) {
                        // The font is loaded from the app's assets on each run and shared by both
                        // text views.
                        val ftu = Typeface.createFromAsset(am.assets, "font/UbuntuM.ttf")
                        val ps = LayoutInflater.from(am).inflate(LayoutIds.dialog_show_new_template, null, false)
                        val tt: TextView = ps.findViewById(ViewIds.dialog_temp_title)!!
                        val td: TextView = ps.findViewById(ViewIds.dialog_temp_tap)!!
                        val re: RecyclerView = ps.findViewById(ViewIds.dialog_temp_recyclerview)!!
                        tt.setTypeface(ftu)
                        td.setTypeface(ftu)
                        val ad = DialogTemplateAdapter()
                        // dl becomes the adapter's own backing list, so filling it in place below
                        // changes what the adapter shows.
                        val dl = ArrayList<Any?>()
                        ad.items = dl
                        val lm = LinearLayoutManager(am, LinearLayoutManager.HORIZONTAL, false)
                        re.setNestedScrollingEnabled(false)
                        re.setAdapter(ad)
                        re.layoutManager = lm
                        // The diff is taken while dl is still empty, so it reports every template
                        // as an insertion. It must run before clear and addAll, because it reads
                        // dl's current contents.
                        DiffUtil.calculateDiff(DiffCallback(dl, list, 1)).run {
                            dl.clear()
                            dl.addAll(list)
                            dispatchUpdatesTo(ad)
                        }
                        // Touches outside the dialog do not close it.
                        dlg = CustomDialog.Builder(am)
                            .setView(ps)
                            .setCanceledOnTouchOutside(false)
                            .setOnShowListener(NoOpShowListener())
                            .setDismissListener(CloseOnlyDismissListener())
                            .create()
                        dlg.show()
                        // The template listener is attached only after the dialog is shown, with
                        // the home screen as both arguments.
                        ad.listener = TemplateDialogListener(am, am)
                    }
                    // The activity keeps the dialog it shows.
                    am!!.customDialog = dlg
                }
            }
        }
    }
}
