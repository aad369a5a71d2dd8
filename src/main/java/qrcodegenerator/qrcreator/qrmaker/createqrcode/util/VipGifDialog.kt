/*
 * Previews a template-styled code in a dialog that leads to the paywall. The code is rendered by
 * QrCodeUtils at 0.6 scale into the center image. When the design's background names a GIF that
 * TemplateManager can load, Glide plays it in a second image, and four spacer views around that
 * image are weighted so the GIF area matches where the code sits inside the background. Nothing is
 * built if the activity is null, finishing or destroyed, and if showing throws, the method returns
 * before the button is wired.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util

import android.app.Dialog
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.resources.ColorRes
import app.resources.LayoutIds
import app.resources.StringResourceIds
import app.resources.ViewIds
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import navigation.Navigator
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog

/**
 * The VIP template dialog (`DialogUtils.showVipGifDialog`, moved out of the merged DialogUtils so
 * the home template list stands on its own): the template drawn with [name], its animated
 * background over the code area, and a button to the paywall for that template.
 */
object VipGifDialog {

    @JvmStatic
    fun showVipGifDialog(activity: FragmentActivity?, name: String?, codeBean: CodeBean, source: String) {
        if (!isActivityAlive(activity)) return

        activity?.let {
            if (!isActivityAlive(it)) return

            val asset = activity.assets
            // Both the title and the button text use this medium font loaded from the app's
            // assets.
            val typeface = Typeface.createFromAsset(asset, "font/UbuntuM.ttf")

            val layoutInflater = LayoutInflater.from(activity)
            val vipLayout = layoutInflater.inflate(LayoutIds.dialog_join_vip, null, false)
            val imageCenter = vipLayout.findViewById<ImageView>(ViewIds.vip_show_img)!!
            val vipTitleText = vipLayout.findViewById<TextView>(ViewIds.vip_title)!!
            val vipText = vipLayout.findViewById<TextView>(ViewIds.vip_btn)!!

            vipTitleText.typeface = typeface
            vipText.typeface = typeface

            // Rendered with no settings config at the 0.6 preview scale, before any view of the
            // dialog is shown.
            val bitmap = QrCodeUtils.renderQrCode(name, codeBean, null, 0.6f)
            val imageQrGif = vipLayout.findViewById<ImageView>(ViewIds.vip_img_gif)!!

            val startGifHolder = vipLayout.findViewById<View>(ViewIds.vip_gif_holder_start)!!
            val endGifHolder = vipLayout.findViewById<View>(ViewIds.vip_gif_holder_end)!!
            val topGifHolder = vipLayout.findViewById<View>(ViewIds.vip_gif_holder_top)!!
            val bottomGifHolder = vipLayout.findViewById<View>(ViewIds.vip_gif_holder_bottom)!!

            val startLayoutParams = startGifHolder.layoutParams as ConstraintLayout.LayoutParams
            val topLayoutParams = topGifHolder.layoutParams as ConstraintLayout.LayoutParams
            val endLayoutParams = endGifHolder.layoutParams as ConstraintLayout.LayoutParams
            val bottomLayoutParams = bottomGifHolder.layoutParams as ConstraintLayout.LayoutParams

            // All four weights start at zero and stay that way unless a GIF background loads
            // below.
            startLayoutParams.horizontalWeight = 0.0f
            topLayoutParams.verticalWeight = 0.0f
            endLayoutParams.horizontalWeight = 0.0f
            bottomLayoutParams.verticalWeight = 0.0f

            val background = codeBean.background
            // Only a non-empty picName is tried. loadGifDrawable may return null, which leaves the
            // GIF image empty and the weights at zero.
            if (background != null && !TextUtils.isEmpty(background.picName)) {
                val gifDrawable = TemplateManager.loadGifDrawable(background.picName)
                gifDrawable?.let { gif ->
                    Glide.with(App.instance).load(gif).into(imageQrGif)

                    val backgroundRect = Rect()
                    val qrBackgroundRect = Rect()
                    // Fills backgroundRect with the whole background and qrBackgroundRect with the
                    // code's area inside it, both at the full code size.
                    QrCodeUtils.computeQrBounds(codeBean, QrCodeUtils.getCodeSize(), backgroundRect, qrBackgroundRect)

                    // Each margin is weighted relative to the QR size, so the GIF area lines up
                    // with the QR area of the background.
                    if (qrBackgroundRect.width() != 0) {
                        // For example, with a background 1000 wide and the code from left 200 to
                        // right 800, the code width is 600, so the start weight is 200/600 ≈ 0.33
                        // and the end weight is (1000−800)/600 ≈ 0.33. Top and bottom are worked
                        // out the same way from the heights.
                        startLayoutParams.horizontalWeight = qrBackgroundRect.left * 1.0f / qrBackgroundRect.width()
                        topLayoutParams.verticalWeight = qrBackgroundRect.top * 1.0f / qrBackgroundRect.height()
                        endLayoutParams.horizontalWeight = (backgroundRect.width() - qrBackgroundRect.right) * 1.0f / qrBackgroundRect.width()
                        bottomLayoutParams.verticalWeight = (backgroundRect.height() - qrBackgroundRect.bottom) * 1.0f / qrBackgroundRect.height()
                    }
                }
            }

            // The params are assigned again so the new weights trigger a relayout.
            startGifHolder.setLayoutParams(startLayoutParams)
            topGifHolder.setLayoutParams(topLayoutParams)
            endGifHolder.setLayoutParams(endLayoutParams)
            bottomGifHolder.setLayoutParams(bottomLayoutParams)

            vipTitleText.setText(StringResourceIds.vip_dialog_templates)

            // DiskCacheStrategy.NONE keeps the rendered bitmap out of Glide's disk cache. The
            // global background colour fills the image until the load finishes.
            Glide.with(App.instance)
                .asDrawable()
                .load(bitmap)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .placeholder(ColorRes.global_background)
                .into(imageCenter)

            // Unlike the verify dialog, a touch outside closes this one. With no dismiss listener
            // set, CustomDialog's close icon dismisses it directly.
            val dialog: Dialog = CustomDialog.Builder(activity)
                .setView(vipLayout)
                .setCanceledOnTouchOutside(true)
                .create()

            // A final liveness check is made just before showing. If show throws, the method
            // returns and the paywall button never gets a click listener.
            if (isActivityAlive(activity)) {
                try {
                    dialog.show()
                } catch (e: Exception) {
                    return
                }

                // The button opens the paywall for this template and closes the dialog.
                vipText.setOnClickListener {
                    Navigator.openVip(activity, "home", source)
                    dialog.dismiss()
                }
            }
        }
    }

    private fun isActivityAlive(activity: FragmentActivity?): Boolean {
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }
}
