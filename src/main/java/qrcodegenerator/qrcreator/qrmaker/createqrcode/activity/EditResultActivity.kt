/*
 * Shows a QR code that was just created or reopened from history, and offers save, share,
 * download, verify and decorate actions on it. initView reads the intent extras and turns the JSON
 * extra into a CodeBean. It wraps the text in a ZXing Result to fill a History record, and for a
 * new code it starts EditResultRunnable kind 0, bumps the create counter and decides between a
 * notice dialog and an interstitial. Click handlers then reuse codeBean, createText and history.
 * initView must therefore run before any button is used. Share and download go through
 * StoragePermission. Verify decodes the saved cover on a background DecodeTask.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.client.result.ParsedResultType
import com.google.zxing.client.result.ResultParser
import analytics.Analytics
import events.AppEventDispatcher
import kotlin.jvm.internal.Ref
import permission.StoragePermission
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.SettingConfig
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrFileHelper
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView
import src.ad.adapters.SlotAdLoader

/**
 * Description: Result Page of a created code (extras type, text, from, code_bean_json; history_id
 * and history_time when it reopens a stored one).
 */
class EditResultActivity : BaseActivity(), View.OnClickListener {
    var bitmap: Bitmap? = null
    /**
     * Becomes true only when the History built in initView still reports historyType -1, meaning
     * it is treated as a record not yet stored.
     */
    var needInsert = false
    var createType: String? = null
    var createText: String? = null
    /**
     * Raw JSON from the code_bean_json extra, kept as given and copied into history.details for
     * new records.
     */
    var jsonBean: String? = null
    /**
     * Stays null when the extra is missing, which turns off the cover, verify and re-decorate
     * paths and makes download render from createText instead.
     */
    var codeBean: CodeBean? = null
    var history: History? = null
    /**
     * Read by showResult; while it is null, the verified text stays hidden.
     */
    var currentResult: Result? = null
    /**
     * Written by both showResult and processResult, so the last of the two to run wins.
     */
    var resultText: String? = null
    /**
     * Set by verify before the decode starts, so a second tap returns early.
     */
    var isVerifying = false
    var isVerified = false
    var verifyFailed = false
    /**
     * Holds the running DecodeTask; showResult clears it.
     */
    var verifyTask: DecodeTask? = null
    @JvmField
    var dialogChoice = 0
    var saveDenyClicked = false
    /**
     * Toggles between 0 and 1 in showStorageDialog.
     */
    private var storageDialogCount = 0
    /**
     * Set on the first template save tap and not cleared here, so later taps still toast and log
     * but queue no second save.
     */
    private var isSavingTemplate = false

    override fun getResID() = R.layout.activity_create_result

    override fun initView(view: View) {
        // Initialize UI
        findViewById<ToolbarView>(R.id.toolbar)!!.apply {
            setToolbarTitle(R.string.result_title)
            // The click listener gets this activity, so back handling lives in
            // EditResultBackListener.
            setOnToolbarClickListener(EditResultBackListener(this@EditResultActivity))
        }

        findViewById<View>(R.id.viewcode_share_btn)!!.setOnClickListener(this@EditResultActivity)
        findViewById<View>(R.id.viewcode_redecorate)!!.setOnClickListener(this@EditResultActivity)
        findViewById<View>(R.id.viewcode_btn)!!.setOnClickListener(this@EditResultActivity)
        findViewById<View>(R.id.viewcode_add_btn)!!.setOnClickListener(this@EditResultActivity)
        findViewById<View>(R.id.download_btn)!!.setOnClickListener(this@EditResultActivity)
        findViewById<View>(R.id.verify_qr_code)!!.setOnClickListener(this@EditResultActivity)
        findViewById<View>(R.id.viewcode_vip)!!.setOnClickListener(this@EditResultActivity)

        // VIP users never see the VIP card.
        if (App.instance.isUserEligible()) {
            findViewById<View>(R.id.viewcode_vip)!!.visibility = View.GONE
        }

        val intent = intent
        createType = intent.getStringExtra("type")
        createText = intent.getStringExtra("text")
        val from = intent.getStringExtra("from")
        // -1 marks a missing extra; history_time is only applied when history_id is present.
        val historyId = intent.getLongExtra("history_id", -1L)
        val historyTime = intent.getLongExtra("history_time", -1L)

        jsonBean = intent.getStringExtra("code_bean_json")

        // Gson returns null for a null string, so no code_bean_json extra leaves codeBean null
        // rather than failing.
        codeBean = Gson().fromJson(jsonBean, CodeBean::class.java)

        // Any failure loading the frame cover is swallowed so the page still opens without it.
        try {
            if (codeBean != null) {
                if (!TextUtils.isEmpty(codeBean!!.frame?.cover)) {
                    // The cover is a URI string; the image view loads it directly from that URI.
                    val bgUri = Uri.parse(codeBean!!.frame?.cover)
                    findViewById<ImageView>(R.id.viewcode_img_content)!!.setImageURI(bgUri)
                }
            }
        } catch (e: Exception) {
        }

        // The result is built with no raw bytes or result points; only the text and the QR_CODE
        // format feed the history.
        val textResult = Result(createText, null, null, BarcodeFormat.QR_CODE)
        // ResultParser picks a ParsedResult kind from the text's content; its displayResult
        // becomes the history name and display text.
        val result = ResultParser.parseResult(textResult)

        history = History()

        history?.rawText = textResult.text
        history?.format = textResult.barcodeFormat.toString()
        if (historyId != -1L) {
            history?.id = historyId
            history?.time = historyTime
        } else {
            // A new code takes the timestamp the Result got when it was constructed above.
            history?.time = textResult.timestamp
        }

        val type = createType
        if (history?.historyType == -1) {
            needInsert = true
            history?.historyType = 3
            // Carriage returns are stripped, so a vCard line ending "\r\n" is stored as "\n".
            val resultDisplay = result.displayResult.replace("\r", "")
            history?.display = resultDisplay
            history?.name = resultDisplay
            history?.details = jsonBean
            val historyItem: History? = history
            if (historyItem != null && type != null) {
                // Maps the create type name to resultType (the ParsedResultType ordinal the
                // history readers compare with; Clipboard is the one after ZXing's last), plus
                // resultSecondType for the social and app link kinds that share URI. A type not
                // listed leaves both fields untouched.
                when (type) {
                    "Paypal" -> {
                        historyItem.resultType = ParsedResultType.URI.ordinal
                        historyItem.resultSecondType = 6
                    }

                    "Tiktok" -> {
                        historyItem.resultType = ParsedResultType.URI.ordinal
                        historyItem.resultSecondType = 11
                    }

                    "Contact" -> {
                        historyItem.resultType = ParsedResultType.ADDRESSBOOK.ordinal
                    }

                    "Spotify" -> {
                        historyItem.resultType = ParsedResultType.URI.ordinal
                        historyItem.resultSecondType = 4
                    }

                    "Calendar" -> {
                        historyItem.resultType = ParsedResultType.CALENDAR.ordinal
                    }

                    "Sms" -> {
                        historyItem.resultType = ParsedResultType.SMS.ordinal
                    }

                    "Url" -> {
                        historyItem.resultType = ParsedResultType.URI.ordinal
                    }

                    "Line" -> {
                        historyItem.resultType = ParsedResultType.URI.ordinal
                        historyItem.resultSecondType = 9
                    }

                    "Text" -> {
                        historyItem.resultType = ParsedResultType.TEXT.ordinal
                    }

                    "Wifi" -> {
                        historyItem.resultType = ParsedResultType.WIFI.ordinal
                    }

                    "Email" -> {
                        historyItem.resultType = ParsedResultType.EMAIL_ADDRESS.ordinal
                    }

                    "Phone" -> {
                        historyItem.resultType = ParsedResultType.TEL.ordinal
                    }

                    "Viber" -> {
                        historyItem.resultType = ParsedResultType.URI.ordinal
                        historyItem.resultSecondType = 5
                    }

                    "Clipboard" -> {
                        historyItem.resultType = ParsedResultType.values().size
                    }

                    "Facebook" -> {
                        historyItem.resultType = ParsedResultType.URI.ordinal
                        historyItem.resultSecondType = 3
                    }

                    "Youtube" -> {
                        historyItem.resultType = ParsedResultType.URI.ordinal
                        historyItem.resultSecondType = 2
                    }

                    "Twitter" -> {
                        historyItem.resultType = ParsedResultType.URI.ordinal
                        historyItem.resultSecondType = 7
                    }

                    "Linkedin" -> {
                        historyItem.resultType = ParsedResultType.URI.ordinal
                        historyItem.resultSecondType = 10
                    }

                    "Location" -> {
                        historyItem.resultType = ParsedResultType.GEO.ordinal
                    }

                    "Whatsapp" -> {
                        historyItem.resultType = ParsedResultType.URI.ordinal
                        historyItem.resultSecondType = 8
                    }

                    "Instagram" -> {
                        historyItem.resultType = ParsedResultType.URI.ordinal
                        historyItem.resultSecondType = 1
                    }
                }
            }
        }

        // An incoming history_id means this result reopens a stored record, so the create counter,
        // the insert and the interstitial are all skipped.
        if (historyId != -1L) {
            if (history != null) {
                history?.id = historyId
            }
        } else {
            // EditResultRunnable gets this activity with kind 0 here; the template save uses the
            // same class with kind 1.
            App.instance.runInBackground(EditResultRunnable(this@EditResultActivity, 0))
            // The counter is bumped before showIntersAd runs, so the first created code already
            // reaches it with creatTimes2 >= 1 and passes its "scanCount < 1" check.
            var currentScanCount = App.instance.userPrefs.creatTimes2

            var resultInterstitialAdStatus = App.instance.userPrefs.resultInterstitialStatus
            val firstInterstitialShowed = App.instance.userPrefs.firstInterstitialShowed

            // Gate for the first result interstitials: the message dialog shows first once
            // creatTimes2 exceeds 1, then again once it exceeds 3. Each showing advances
            // resultInterstitialStatus by one, so each step fires at most once.
            currentScanCount++
            App.instance.userPrefs.creatTimes2 = currentScanCount

            // Worked run with the ad never shown: create 1 gives count 1, status 0, and calls
            // showIntersAd. Create 2 gives count 2 > 1 and shows the notice (status 1). Create 3
            // fails 3 > 3 and calls showIntersAd. Create 4 shows the notice (status 2). From then
            // on every create calls showIntersAd. Once an ad has really shown,
            // firstInterstitialShowed skips both notices.
            if (firstInterstitialShowed) {
                showIntersAd()
            } else if (resultInterstitialAdStatus == 0 && currentScanCount > 1) {
                // A null positive listener just closes the dialog; the status is saved whether or
                // not the user reads it.
                AlertDialog.Builder(this).setMessage(R.string.result_ad_notice)
                    .setPositiveButton(android.R.string.ok, null).show()
                resultInterstitialAdStatus++
                App.instance.userPrefs.resultInterstitialStatus = resultInterstitialAdStatus
            } else if (resultInterstitialAdStatus == 1 && currentScanCount > 3) {
                AlertDialog.Builder(this).setMessage(R.string.result_ad_notice)
                    .setPositiveButton(android.R.string.ok, null).show()
                resultInterstitialAdStatus++
                App.instance.userPrefs.resultInterstitialStatus = resultInterstitialAdStatus
            } else {
                showIntersAd()
            }
        }

        // Runs after codeBean is parsed, because the button choice depends on the bean.
        showReDecorate(historyId, codeBean)

        Analytics.getInstance().logEvent("result_show_all")
        if (!TextUtils.isEmpty(from)) {
            // The source extra becomes part of the event name, so from = "scan" logs
            // "result_show_scan".
            Analytics.getInstance().logEvent("result_show_$from")
        }

        AppEventDispatcher.dispatch(1023)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 1106 comes from the add-to-picture pick. The chosen image goes to
        // EditResultSelectPicActivity together with the frame cover, carried as the intent data.
        if (requestCode == 1106 && resultCode == RESULT_OK) {
            if (data != null && data.data != null) {
                // The picked image URI is handed to EditResultCallbacks; a cancelled pick or one
                // with no data does nothing.
                EditResultCallbacks(this).onResult(data.data)
            }
        } else {
            // Any other request code, or a 1106 that did not return RESULT_OK, goes to the base
            // class.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Analytics.getInstance().logEvent("result_back")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.viewcode_add_btn -> {
                // ACTION_GET_CONTENT with an image MIME type lets any picker app answer; its
                // result returns through onActivityResult with request 1106.
                val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                startActivityForResult(pick, 1106)

                Analytics.getInstance().logEvent("result_add_to_picture")
            }

            R.id.viewcode_btn -> {
                // The toast and the analytics event come before the guard, so they repeat on every
                // tap even after the save has been queued.
                QrCodeUtils.showToast(R.string.result_saved_to_favourites)

                Analytics.getInstance().logEvent("result_save_to_template")

                if (isSavingTemplate) return
                isSavingTemplate = true
                // Save to db
                App.instance.runInBackground(EditResultRunnable(this, 1))
            }

            R.id.viewcode_redecorate -> {
                Analytics.getInstance().logEvent("result_decorate_click")
                AppEventDispatcher.dispatch(1021)
                // The event is dispatched before finish() closes this page.
                finish()
            }

            R.id.viewcode_share_btn -> {
                // Share and download use the same listener class and differ only in kind: 1 for
                // share, 0 for download.
                StoragePermission.check(this, EditResultPermissionListener(this, 1))

                Analytics.getInstance().logEvent("result_share")
            }

            R.id.download_btn -> {
                StoragePermission.check(this, EditResultPermissionListener(this, 0))

                Analytics.getInstance().logEvent("result_download")
            }

            R.id.verify_qr_code -> {
                verify()
            }

            R.id.viewcode_vip -> {
                EditResultCallbacks(this).onClick()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result is forwarded to StoragePermission so the listener passed to its check call
        // hears the outcome.
        StoragePermission.onResult(requestCode, grantResults)
    }

    /** Decodes the saved cover with ZXing; EditResultCallback or EditResultFailCallback (kind 1) ends it. */
    fun verify() {
        if (isVerifying) return
        // Nothing to decode means a silent return, with no spinner or flag change: no bean, no
        // frame, no cover, or a URI with no path.
        val cover = codeBean?.frame?.cover ?: return
        val path = Uri.parse(cover).path ?: return
        isVerifying = true
        showLoading(true)
        Analytics.getInstance().logEvent("qr_result_verify")
        // The decode runs on the background path with success and failure callbacks of kind 1,
        // both bound to this activity.
        val task = DecodeTask(path, this, true, EditResultCallback(this, 1), EditResultFailCallback(this, 1))
        verifyTask = task
        App.instance.runInBackground(task)
    }

    fun showLoading(show: Boolean) {
        findViewById<View>(R.id.result_loading)!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Shows (or hides) the decoded text under the code. */
    fun showResult(show: Boolean) {
        // Clearing the task and hiding the spinner happen whether the text is shown or not, so a
        // failure path can also call this with false.
        verifyTask = null
        showLoading(false)
        val text = findViewById<TextView>(R.id.viewcode_text_content)!!
        val result = currentResult
        if (show && result != null) {
            resultText = result.text
            // The decoded text fills the result_verified format string.
            text.text = getString(R.string.result_verified, result.text)
            text.visibility = View.VISIBLE
        } else {
            text.visibility = View.GONE
        }
    }

    /** A decoded code's text becomes this page's text. */
    fun processResult(result: Result) {
        resultText = result.text
    }

    /** The size dialog shows once; after that the saved size is used at once. */
    fun maybeShowDownloadSizeDialog() {
        if (App.instance.userPrefs.downloadImgSizePromptShown) {
            // Once the prompt flag is set, the stored imgSize is used without asking.
            downloadImage()
            return
        }
        val content = LayoutInflater.from(this).inflate(R.layout.dialog_edit_result_download_size, null, false)
        val sizes = content.findViewById<RadioGroup>(R.id.download_size_group)!!
        // IntRef lets the radio listener lambda change the size that DialogClickListener later
        // reads. Stored 2 checks large, 1 checks medium, and any other value (say 5) checks small.
        val chosen = Ref.IntRef()
        chosen.element = App.instance.userPrefs.imgSize
        sizes.check(if (chosen.element == 2) R.id.download_size_large else if (chosen.element == 1) R.id.download_size_medium else R.id.download_size_small)
        sizes.setOnCheckedChangeListener { _, id ->
            chosen.element = if (id == R.id.download_size_large) 2 else if (id == R.id.download_size_medium) 1 else 0
        }
        // The same BooleanRef goes to the dismiss handler and to DialogClickListener, which also
        // gets the chosen size, the dialog and this activity.
        val selected = Ref.BooleanRef()
        val dialog = MaterialDialog(this)
        dialog.customView(view = content)
        // onDismiss fires on every close, including select, cancel and outside taps.
        dialog.onDismiss { EditExitDialogListener(1, selected).onFailed(it) }
        content.findViewById<View>(R.id.download_size_select)!!
            .setOnClickListener(DialogClickListener(selected, chosen, dialog, this, 0))
        // Cancel only dismisses, so it ends in the same onDismiss handler as every other close.
        content.findViewById<View>(R.id.download_size_cancel)!!.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /** Renders the code at the chosen size and writes it into the gallery in the chosen format. */
    fun downloadImage() {
        val config = SettingConfig()
        config.errorLevel = App.instance.userPrefs.errorLevel
        config.imgSize = App.instance.userPrefs.imgSize
        config.imgFormat = App.instance.userPrefs.imgFormat
        val cover = codeBean?.frame?.cover
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded,
        // which falls back to rendering the code.
        val source = if (cover != null) BitmapFactory.decodeFile(Uri.parse(cover).path) else null
        val image = if (source != null) {
            val side = SettingConfig.getImageSide(config)
            // Width becomes the configured side and height keeps the aspect ratio. Side 1000 with
            // an 800x1200 cover gives 1000x1500. Multiplying before dividing keeps integer
            // truncation to the last step.
            Bitmap.createScaledBitmap(source, side, side * source.height / source.width, true)
        } else {
            // Without a cover, the code is rendered from createText and the bean at scale 1.
            QrCodeUtils.renderQrCode(createText, codeBean, config, 1f)
        }
        App.instance.runInBackground {
            // Writing to the gallery runs off the main thread, so the failure toast has to be
            // posted back with runOnUiThread.
            val saved = QrFileHelper.saveBitmapToGallery(this, image, config)
            if (!saved) {
                runOnUiThread { Toast.makeText(this, R.string.result_save_failed, Toast.LENGTH_SHORT).show() }
            }
        }
    }

    fun showIntersAd() {
        Analytics.getInstance().logEvent("resultback_ad_opportunity")
        // With no create recorded yet, no interstitial is offered.
        val scanCount = App.instance.userPrefs.creatTimes2
        if (scanCount < 1) {
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        val showInterstitialTime = App.instance.userPrefs.lastInterstitialTime
        // Throttle: an interstitial is refused if the last one was shown 45 000 ms or less ago.
        if (currentTimeMillis - showInterstitialTime <= 45 * 1000) {
            return
        }

        // Eligible users and offline devices never reach the ad lookup.
        if (!App.instance.isUserEligible() && QrCodeUtils.isNetworkConnected) {
            val networkList = ArrayList<String>()
            networkList.add("ab_interstitial_h")
            networkList.add("lovin_media_interstitial")
            networkList.add("ab_interstitial")
            // The three slot names and the placement strings go to SlotAdLoader; a null return
            // simply shows nothing.
            val adInstance = SlotAdLoader.getFirstAvailableAd(this, networkList, "resultback", "scanresult_back", "splash")
            if (adInstance != null) {
                adInstance.show(this)
                // The time and first-shown flag are written only when an ad exists, so the 45 s
                // throttle counts from the last real showing. firstInterstitialShowed also makes
                // initView skip the notice dialogs from then on.
                App.instance.userPrefs.lastInterstitialTime = System.currentTimeMillis()
                App.instance.userPrefs.firstInterstitialShowed = true
                Analytics.getInstance().logEvent("resultback_ad_show")
            }
        }
    }

    /*
    Only for a code without a saved history that has a bean:
    edited beans show the save button, the others show re-decorate.
     */
    fun showReDecorate(historyId: Long, codeBean: CodeBean?) {
        // For a reopened history (id not -1), or when there is no bean, both buttons keep their
        // layout visibility.
        if (historyId == -1L && codeBean != null) {
            if (codeBean.isEditBean()) {
                findViewById<View>(R.id.viewcode_btn)!!.visibility = View.VISIBLE
                findViewById<View>(R.id.viewcode_redecorate)!!.visibility = View.GONE
            } else {
                findViewById<View>(R.id.viewcode_btn)!!.visibility = View.GONE
                findViewById<View>(R.id.viewcode_redecorate)!!.visibility = View.VISIBLE

                Analytics.getInstance().logEvent("result_default_show")
            }
        }
    }

    // Shows the dialog on one call and only resets the counter on the next one
    fun showStorageDialog() {
        // Worked sequence: the first call moves the count 0 to 1 and shows the dialog, the second
        // resets it to 0 without showing, and the third shows again. A finishing activity never
        // shows it and never changes the count.
        if (storageDialogCount == 0 && !isFinishing) {
            storageDialogCount++
            val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_permission2, null, false)
            val title = dialogView.findViewById<TextView>(R.id.permission_title)!!
            val description = dialogView.findViewById<TextView>(R.id.permission_msg)!!
            val confirm = dialogView.findViewById<TextView>(R.id.permission_allow)!!
            val close = dialogView.findViewById<View>(R.id.permission_deny)!!
            title.setText(R.string.permission_request_storage_title)
            description.setText(R.string.permission_request_storage_save_msg)
            // Flag shared between the confirm and dismiss listeners
            val confirmed = booleanArrayOf(false)
            val dialog = CustomDialog.Builder(this).setView(dialogView).setCloseIconShow(false)
                .setDismissListener(EditResultDismissListener(confirmed, this)).create()
            confirm.setOnClickListener {
                // The flag is set before dismiss(), because dismissing runs the dismiss listener
                // at once and it must already see true.
                confirmed[0] = true
                dialog.dismiss()
                // The "package" URI built from this app's package name opens this app's details
                // page in system settings.
                val settings = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
                startActivity(settings)
            }
            // Closing dismisses with the flag still false.
            close.setOnClickListener { dialog.dismiss() }
            dialog.show()
        } else if (storageDialogCount >= 1) {
            storageDialogCount = 0
        }
    }
}
