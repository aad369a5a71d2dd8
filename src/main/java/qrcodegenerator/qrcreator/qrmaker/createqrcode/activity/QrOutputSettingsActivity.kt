/*
 * Lets the user pick image format, image size and error level for generated codes, each stored as
 * an index in App.sp prefs. Each row opens a choice dialog through showOptionsDialog. The chosen
 * index is written to prefs, and then updateValues redraws all three labels from prefs. The labels
 * and the dialog lists are built separately but indexed by the same stored number, so their orders
 * must agree.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import android.view.View
import android.widget.TextView
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DialogUtils
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView
import event.AppEvent
import model.ChoiceItem

class QrOutputSettingsActivity : BaseActivity(), View.OnClickListener {

    /**
     * Bound in initView before updateValues runs; reading them earlier throws because they are
     * lateinit.
     */
    private lateinit var formatValue: TextView
    private lateinit var sizeValue: TextView
    private lateinit var errorValue: TextView

    override fun getResID(): Int = R.layout.activity_qr_output_settings

    override fun initView(view: View) {
        view.findViewById<ToolbarView>(R.id.toolbar).apply {
            setToolbarTitle(R.string.mine_qr_output_settings)
            setToolbarTitleCentered()
            setWhiteStyle()
            setToolbarBackShow(true)
            setOnToolbarClickListener { onBackClicked() }
        }

        formatValue = view.findViewById(R.id.img_format_value)
        sizeValue = view.findViewById(R.id.img_size_value)
        errorValue = view.findViewById(R.id.error_level_value)

        view.findViewById<View>(R.id.img_format_layout).setOnClickListener(this)
        view.findViewById<View>(R.id.img_size_layout).setOnClickListener(this)
        view.findViewById<View>(R.id.error_level_layout).setOnClickListener(this)

        updateValues()
    }

    override fun isBackEnabled(): Boolean = true

    private fun updateValues() {
        // The stored format index must be inside img_format_options, whose order has to match the
        // PNG, JPEG, WebP list offered in onClick.
        formatValue.text = resources.getStringArray(R.array.img_format_options)[App.sp.getInstance().prefs.imgFormat]
        // Values 1 and 2 map to medium and large, and 0 or any other stored value falls back to
        // small, so this line cannot go out of range on an unexpected size.
        sizeValue.text = when (App.sp.getInstance().prefs.imgSize) {
            1 -> "${getString(R.string.medium)} (1600 x 1600)"
            2 -> "${getString(R.string.large)} (2400 x 2400)"
            else -> "${getString(R.string.small)} (800 x 800)"
        }
        errorValue.text = resources.getStringArray(R.array.error_level_options)[App.sp.getInstance().prefs.errorLevel]
    }

    /**
     * Wraps DialogUtils.showChoiceDialog and turns each option into a ChoiceItem whose
     * isShowProgress is true only for positions in checkableIndexes; for sizes, setOf(1, 2) flags
     * medium and large but not small. logEventName is passed on as contentDescribe and descResId
     * as contentTitleBackground, which stays null unless a caller supplies one.
     */
    private fun showOptionsDialog(
        titleResId: Int,
        descResId: Int? = null,
        options: List<String>,
        currentIndex: Int,
        logEventName: String,
        checkableIndexes: Set<Int>,
        onSelected: (Int) -> Unit
    ) {
        DialogUtils.showChoiceDialog(
            this,
            titleResId,
            options.mapIndexed { index, text ->
                ChoiceItem(text = text, isShowProgress = checkableIndexes.contains(index))
            }.toMutableList(),
            currentIndex,
            contentDescribe = logEventName,
            { selectedIndex ->
                onSelected(selectedIndex)
                // Runs after onSelected so the labels show the value just stored; in the other
                // order they would show the previous choice.
                updateValues()
            },
            contentTitleBackground = descResId
        )
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_format_layout -> {
                showOptionsDialog(
                    titleResId = R.string.img_format_title,
                    options = listOf("PNG", "JPEG", "WebP"),
                    currentIndex = App.sp.getInstance().prefs.imgFormat,
                    logEventName = "picFormat",
                    checkableIndexes = setOf(1, 2)
                ) { App.sp.getInstance().prefs.imgFormat = it }
            }

            R.id.img_size_layout -> {
                val sizes = listOf(
                    "${getString(R.string.small)} (800 x 800)",
                    "${getString(R.string.medium)} (1600 x 1600)",
                    "${getString(R.string.large)} (2400 x 2400)"
                )
                // The only dialog given a subtitle resource; its list order of small, medium,
                // large matches the 0, 1, 2 mapping in updateValues.
                showOptionsDialog(
                    titleResId = R.string.img_size_dialog_title,
                    descResId = R.string.img_size_dialog_subtitle,
                    options = sizes,
                    currentIndex = App.sp.getInstance().prefs.imgSize,
                    logEventName = "size",
                    checkableIndexes = setOf(1, 2)
                ) { App.sp.getInstance().prefs.imgSize = it }
            }

            R.id.error_level_layout -> {
                // The picked position, 0 to 3, is stored as is, so error_level_options must list
                // the levels in this same order for the label to match.
                val levels = listOf("7%", "15%", "25%", "30%")
                showOptionsDialog(
                    titleResId = R.string.error_level_title,
                    options = levels,
                    currentIndex = App.sp.getInstance().prefs.errorLevel,
                    logEventName = "errorLev",
                    checkableIndexes = setOf(0, 2, 3)
                ) { App.sp.getInstance().prefs.errorLevel = it }
            }
        }
    }

    override fun onBackClicked() {
        com.bumptech.glide.d_2.x().l("mine_outputsetting_back")
        super.onBackClicked()
    }

    override fun onEvent(event: AppEvent) {}
}
