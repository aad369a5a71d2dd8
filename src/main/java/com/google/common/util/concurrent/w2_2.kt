/*
 * Runs one small app task chosen by kind. The tasks post fixed event codes to AppEventDispatcher,
 * log analytics driven by user preference flags, show toasts, load emoji support, or prepare
 * template assets and covers. Kinds 0, 1 and 16 do nothing. Some kinds share a task: 4 and 6, 7
 * and 12, 8 and 13. Kinds 9 and 10 show the same toast. Any kind outside 0 to 16 shows the Wi-Fi
 * message. Kind 16 also names itself EmptyRunnable in toString.
 */
package com.google.common.util.concurrent

import analytics.Analytics
import android.content.Context
import android.os.Trace
import android.widget.Toast
import androidx.emoji2.text.EmojiCompat
import events.AppEventDispatcher
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.FirebaseEvents
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils
import app.resources.StringResourceIds

// Runnable shared by several call sites; kind selects the small task it performs.
class w2_2(@JvmField val kind: Int) : Runnable {
    override fun run() {
        // Dispatch is by exact value only, so a negative kind falls through to the Wi-Fi toast as
        // well.
        when (kind) {
            0 -> {
                idle()
            }
            1 -> {
                skip()
            }
            2 -> {
                refreshHomeData()
            }
            3 -> {
                doCallback()
            }
            4 -> {
                postCodeContentUpdate()
            }
            5 -> {
                postCodeConfigUpdate()
            }
            6 -> {
                postCodeContentUpdate()
            }
            7 -> {
                saveDefaultText()
            }
            8 -> {
                saveSharedPreferences()
            }
            9 -> {
                showToast()
            }
            10 -> {
                scanResultMessage()
            }
            11 -> {
                initialize()
            }
            12 -> {
                saveDefaultText()
            }
            13 -> {
                saveSharedPreferences()
            }
            14 -> {
                prepareTemplateCodes()
            }
            15 -> {
                copyAssetDir()
            }
            16 -> {
                end()
            }
            else -> {
                showWifiChanging()
            }
        }

    }

    /**
     * Only kind 16 has a custom name. Every other kind uses the default Object string of class
     * name and hash.
     */
    override fun toString(): String {
        when (kind) {
            16 -> {
                return "EmptyRunnable"
            }
            else -> {
                return super.toString()
            }
        }
    }

    private fun idle() {
    }
    private fun skip() {
    }
    private fun end() {
    }
    /**
     * Each of these four methods posts one fixed event code to AppEventDispatcher and does nothing
     * else.
     */
    private fun refreshHomeData() {
        AppEventDispatcher.dispatch(1014)
    }
    private fun doCallback() {
        AppEventDispatcher.dispatch(1011)
    }
    private fun postCodeContentUpdate() {
        AppEventDispatcher.dispatch(1012)
    }
    private fun postCodeConfigUpdate() {
        AppEventDispatcher.dispatch(1013)
    }
    /**
     * save_input_no_create_tocreate is logged only while notQuitClick is true. Clearing the flag
     * first stops later runs from logging it again.
     */
    private fun saveDefaultText() {
        val appPreferences = App.instance.userPrefs
        val isClicked = appPreferences.notQuitClick
        if (isClicked) {
            App.instance.userPrefs.notQuitClick = false
            Analytics.getInstance().logEvent("save_input_no_create_tocreate")
        }
    }
    private fun saveSharedPreferences() {
        // create_click is logged on every run, with the count sent as text, so a value of 3
        // becomes "3".
        val value = App.instance.userPrefs.homeActiveTimes2
        Analytics.getInstance().logEventWithParam("create_click", "key", "" + value)
        // When noCreateClick2 is true, noCreateClick is cleared and create_first_click is logged
        // through FirebaseEvents with the same count.
        val boolValue = App.instance.userPrefs.noCreateClick2
        if (boolValue) {
            val prefs = App.instance.userPrefs
            prefs.noCreateClick = false

            Analytics.getInstance()
            FirebaseEvents.logEvent("create_first_click", "key", "" + value)
        }
    }
    private fun showToast() {
        // Both toast methods use the application context and a long duration. Like any Toast, they
        // need to run on a thread with a Looper.
        val context: Context = App.instance
        Toast.makeText(context, context.getText(StringResourceIds.toast_scan_no_result), Toast.LENGTH_LONG)
                .show()
    }
    private fun scanResultMessage() {
        val context: Context = App.instance
        Toast.makeText(context, context.getText(StringResourceIds.toast_scan_no_result), Toast.LENGTH_LONG)
                .show()
    }
    private fun initialize() {
        try {
            // The trace section marks the load in system traces, and ending it in finally keeps
            // begin and end balanced if load throws.
            Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run")
            // Only load when the emoji support has been configured
            if (EmojiCompat.isConfigured()) {
                EmojiCompat.get().load()
            }
        } finally {
            Trace.endSection()
        }
    }
    private fun prepareTemplateCodes() {
        // Each tab with a non-null, non-empty id list has its codes loaded and covers generated.
        // Null beans, null code lists and empty id lists are skipped.
        val list = TemplateManager.loadTabConfigs()
        if (list != null && list.size != 0) {
            val size = list.size
            for (i in 0 until size) {
                val bean = list[i]
                if (bean != null && bean.list != null) {
                    val ids = bean.list
                    if (ids!!.size != 0) {
                        val codes = TemplateManager.loadCodesFromIds(bean.list)
                        if (codes != null) {
                            val codeCount = codes.size
                            for (j in 0 until codeCount) {
                                // For example, tabs with ids [a, b] and [] produce covers for a
                                // and b only, and the default list is not used.
                                TemplateManager.generateCoverIfMissing(codes[j] as CodeBean?)
                            }
                        }
                    }
                }
            }
        } else {
            // No tab configuration: fall back to the default codes
            val defaults = TemplateManager.loadTemplateList()
            if (defaults != null) {
                val size = defaults.size
                for (i in 0 until size) {
                    TemplateManager.generateCoverIfMissing(defaults[i] as CodeBean?)
                }
            }
        }
    }
    private fun copyAssetDir() {
        // The eight template asset folders are copied one after another in this fixed order.
        TemplateManager.copyAssetDir("template/back/")
        TemplateManager.copyAssetDir("template/cover/")
        TemplateManager.copyAssetDir("template/dots/")
        TemplateManager.copyAssetDir("template/eye/")
        TemplateManager.copyAssetDir("template/fore/")
        TemplateManager.copyAssetDir("template/frame/")
        TemplateManager.copyAssetDir("template/logo/")
        TemplateManager.copyAssetDir("template/vcard/")
    }
    private fun showWifiChanging() {
        // The message is shown through the shared QrCodeUtils toast helper rather than directly.
        QrCodeUtils.showToast(StringResourceIds.wifi_changing_network)
    }
}
