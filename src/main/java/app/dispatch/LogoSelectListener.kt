package app.dispatch

import analytics.Analytics
import android.content.Intent
import android.text.TextUtils
import events.AppEventDispatcher
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditLogoImgFragment
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean

/**
 * The logo tab's picks of image, position and shape (taken out of TaggedDispatcher, where the
 * minifier had merged them): `target` is the EditLogoImgFragment.
 */
class LogoSelectListener(@JvmField var target: Any?) {
    fun onLogoItemClicked(bean: CodeLogoBean) {
        // The cast throws if target is not an EditLogoImgFragment.
        val b1 = target as EditLogoImgFragment
        // The "add" item opens the image picker instead of applying a logo. Nothing happens if the
        // activity is gone or finishing.
        if (TextUtils.equals(bean.picName, "add")) {
            // open gallery to get photo
            if (b1.activity == null || b1.activity!!.isFinishing) {
                return
            }
            // the picked picture comes back to the fragment as 1103, then goes to the crop screen (1104)
            b1.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1103)
        } else {
            // add a selected logo onto the code
            Analytics.getInstance().logEvent("edit_logo_image_item_click")
            // A single logo object is reused. Copying the clicked bean overwrites its fields, so
            // the fragment's current shape and position are applied again afterwards.
            if (b1.currentLogo == null) {
                // The logo object is created once and then kept. Later picks copy into it, so
                // every holder of it sees the change.
                b1.currentLogo = CodeLogoBean()
            }

            // 切换logo不改变之前设置
            b1.currentLogo.copy(bean)
            b1.currentLogo.shape = b1.shape
            b1.currentLogo.position = b1.position

            // Without a listener the logo is updated, but nothing is dispatched and nothing is
            // redrawn.
            b1.listener?.run {
                // 1017 is dispatched before the listener receives the logo.
                AppEventDispatcher.dispatch(1017)
                // The second argument is always 0 from this class.
                onLogoClicked(b1.currentLogo, 0)
            }
        }
    }

    /**
     * The new position is always remembered for later picks. The code is redrawn only when a
     * listener exists and a logo is already selected.
     */
    fun onLogoPositionChanged(g1: Int) {
        val b1 = target as EditLogoImgFragment
        b1.position = g1
        // 改变位置 若此前已有选中，则只改变选中的logo的位置
        b1.listener?.run {
            b1.currentLogo?.run {
                AppEventDispatcher.dispatch(1017)
                // Only the position is changed. The picked image and shape stay as they were.
                b1.currentLogo.setPosition(b1.position)
                onLogoClicked(b1.currentLogo, 0)
            }
        }
    }

    /**
     * Same rule as position: shape is stored always, but pushed to the code only for an existing
     * selection.
     */
    fun onLogoShapeChanged(f1: Int) {
        val b1 = target as EditLogoImgFragment
        b1.shape = f1
        b1.listener?.run {
            b1.currentLogo?.run {
                AppEventDispatcher.dispatch(1017)
                // Only the shape is changed. The picked image and position stay as they were.
                b1.currentLogo.shape = b1.shape
                onLogoClicked(b1.currentLogo, 0)
            }
        }
    }
}
