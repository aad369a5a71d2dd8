/*
 * Builds and shows the app's dialogs from static helpers: a link opener with a failure message, a
 * feedback form, a color picker, a settings list chooser, two VIP prompts with a still or animated
 * QR preview, and a rating flow, plus a permission gate before saving a code's cover. Each dialog
 * method inflates its layout with no parent, finds its views, builds the dialog through
 * DialogBuilder, CustomDialog or CustomDialog2, and then attaches click handlers. Mutable state
 * that several listeners must share is held in Ref holders or one-element arrays. Examples are the
 * chosen color or whether a send or click happened. These are created fresh per call, so nothing
 * carries over between dialogs. Most methods first return early when the activity is finishing,
 * and the VIP prompts check again right before show().
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import resources.ArrayIds
import app.resources.ColorRes
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringResourceIds
import app.resources.ViewIds
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.FeedbackSendListener
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.SettingActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.SettingOption
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.RemoteConfig
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog2
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomProgressBar2
import adapter.ItemListAdapter
import adapter.ColorPickerAdapter2
import adapter.ColorClickListener
import analytics.Analytics
import presenter.AdPresenter
import permission.PrefStringAccessor
import request.GlideRequestOptions
import info.ViewInfo
import result.PermissionResultCallback
import listener.CancelListener
import button.DialogButtonListener
import select.ListSelectListener
import event.DialogEventListener
import ads.AdLoadListener
import cache.CacheMode

/**
 * Stateless holder object, so every helper can be called from anywhere and keeps nothing between
 * calls.
 */
object DialogUtils {

    /**
     * True only when the activity exists and is neither finishing nor destroyed. Showing a dialog
     * on such an activity is what the VIP prompts guard against.
     */
    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean {
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }

    /**
     * A null url does nothing. Otherwise an ACTION_VIEW intent is started in a new task, because
     * the caller may not want the target stacked on its own task.
     */
    @JvmStatic
    fun openLink(url: String?, it: Activity) {
        if (url != null) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                it.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                DialogBuilder().withContext(it).title(StringResourceIds.app_name).message(StringResourceIds.msg_intent_failed)
                    .positiveText(android.R.string.ok).positiveCallback(null).build()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Reads the CodeBean stored as JSON in history.details and takes the frame's cover. It then
     * either runs the save callback at once or asks for the permission first. A null activity or
     * an unparsable result that yields null does nothing.
     */
    @JvmStatic
    fun saveCodeCover(activity: Activity?, history: History) {
        activity?.let { act ->
            val codeBean = Gson().fromJson(history.details, CodeBean::class.java)
            codeBean?.let {
                val config = codeBean.frame
                var cover = config?.cover
                var permission = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

                // From API 34 the write-storage permission is swapped for the partial media access
                // permission. This means newer systems are checked against a different permission
                // name.
                if (Build.VERSION.SDK_INT >= 34) {
                    permission = arrayOf("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
                }
                // The same callback object serves both paths. It is run directly when access is
                // already held and is wrapped in PermissionResultCallback when a request is
                // needed.
                val permissionResultCallback = ViewInfo(9, act, cover, false)

                // All requested permissions must already be granted to skip the request
                val permissionManager = PrefStringAccessor.getInstance()
                var granted = true
                // ANDs the check over every requested permission. One denied entry makes granted
                // false, even if the others pass.
                synchronized(permissionManager) {
                    for (item in permission) {
                        granted = granted and permissionManager.hasPermission(item, act)
                    }
                }
                // The analytics event is logged only when the permission prompt will actually be
                // shown, not when access was already granted.
                if (!granted) {
                    Analytics.getInstance().logEvent("permission_storage_show")
                    PrefStringAccessor.getInstance().requestPermissions(
                        act, permission, PermissionResultCallback(permissionResultCallback, act)
                    )
                } else {
                    permissionResultCallback.onResult(false)
                }
            }
        }
    }

    /**
     * Returns on a null or finishing activity. Otherwise it builds a scrollable custom-view dialog
     * holding the feedback text field with send and cancel buttons.
     */
    @JvmStatic
    fun showFeedbackDialog(activity: FragmentActivity?, title: String?, showAd: String?, closeAd: String?) {
        if (activity == null || activity.isFinishing) return
        val layoutInflater = LayoutInflater.from(activity)
        val feedbackLayout = layoutInflater.inflate(LayoutIds.dialog_feedback, null, false)
        val feedbackSend = feedbackLayout.findViewById<TextView>(ViewIds.feedback_send)
        val feedbackCancel = feedbackLayout.findViewById<TextView>(ViewIds.feedback_cancel)
        val feedbackEdit = feedbackLayout.findViewById<EditText>(ViewIds.feedback_edit)

        // One-element array so FeedbackSendListener can set the flag and the dismiss listener,
        // DialogCallback, can read it after closing.
        val sent = booleanArrayOf(false)
        val clicked = Ref.BooleanRef()

        val feedbackDialog = DialogBuilder()
            .withContext(activity)
            .customView(feedbackLayout)
            .wrapInScrollView(true)
            .cancelListener(CancelListener(24))
            .dismissListener(DialogCallback(sent))
            .build()

        // The watcher gets the shared clicked holder and the title, so it can record state while
        // the user types.
        feedbackEdit.addTextChangedListener(ClearButtonWatcher(clicked, title))

        // The send listener receives the edit field and the dialog, so it can read the text, mark
        // sent and close the dialog itself.
        feedbackSend.setOnClickListener(FeedbackSendListener(showAd, sent, feedbackEdit, feedbackDialog))
        feedbackCancel.setOnClickListener(DialogButtonListener(5, feedbackDialog, closeAd))
    }

    /**
     * Shows a bottom-anchored color picker with recent colors, a fixed palette grid, a progress
     * slider and a preview. The current color lives in one IntRef that every listener reads and
     * writes, and done hands it to the listener.
     */
    @JvmStatic
    fun showColorPicker(activity: FragmentActivity, currentColor: String, listener: IndexListener?) {
        if (activity.isFinishing) return

        val layoutInflater = LayoutInflater.from(activity)
        val pickerLayout = layoutInflater.inflate(LayoutIds.custom_color_picker_layout, null, false)
        val colorGrid = pickerLayout.findViewById<RecyclerView>(ViewIds.color_grid)
        val colorPicker = pickerLayout.findViewById<RecyclerView>(ViewIds.recycler_view)
        val cancelButton = pickerLayout.findViewById<View>(ViewIds.cancel)
        val doneButton = pickerLayout.findViewById<View>(ViewIds.done)
        val customProgressBar = pickerLayout.findViewById<CustomProgressBar2>(ViewIds.seekbar)
        val previewColor = pickerLayout.findViewById<View>(ViewIds.preview)
        val selectColorText = pickerLayout.findViewById<TextView>(ViewIds.schedule)

        // Recent colors are shown five per row in a vertical grid.
        val recentColors = App.instance.getPrefs().getRecentColors()
        val colorAdapter = ItemListAdapter(recentColors)
        val gridLayoutManager = GridLayoutManager(activity, 5)
        colorPicker.layoutManager = gridLayoutManager
        colorPicker.adapter = colorAdapter

        // A value starting with "#" is parsed as a hex color string. Any other value is read as a
        // decimal integer, so "255" becomes 255 and "abc" falls back to -0x1.
        val color = Ref.IntRef()
        if (currentColor.startsWith("#")) {
            color.element = Color.parseColor(currentColor)
        } else {
            try {
                color.element = currentColor.toInt()
            } catch (ignored: Exception) {
                color.element = -0x1
            }
        }

        previewColor.setBackgroundColor(color.element)
        customProgressBar.setThumbCenterColor(color.element)
        // The adapter and the slider each get a listener over the same IntRef and views. Picking a
        // recent color or dragging updates one shared color and the preview.
        colorAdapter.extra = ColorProgressListener(previewColor, customProgressBar, selectColorText, color)
        customProgressBar.setOnProgressChangeListener(ColorProgressListener(color, customProgressBar, previewColor, selectColorText))

        val selectedColor = color.element
        val fillColors = App.instance.resources.getIntArray(ArrayIds.color_picker_list)
        // Preselects the first palette entry equal to the current color. The fallback -0x1 and any
        // color not in the palette both give -1, so nothing is marked as selected.
        val gridPosition = if (selectedColor == -0x1) -1 else {
            fillColors.indices.firstOrNull { fillColors[it] == selectedColor } ?: -1
        }

        // Loads the same palette resource again and boxes it into a List<Int>, which is the form
        // the palette adapter takes.
        val colorList = listOf(
            *App.instance.resources
                .getIntArray(ArrayIds.color_picker_list).toTypedArray()
        )

        val pickerAdapter = ColorPickerAdapter2(
            activity, colorList, gridPosition,
            AdPresenter(
                previewColor, customProgressBar, selectColorText, color, 16
            )
        )

        // In a horizontal GridLayoutManager the span count is the number of rows, so the palette
        // is laid out as 12 rows that scroll sideways.
        colorGrid.layoutManager =
            GridLayoutManager(activity, 12, GridLayoutManager.HORIZONTAL, false)
        colorGrid.adapter = pickerAdapter

        // Touching outside does not cancel the dialog, so it closes only through the cancel or
        // done buttons, or any other dismissal the dialog itself allows.
        val colorDialog = CustomDialog2.Builder(activity)
            .setView(pickerLayout)
            .setCanceledOnTouchOutside(false)
            .setStyle(CustomDialog2.Style.STYLE_NO_PADDING)
            .setGravity(Gravity.BOTTOM)
            .setOnDismissListener(DialogEventListener(17))
            .create()
            .show()

        // Button handlers are attached after the dialog exists, because each needs a reference to
        // it in order to close it.
        cancelButton.setOnClickListener(
            com.google.android.exoplayer2.ui.o_2(
                colorDialog,
                22
            )
        )
        doneButton.setOnClickListener(
            com.google.android.exoplayer2.ui.z_2(
                color,
                listener,
                colorDialog,
                9
            )
        )
    }

    /**
     * Shows a titled, scrollable single-choice list of the given items. The current selection is
     * highlighted, and a pick is reported through optionCallback.
     */
    @JvmStatic
    fun showListDialog(
        activity: SettingActivity,
        titleId: Int,
        resId: ArrayList<Any?>,
        select: Int,
        title: String?,
        optionCallback: SettingOption?
    ) {
        if (activity.isFinishing) return
        val layoutInflater = LayoutInflater.from(activity)
        val listLayout = layoutInflater.inflate(LayoutIds.dialog_list, null, false)
        val dialogListView = listLayout.findViewById<RecyclerView>(ViewIds.dialog_list)

        val adapter = ItemListAdapter(4)
        val items = ArrayList<Any?>()
        // The empty list is given to the adapter first and filled afterward. The adapter therefore
        // shows resId's items through the same list object rather than a copy taken before the
        // fill.
        adapter.dataList = items
        // -1 means no row is highlighted, and any other select value is used as the highlighted
        // index as is.
        adapter.selectedPosition = -1
        if (select != -1) {
            adapter.selectedPosition = select
        }
        items.clear()
        items.addAll(resId)

        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Nested scrolling is turned off because the dialog already wraps the list in a scroll
        // view, and item animations are removed so selection changes redraw without animating.
        dialogListView.isNestedScrollingEnabled = false
        dialogListView.adapter = adapter
        dialogListView.layoutManager = layoutManager
        dialogListView.itemAnimator = null

        // Shared between the dismiss listener and ListSelectListener, so dismissal can tell
        // whether a row was picked.
        val clicked = Ref.BooleanRef()

        val listDialog = DialogBuilder()
            .withContext(activity)
            .title(titleId)
            .customView(listLayout)
            .wrapInScrollView(true)
            .cancelListener(DialogCallback(optionCallback))
            .dismissListener(ViewInfo(10, clicked, optionCallback, false))
            .build()

        adapter.extra = ListSelectListener(activity, title, clicked, optionCallback, listDialog)
    }

    /**
     * Shows the VIP prompt, choosing its title and picture by type. Type 10 uses the back text and
     * image, 14 and 15 use the logo ones, and 21 uses the add-picture ones. Any other type keeps
     * the layout's own image with the logo title.
     */
    @JvmStatic
    fun showVipDialog(activity: Activity?, type: Int) {
        if (!isActivityAlive(activity)) return

        activity?.let {
            if (!isActivityAlive(it)) return

            val asset = activity.assets
            // The font is loaded from assets on each call and applied to both the title and the
            // button.
            val typeface = Typeface.createFromAsset(asset, "font/UbuntuM.ttf")

            val layoutInflater = LayoutInflater.from(activity)
            val vipLayout = layoutInflater.inflate(LayoutIds.dialog_join_vip_new, null, false)
            val imageCenter = vipLayout.findViewById<ImageView>(ViewIds.vip_show_img)
            val vipTitleText = vipLayout.findViewById<TextView>(ViewIds.vip_title)
            val vipText = vipLayout.findViewById<TextView>(ViewIds.vip_btn)

            vipTitleText.typeface = typeface
            vipText.typeface = typeface

            when (type) {
                10 -> {
                    vipTitleText.setText(StringResourceIds.vip_dialog_back)
                    imageCenter.setImageResource(DrawableIds.ic_vip_back_bg)
                }

                14, 15 -> {
                    vipTitleText.setText(StringResourceIds.vip_dialog_logo)
                    imageCenter.setImageResource(DrawableIds.ic_vip_logo_bg)
                }

                21 -> {
                    vipTitleText.setText(StringResourceIds.vip_dialog_add_pic)
                    imageCenter.setImageResource(DrawableIds.ic_vip_add_pic)
                }

                else -> {
                    vipTitleText.setText(StringResourceIds.vip_dialog_logo)
                }
            }

            val dialog: Dialog = CustomDialog.Builder(activity)
                .setView(vipLayout)
                .setDismissListener(SimpleCloseListener())
                .setCanceledOnTouchOutside(true)
                .create()

            // The activity may have finished while the layout was built, so liveness is checked
            // once more right before show().
            if (isActivityAlive(activity)) {
                try {
                    dialog.show()
                } catch (e: Exception) {
                    // If show() throws, the method returns before the button gets its handler.
                    return
                }

                vipText.setOnClickListener(ColorClickListener(activity, type, dialog, 1))
            }
        }
    }

    /**
     * Shows the VIP templates prompt: a freshly rendered QR preview and, when the code has a
     * background picture with a GIF, the animation placed over the QR area of that background.
     */
    @JvmStatic
    fun showVipGifDialog(activity: FragmentActivity?, name: String?, codeBean: CodeBean, source: String) {
        if (!isActivityAlive(activity)) return

        activity?.let {
            if (!isActivityAlive(it)) return

            val asset = activity.assets
            val typeface = Typeface.createFromAsset(asset, "font/UbuntuM.ttf")

            val layoutInflater = LayoutInflater.from(activity)
            val vipLayout = layoutInflater.inflate(LayoutIds.dialog_join_vip, null, false)
            val imageGif = vipLayout.findViewById<ImageView>(ViewIds.vip_img_gif)
            val imageCenter = vipLayout.findViewById<ImageView>(ViewIds.vip_show_img)
            val vipTitleText = vipLayout.findViewById<TextView>(ViewIds.vip_title)
            val vipText = vipLayout.findViewById<TextView>(ViewIds.vip_btn)

            vipTitleText.typeface = typeface
            vipText.typeface = typeface

            App.instance
            // Renders the QR for this code at a 0.6 scale factor, and the result is used below as
            // the center preview.
            val bitmap = QrCodeUtils.renderQrCode(name, codeBean, null, 0.6f)
            val imageQrGif = vipLayout.findViewById<ImageView>(ViewIds.vip_img_gif)

            val startGifHolder = vipLayout.findViewById<View>(ViewIds.vip_gif_holder_start)
            val endGifHolder = vipLayout.findViewById<View>(ViewIds.vip_gif_holder_end)
            val topGifHolder = vipLayout.findViewById<View>(ViewIds.vip_gif_holder_top)
            val bottomGifHolder = vipLayout.findViewById<View>(ViewIds.vip_gif_holder_bottom)

            val startLayoutParams = startGifHolder.layoutParams as ConstraintLayout.LayoutParams
            val topLayoutParams = topGifHolder.layoutParams as ConstraintLayout.LayoutParams
            val endLayoutParams = endGifHolder.layoutParams as ConstraintLayout.LayoutParams
            val bottomLayoutParams = bottomGifHolder.layoutParams as ConstraintLayout.LayoutParams

            // All four holder weights start at zero, so without a background GIF or with a
            // zero-width QR area they stay collapsed.
            startLayoutParams.horizontalWeight = 0.0f
            topLayoutParams.verticalWeight = 0.0f
            endLayoutParams.horizontalWeight = 0.0f
            bottomLayoutParams.verticalWeight = 0.0f

            val background = codeBean.background

            if (background != null && !TextUtils.isEmpty(background.picName)) {

                val gifDrawable = TemplateManager.loadGifDrawable(background.picName)
                gifDrawable?.let { gif ->
                    val app = App.instance
                    Glide.with(app)
                        .load(gif)
                        .into(imageQrGif)

                    val backgroundRect = Rect()
                    val qrBackgroundRect = Rect()

                    // Fills both rects for the current code size. backgroundRect is the whole
                    // background and qrBackgroundRect is where the QR sits inside it.
                    QrCodeUtils.computeQrBounds(codeBean, QrCodeUtils.getCodeSize(), backgroundRect, qrBackgroundRect)

                    // Weight the holders so the GIF area lines up with the QR area of the background
                    if (qrBackgroundRect.width() != 0) {

                        // The margins are expressed as multiples of the QR area's size. For
                        // example, with a background 1000 wide and a QR area from 200 to 800,
                        // start = 200/600 and end = (1000-800)/600, both about 0.33.
                        startLayoutParams.horizontalWeight = qrBackgroundRect.left * 1.0f / qrBackgroundRect.width()
                        topLayoutParams.verticalWeight = qrBackgroundRect.top * 1.0f / qrBackgroundRect.height()
                        endLayoutParams.horizontalWeight = (backgroundRect.width() - qrBackgroundRect.right) * 1.0f / qrBackgroundRect.width()
                        bottomLayoutParams.verticalWeight = (backgroundRect.height() - qrBackgroundRect.bottom) * 1.0f / qrBackgroundRect.height()

                    }
                }
            }

            // The changed params are set back on each view so the constraint layout takes in the
            // new weights.
            startGifHolder.setLayoutParams(startLayoutParams)
            topGifHolder.setLayoutParams(topLayoutParams)
            endGifHolder.setLayoutParams(endLayoutParams)
            bottomGifHolder.setLayoutParams(bottomLayoutParams)

            vipTitleText.setText(StringResourceIds.vip_dialog_templates)

            val app = App.instance
            // The rendered bitmap is made per call, so disk caching is turned off. The global
            // background color shows until the bitmap loads.
            Glide.with(app)
                .asDrawable()
                .load(bitmap)
                .apply(
                    GlideRequestOptions()
                        .diskCacheStrategy(CacheMode.NONE)
                )
                .placeholder(ColorRes.global_background)
                .into(imageCenter)

            val dialog: Dialog = CustomDialog.Builder(activity)
                .setView(vipLayout)
                .setOnShowListener(DialogEventListener(16))
                .setDismissListener(DismissOnCloseListener())
                .setCanceledOnTouchOutside(true)
                .create()

            // Same final liveness check and guarded show() as the other VIP prompt. The button
            // handler is attached only after a successful show.
            if (isActivityAlive(activity)) {
                try {
                    dialog.show()
                } catch (e: Exception) {
                    return
                }

                vipText.setOnClickListener(com.google.android.exoplayer2.ui.z_2(
                    activity,
                    source,
                    dialog,
                    7
                )
                )
            }
        }
    }

    fun showRateDialog(activity: FragmentActivity?, title: String?) {
        val enabled = Ref.BooleanRef()
        enabled.element = RemoteConfig.getLong("rateing_type") == 1L
        if (activity != null && !activity.isFinishing) {
            AdLoadListener.show(activity, title, PrefStringAccessor(this, activity, enabled, 11, false))
        }
    }
}
