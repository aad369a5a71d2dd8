package app.dispatch

import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import compat.SdkExtensionsCompat
import core.EventReporter
import event.EventDispatcher
import media.DefaultPickerTab
import media.InitialMediaType
import media.SelectedMediaType
import picker.MediaPickRequest
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditLogoImgFragment
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean

/**
 * The logo tab's picks of image, position and shape (taken out of TaggedDispatcher, where the
 * minifier had merged them): `target` is the EditLogoImgFragment.
 */
class LogoSelectListener(@JvmField var target: Any?) {
    fun onLogoItemClicked(bean: CodeLogoBean) {
        val b1 = target as EditLogoImgFragment
        // The "add" item opens the image picker instead of applying a logo. Nothing happens if the
        // activity is gone or finishing.
        if (TextUtils.equals(bean.picName, "add")) {
            // open gallery to get photo
            if (b1.activity == null || b1.activity.isFinishing) {
                return
            }
            val initialType = InitialMediaType
            val sdk = Build.VERSION.SDK_INT
            // the picker limit is only queried where the system photo picker exists
            if (sdk >= 33 || sdk >= 30 && SdkExtensionsCompat.extensionLevel() >= 2) {
                MediaStore.getPickImagesMaxLimit()
            }
            val pickerTab = DefaultPickerTab
            val imageType = SelectedMediaType
            val singleMediaRequest = MediaPickRequest()
            singleMediaRequest.mediaType = initialType
            if (sdk >= 33 || sdk >= 30 && SdkExtensionsCompat.extensionLevel() >= 2) {
                MediaStore.getPickImagesMaxLimit()
            }
            singleMediaRequest.mediaType = imageType
            singleMediaRequest.defaultTab = pickerTab
            b1.pickImageLauncher.launch(singleMediaRequest)
        } else {
            // add a selected logo onto the code
            EventReporter.getInstance().logEvent("edit_logo_image_item_click")
            // A single logo object is reused. Copying the clicked bean overwrites its fields, so
            // the fragment's current shape and position are applied again afterwards.
            if (b1.selectedLogo == null) {
                b1.selectedLogo = CodeLogoBean()
            }

            // 切换logo不改变之前设置
            b1.selectedLogo.copy(bean)
            b1.selectedLogo.shape = b1.logoShape
            b1.selectedLogo.position = b1.logoPosition

            b1.codeDataListener?.run {
                EventDispatcher.send(1017)
                onLogoClicked(b1.selectedLogo, 0)
            }
        }
    }

    /**
     * The new position is always remembered for later picks. The code is redrawn only when a
     * listener exists and a logo is already selected.
     */
    fun onLogoPositionChanged(g1: Int) {
        val b1 = target as EditLogoImgFragment
        b1.logoPosition = g1
        // 改变位置 若此前已有选中，则只改变选中的logo的位置
        b1.codeDataListener?.run {
            b1.selectedLogo?.run {
                EventDispatcher.send(1017)
                b1.selectedLogo.setPosition(b1.logoPosition)
                onLogoClicked(b1.selectedLogo, 0)
            }
        }
    }

    /**
     * Same rule as position: shape is stored always, but pushed to the code only for an existing
     * selection.
     */
    fun onLogoShapeChanged(f1: Int) {
        val b1 = target as EditLogoImgFragment
        b1.logoShape = f1
        b1.codeDataListener?.run {
            b1.selectedLogo?.run {
                EventDispatcher.send(1017)
                b1.selectedLogo.shape = b1.logoShape
                onLogoClicked(b1.selectedLogo, 0)
            }
        }
    }
}
