package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager

import common.util.ext.AppUtils

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.safedk.android.utils.Logger

import java.util.ArrayList

import app.qr.maker.core.callback.AdLoadListener
import app.qr.maker.core.callback.DialogCloseListener
import app.qr.maker.core.callback.DialogDismissListener
import app.qr.maker.core.callback.DialogShowListener
import app.qr.maker.core.callback.ResultAdInitListener
import app.qr.maker.core.callback.ShareResultCallback
import app.qr.maker.core.callback.StorageConfirmListener
import app.qr.maker.core.callback.ToolbarBackListener
import app.qr.maker.core.callback.ToolbarRightListener
import app.qr.maker.core.vip.VipNavigator
import app.qr.maker.core.analytics.Analytics
import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.DatabaseManager
import app.qr.maker.core.utils.AdConfig
import app.qr.maker.core.utils.DialogUtils
import app.qr.maker.core.utils.NetworkUtils
import app.qr.maker.core.utils.TimeUtils

import ad.mediation.core.AdEventListener
import ad.mediation.core.AdInstance
import ad.mediation.core.AdManager
import ad.track.event.AdEventLogger

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.RippleTransitionView
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.photoview.PhotoView

/**
 * Description: Result Page
 */
class CreateResultActivity : BaseActivity(), View.OnClickListener {
    var bitmap: Bitmap? = null
    var needInsert = false
    var createType: String? = null
    var createText: String? = null
    var jsonBean: String? = null
    var codeBean: CodeBean? = null
    var history: History? = null
    private var storageDialogCount = 0
    private var isAdShown = false
    private var isSavingTemplate = false

    companion object {
        const val STATE_IDLE = 0

        fun safeStartActivity(
            baseActivity: BaseActivity,
            intent: Intent?
        ) {
            // Logging happens before the null check, so it is recorded even when no intent is
            // started.
            Logger.d("SafeDK-Special|SafeDK: Call> Lqrcodegenerator/qrcreator/qrmaker/createqrcode/base/BaseActivity;->startActivity(Landroid/content/Intent;)V")
            // A null intent is silently ignored.
            intent ?: return
            baseActivity.startActivity(intent)
        }
    }

    private class ResultPageAdListener : AdEventListener {
        override fun onAdClicked(ad: AdInstance) {
            Analytics.getInstance().logAdClick("resultpage")
        }

        override fun onAdLoaded(ad: AdInstance) {}

        override fun onAdClosed(ad: AdInstance) {}

        override fun onError(error: String) {}
    }

    private class ResultBackAdListener : AdEventListener {
        override fun onAdClicked(ad: AdInstance) {
            Analytics.getInstance().logAdClick("resultback")
        }

        override fun onAdLoaded(ad: AdInstance) {}

        override fun onAdClosed(ad: AdInstance) {}

        override fun onError(error: String) {}
    }

    override fun getResID() = R.layout.a3

    override fun initView(view: View?) {
        // Initialize UI
        findViewById<ToolbarView>(R.id.toolbar).apply {
            setToolbarTitle(R.string.jv)
            setWhiteStyle()
            setToolbarRightBtn1Show(true)
            setToolbarRightBtn1Res(R.drawable.po)
            setOnToolbarClickListener(ToolbarBackListener(this@CreateResultActivity))
            setOnToolbarRightClickListener(ToolbarRightListener(this@CreateResultActivity))
        }

        findViewById<LinearLayout>(R.id.viewcode_share_btn).setOnClickListener(this@CreateResultActivity)
        findViewById<LinearLayout>(R.id.viewcode_redecorate).setOnClickListener(this@CreateResultActivity)
        findViewById<LinearLayout>(R.id.viewcode_btn).setOnClickListener(this@CreateResultActivity)
        findViewById<FrameLayout>(R.id.viewcode_add_btn).setOnClickListener(this@CreateResultActivity)
        findViewById<ImageView>(R.id.viewcode_img_content).setOnClickListener(this@CreateResultActivity)
        findViewById<CardView>(R.id.viewcode_vip).setOnClickListener(this@CreateResultActivity)
        findViewById<TextView>(R.id.viewcode_vip_btn).setOnClickListener(this@CreateResultActivity)
        findViewById<PhotoView>(R.id.photo_view).setOnClickListener(this@CreateResultActivity)
        findViewById<CardView>(R.id.vip_billing_layout_festival).setOnClickListener(this@CreateResultActivity)
        findViewById<CardView>(R.id.vip_festival_btn).setOnClickListener(this@CreateResultActivity)

        if (App.instance.settings.isFestivalTime()) {
            findViewById<CardView>(R.id.vip_billing_layout_festival).visibility = View.VISIBLE
            findViewById<CardView>(R.id.viewcode_vip).visibility = View.GONE
            val vipDayEnd = TimeUtils.formatDate(VipNavigator.getFestivalEndTime())
            val vipDayStart = TimeUtils.formatDate(VipNavigator.getFestivalStartTime())
            findViewById<TextView>(R.id.vip_festival_time).text = resources.getString(
                R.string.p8, "$vipDayStart - $vipDayEnd"
            )

            // Festival type 1 shows the 80-off layout with background h3; any other type shows the
            // 60-off layout with background gs.
            if (App.instance.settings.getFestivalType() == 1) {
                findViewById<ConstraintLayout>(R.id.vip_billing_layout_festival_80_off).visibility =
                        View.VISIBLE
                findViewById<ConstraintLayout>(R.id.vip_billing_layout_festival_60_off).visibility =
                        View.GONE
                findViewById<LinearLayout>(R.id.vip_festival_btn_bg).setBackgroundResource(R.drawable.h3)
            } else {
                findViewById<ConstraintLayout>(R.id.vip_billing_layout_festival_80_off).visibility =
                        View.GONE
                findViewById<ConstraintLayout>(R.id.vip_billing_layout_festival_60_off).visibility =
                        View.VISIBLE
                findViewById<LinearLayout>(R.id.vip_festival_btn_bg).setBackgroundResource(R.drawable.gs)
            }
        } else {
            findViewById<CardView>(R.id.vip_billing_layout_festival).visibility = View.GONE
            findViewById<CardView>(R.id.viewcode_vip).visibility = View.VISIBLE
        }

        // VIP users never see the regular VIP card, even when the festival branch above has just
        // set its visibility.
        if (App.instance.isVip()) {
            findViewById<CardView>(R.id.viewcode_vip).visibility = View.GONE
        }

        val intent = intent
        createType = intent.getStringExtra("type")
        createText = intent.getStringExtra("text")
        val from = intent.getStringExtra("from")
        val historyId = intent.getLongExtra("history_id", -1L)
        val historyTime = intent.getLongExtra("history_time", -1L)

        // jsonBean is still null at this point, so the value comes entirely from
        // AppUtils.loadCodeJson.
        jsonBean = AppUtils.loadCodeJson(this@CreateResultActivity, jsonBean)

        val display = (application.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val displayWidth: Point
        val width = run {
            displayWidth = Point()
            display.getSize(displayWidth)
            displayWidth
        }
        val dimensionPixelOffset = resources.getDimensionPixelOffset(R.dimen.m5)

        // Gson returns null for null or empty JSON, which is why codeBean is null-checked
        // everywhere below.
        codeBean = Gson().fromJson(jsonBean, CodeBean::class.java)

        // Any failure parsing or loading the frame cover is swallowed so the page still opens
        // without the background image.
        try {
            if (codeBean != null) {
                if (!TextUtils.isEmpty(codeBean!!.frame?.cover)) {
                    val bgUri = Uri.parse(codeBean!!.frame?.cover)
                    Glide.with(this@CreateResultActivity).load(bgUri).into(findViewById<ImageView>(R.id.viewcode_img_content))
                    Glide.with(this@CreateResultActivity).load(bgUri).into(findViewById<PhotoView>(R.id.photo_view))
                }
            }
        } catch (e: Exception) {
        }


        // The result is built with no raw bytes or result points; only the text and the QR_CODE
        // format feed the history and handler.
        val textResult = Result(createText, null, null, BarcodeFormat.QR_CODE)
        val result = AppUtils.createResultHandler(this, textResult)

        history = History()

        history?.rawText = textResult.text
        history?.format = textResult.barcodeFormat.toString()
        // A reopened record keeps its stored id and time; a new one takes the zxing Result's
        // creation timestamp.
        if (historyId != -1L) {
            history?.id = historyId
            history?.time = historyTime
        } else {
            history?.time = textResult.timestamp
        }

        val type = createType
        // Only a fresh History still at historyType -1 is classified and marked for insert. Its
        // display, name and details come from the parsed result and the code JSON.
        if (history?.historyType == -1) {
            needInsert = true
            history?.historyType = 3
            val resultDisplay = result.getDisplayContents().toString()
            history?.display = resultDisplay
            history?.name = resultDisplay
            history?.details = jsonBean
            val historyItem: History? = history
            if (historyItem != null && type != null) {
                // Maps the create type name to resultType, plus resultSecondType for the social
                // and app link kinds that share resultType 4. A type not listed leaves both fields
                // untouched.
                when (type) {
                    "Paypal" -> {
                        historyItem.resultType = 4
                        historyItem.resultSecondType = 6
                    }

                    "Tiktok" -> {
                        historyItem.resultType = 4
                        historyItem.resultSecondType = 11
                    }

                    "Contact" -> {
                        historyItem.resultType = 1
                    }

                    "Spotify" -> {
                        historyItem.resultType = 4
                        historyItem.resultSecondType = 4
                    }

                    "Calendar" -> {
                        historyItem.resultType = 8
                    }

                    "Sms" -> {
                        historyItem.resultType = 7
                    }

                    "Url" -> {
                        historyItem.resultType = 4
                    }

                    "Line" -> {
                        historyItem.resultType = 4
                        historyItem.resultSecondType = 9
                    }

                    "Text" -> {
                        historyItem.resultType = 0
                    }

                    "Wifi" -> {
                        historyItem.resultType = 9
                    }

                    "Email" -> {
                        historyItem.resultType = 2
                    }

                    "Phone" -> {
                        historyItem.resultType = 6
                    }

                    "Viber" -> {
                        historyItem.resultType = 4
                        historyItem.resultSecondType = 5
                    }

                    "Clipboard" -> {
                        historyItem.resultType = 12
                    }

                    "Facebook" -> {
                        historyItem.resultType = 4
                        historyItem.resultSecondType = 3
                    }

                    "Youtube" -> {
                        historyItem.resultType = 4
                        historyItem.resultSecondType = 2
                    }

                    "Twitter" -> {
                        historyItem.resultType = 4
                        historyItem.resultSecondType = 7
                    }

                    "Linkedin" -> {
                        historyItem.resultType = 4
                        historyItem.resultSecondType = 10
                    }

                    "Location" -> {
                        historyItem.resultType = 5
                    }

                    "Whatsapp" -> {
                        historyItem.resultType = 4
                        historyItem.resultSecondType = 8
                    }

                    "Instagram" -> {
                        historyItem.resultType = 4
                        historyItem.resultSecondType = 1
                    }
                }
            }
        }

        // An incoming history_id means this result reopens a stored record, so the create counter,
        // the interstitial and the ResultAdInitListener work are all skipped.
        if (historyId != -1L) {
            if (history != null) {
                history?.id = historyId
            }
        } else {
            App.instance.runOnBackground(ResultAdInitListener(this@CreateResultActivity))
            // The counter is bumped before showIntersAd runs, so the first created code already
            // reaches it with createCount >= 1 and passes its "scanCount < 1" check.
            var currentScanCount = App.instance.settings.createCount

            var resultInterstitialAdStatus = App.instance.settings.resultInterstitialStatus
            val firstInterstitialShowed = App.instance.settings.firstInterstitialShowed

            // Gate for the first result interstitials: the message dialog (R.string.gl) shows
            // first once createCount exceeds 1, then again once it exceeds 3. Each showing
            // advances resultInterstitialStatus by one, so each step fires at most once.
            currentScanCount++
            App.instance.settings.createCount = currentScanCount

            // Reset before the branch so a force flag left from an earlier result page never
            // carries over; only the status <= 2 branch sets it again.
            AdConfig.forceShowInterstitial = false
            // Once firstInterstitialShowed is set, the dialog steps above are skipped entirely and
            // the interstitial path is always taken.
            if (firstInterstitialShowed) {
                showIntersAd()
            } else if (resultInterstitialAdStatus == 0 && currentScanCount > 1) {
                DialogUtils.showMessageDialog(
                    this,
                    App.instance.resources.getString(R.string.gl)
                )
                resultInterstitialAdStatus++
                App.instance.settings.resultInterstitialStatus = resultInterstitialAdStatus
            } else if (resultInterstitialAdStatus == 1 && currentScanCount > 3) {
                DialogUtils.showMessageDialog(
                    this,
                    App.instance.resources.getString(R.string.gl)
                )
                resultInterstitialAdStatus++
                App.instance.settings.resultInterstitialStatus = resultInterstitialAdStatus
            } else if (resultInterstitialAdStatus <= 2) {
                AdConfig.forceShowInterstitial = true
                showIntersAd()
            } else {
                showIntersAd()
            }
        }

        showReDecorate(historyId, codeBean)

        Analytics.getInstance().sendEvent("result_show_all")
        if (!TextUtils.isEmpty(from)) {
            Analytics.getInstance().sendEvent("result_show_$from")
        }

        AppUtils.postEvent(1023)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 1106 comes from the add-to-picture pick. The chosen image goes to
        // ResultSelectPicActivity together with the frame cover, carried as the intent data when
        // one exists.
        if (requestCode == 1106 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.data != null) {

                val newCodeBean = Intent(this, ResultSelectPicActivity::class.java)
                if (codeBean != null) {
                    if (!TextUtils.isEmpty(codeBean!!.frame?.cover)) {
                        val bgUri = Uri.parse(codeBean!!.frame?.cover)
                        newCodeBean.data = bgUri
                    }
                }

                newCodeBean.putExtra("img_uri", data.data.toString())
                safeStartActivity(
                    this@CreateResultActivity,
                    newCodeBean
                )
            }
        } else if (requestCode == 1107) {
            // Uses the activity's own launch intent data, not the returned one, to refresh the
            // thumbnail.
            findViewById<ImageView>(R.id.viewcode_img_content).setImageURI(intent.data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // While the full-screen photo view is expanded, back only collapses it and restores the
        // status bar colour instead of leaving the page.
        if (findViewById<RippleTransitionView>(R.id.photo_view_layout).visibility == View.VISIBLE) {
            findViewById<RippleTransitionView>(R.id.photo_view_layout).unexpand()
            AppUtils.setStatusBarColor(this, ContextCompat.getColor(App.instance, R.color.bg_color))
        } else {
            super.onBackPressed()
            Analytics.getInstance().sendEvent("result_back")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.viewcode_add_btn -> {
                AppUtils.pickImage(this@CreateResultActivity, 1106)

                Analytics.getInstance().sendEvent("result_add_to_picture")
            }

            R.id.viewcode_btn -> {
                AppUtils.showToast(R.string.k7)

                Analytics.getInstance().sendEvent("result_save_to_template")

                // Guard against repeated taps starting several background updates; the flag is
                // never cleared here, so saving happens at most once per activity instance.
                if (isSavingTemplate) return
                isSavingTemplate = true
                // Save to db
                App.instance.runOnBackground {
                    if (history != null) {
                        history?.favType = 1
                        // blockingGet waits for the update on the background thread; the changed
                        // count is read but not used for any decision.
                        val changed = DatabaseManager.getInstance().historyRepository
                            .update(history!!).blockingGet()
                        changed.toInt()

                        AppUtils.postEvent(1007)
                    }
                }
            }

            R.id.viewcode_img_content -> {
                // Zoom is reset before expanding so the viewer always opens at scale 1.
                findViewById<PhotoView>(R.id.photo_view).setScale(1f)

                findViewById<RippleTransitionView>(R.id.photo_view_layout).expand()
                AppUtils.setStatusBarColor(this@CreateResultActivity, Color.BLACK)

                Analytics.getInstance().sendEvent("result_thumbnail_click")
            }

            R.id.photo_view -> {
                findViewById<RippleTransitionView>(R.id.photo_view_layout).unexpand()
                AppUtils.setStatusBarColor(this@CreateResultActivity, ContextCompat.getColor(App.instance, R.color.bg_color))
            }

            R.id.viewcode_redecorate -> {
                Analytics.getInstance().sendEvent("result_decorate_click")
                AppUtils.postEvent(1021)
                // Re-decorate closes this page after posting event 1021.
                finish()
            }

            R.id.viewcode_share_btn -> {
                AppUtils.checkPermissions(
                    this@CreateResultActivity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                    ShareResultCallback(this@CreateResultActivity)
                )

                Analytics.getInstance().sendEvent("result_share")
            }

            R.id.viewcode_vip, R.id.viewcode_vip_btn, R.id.vip_billing_layout_festival, R.id.vip_festival_btn -> {
                VipNavigator.openVipPage(this@CreateResultActivity, 5, null, "result_vip_click")
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // These two results are discarded; the values are queried again below where they are used.
        App.instance.isVip()
        NetworkUtils.isNetworkAvailable()
        Analytics.getInstance().logAdOpportunity("resultpage")
        val vip = App.instance.isVip()
        if (!vip) {
            Analytics.getInstance().logAdOpen("resultpage")
            if (!NetworkUtils.isNetworkAvailable()) {
                Analytics.getInstance().logAdNoNetwork("resultpage")
            } else {
                Analytics.getInstance().logAdWithNetwork("resultpage")
                val networkList = ArrayList<String>()
                networkList.add("adm_h")
                networkList.add("lovin_media")
                networkList.add("adm")
                // A cached native ad from the listed networks is shown at once. Otherwise a load
                // is started with arguments 3 and 500L, and the result is handled by
                // AdLoadListener.
                val naiveAd = AdManager.getAd(this, networkList, "resultpage_naive", "scanresult_native")
                if (naiveAd != null) {
                    showResultAd(naiveAd)
                } else {
                    AdManager.getAdLoader("resultpage_naive", this)
                        .loadAd(this, 3, 500L, AdLoadListener(this))
                }
            }
        } else {
            Analytics.getInstance().logAdClose("resultpage")
            // For VIP users any previously added native ad view is removed and its card hidden.
            findViewById<CardView>(R.id.viewcode_ad_card)?.removeAllViews()
            findViewById<CardView>(R.id.viewcode_ad_card)?.visibility = View.GONE
        }
    }

    fun showIntersAd() {

        Analytics.getInstance().logAdOpportunity("resultback")
        // With no create recorded yet, no interstitial is offered; this is logged as a closed
        // opportunity.
        val scanCount = App.instance.settings.createCount
        if (scanCount < 1) {
            Analytics.getInstance().logAdClose("resultback")
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        val showInterstitialTime = App.instance.settings.lastInterstitialTime
        // Throttle: an interstitial is refused if the last one was shown 45 000 ms or less ago.
        // For example, last shown at t=100 000, a call at t=145 000 is refused and one at t=145
        // 001 may show.
        if (currentTimeMillis - showInterstitialTime <= 45 * 1000) {
            Analytics.getInstance().logAdClose("resultback")
            return
        }

        if (!App.instance.isVip()) {
            Analytics.getInstance().logAdOpen("resultback")
            if (!NetworkUtils.isNetworkAvailable()) {
                Analytics.getInstance().logAdNoNetwork("resultback")
            } else {
                Analytics.getInstance().logAdWithNetwork("resultback")
                val networkList: MutableList<String> = ArrayList()
                networkList.add("ab_interstitial_h")
                networkList.add("lovin_media_interstitial")
                networkList.add("ab_interstitial")
                val adInstance = AdManager.getAd(
                    this, networkList, "resultback", "scanresult_back", "splash"
                )
                if (adInstance != null) {
                    adInstance.setAdListener(ResultBackAdListener())
                    adInstance.show(this, "resultback")
                    val thisTime =
                        System.currentTimeMillis()
                    // The timestamp is written only after show() is called, so loads that return
                    // no ad never restart the 45 s window.
                    App.instance.settings.lastInterstitialTime = thisTime
                    Analytics.getInstance().logAdShow("resultback")

                    AdEventLogger.getInstance().trackAdShow(adInstance, "ad_resultback_adshow")
                }
            }
        } else {
            Analytics.getInstance().logAdClose("resultback")
        }
    }

    fun showResultAd(ad: AdInstance) {
        val nativePid = AdManager.getAdConfig("resultpage_naive")

        ad.setAdListener(ResultPageAdListener())
        val selfRenderView = ad.getAdView(this, nativePid)
        // Nothing is shown when the ad yields no view. After a successful show, the next native ad
        // is preloaded.
        if (selfRenderView != null) {
            // Ad loaded
            TransitionManager.beginDelayedTransition(findViewById<LinearLayout>(R.id.viewcode_contents_card))
            findViewById<CardView>(R.id.viewcode_ad_card)?.removeAllViews()
            findViewById<CardView>(R.id.viewcode_ad_card)?.addView(selfRenderView)
            findViewById<CardView>(R.id.viewcode_ad_card)?.visibility = View.VISIBLE

            AdEventLogger.getInstance().trackAdShow(ad, "ad_resultpage_adshow")

            Analytics.getInstance().logAdShow("resultpage")

            AdManager.getAdLoader("resultpage_naive", this).preloadAd(this)
        }
    }

    /*
    Only for a code without a saved history that has a bean:
    edited beans show the save button, the others show re-decorate.
     */
    fun showReDecorate(historyId: Long, codeBean: CodeBean?) {
        if (historyId == -1L && codeBean != null) {
            if (codeBean.isEditBean()) {
                findViewById<LinearLayout>(R.id.viewcode_btn).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.viewcode_redecorate).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.viewcode_btn).visibility = View.GONE
                findViewById<LinearLayout>(R.id.viewcode_redecorate).visibility = View.VISIBLE

                Analytics.getInstance().sendEvent("result_default_show")
            }
        }
    }

    // Shows the dialog on one call and only resets the counter on the next one
    fun showStorageDialog() {
        if (storageDialogCount == 0 && !isFinishing) {
            storageDialogCount++
            val dialogView = LayoutInflater.from(this).inflate(R.layout.c4, null, false)
            val icon = dialogView.findViewById<ImageView>(R.id.rl)
            val title = dialogView.findViewById<TextView>(R.id.rn)
            val description = dialogView.findViewById<TextView>(R.id.rm)
            val confirm = dialogView.findViewById<TextView>(R.id.rj)
            val close = dialogView.findViewById<View>(R.id.rk)
            icon.setImageResource(R.drawable.px)
            title.setText(R.string.jn)
            description.setText(R.string.jk)
            // Flag shared between the confirm and dismiss listeners
            val confirmed = booleanArrayOf(false)
            val dialog = CustomDialog.Builder(this).setView(dialogView).setCloseIconShow(false)
                .setOnShowListener(DialogShowListener())
                .setDismissListener(DialogDismissListener(confirmed, this)).create()
            confirm.setOnClickListener(StorageConfirmListener(confirmed, dialog, this))
            close.setOnClickListener(DialogCloseListener(dialog))
            dialog.show()
        } else if (storageDialogCount >= 1) {
            storageDialogCount = 0
        }
    }
}
