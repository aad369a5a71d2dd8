/*
 * Handles the back and confirm buttons of the code-creation toolbar for one CreateFragmentNew.
 * Both look up the input for the fragment's currentType in mInputHolder, and whether that input
 * exists, has content or is valid decides the branch taken. Back either confirms leaving, presses
 * back or finishes the activity. Confirm first enforces the free-use limit, then opens
 * EditActivity with the entered content and logs the funnel and click events.
 */
package app.ui.listeners

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.common.util.concurrent.w2_2
import navigation.Navigator
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.CreateActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.EditActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.IntroActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.CreateFragmentNew
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.AdLimitUtil
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView
import src.ad.adapters.SlotAdLoader

class CreateToolbarListener(
    val fragment: CreateFragmentNew
) : ToolbarView.OnToolbarClick {

    /**
     * A missing input for the current type counts as no input. With input, the exit dialog appears
     * only while noCreateClick2 is false; otherwise the activity's back press runs. With no input,
     * the logged key has one digit each for clicked, typed and cleared, e.g. clicked and typed but
     * not cleared gives "110".
     */
    override fun onBackClicked(view: View) {
        val input = fragment.mInputHolder[fragment.currentType]
        Analytics.getInstance().logEventWithParam("create_input_back", "type", fragment.currentType)
        if (input != null && input.hasInput()) {
            if (!App.instance.userPrefs.noCreateClick2) {
                fragment.showExitDialog()
            } else {
                fragment.activity?.onBackPressed()
            }
        } else {
            Analytics.getInstance().logEventWithParam(
                "create_nothing_back",
                "key",
                "${if (fragment.inputClicked) "1" else "0"}${if (fragment.inputTyped) "1" else "0"}${if (fragment.inputCleared) "1" else "0"}"
            )
            val bundle = Bundle().apply {
                putString("type", fragment.currentType)
            }
            Analytics.getInstance().logBundleEvent("create_nothing_back_default", bundle)
            // The activity finishes unless it is a CreateActivity whose
            // backToMainIfFromWelcomeGuide returns true; with no attached activity nothing
            // happens.
            fragment.activity?.let { activity ->
                if (activity !is CreateActivity || !activity.backToMainIfFromWelcomeGuide()) {
                    activity.finish()
                }
            }
        }
    }

    /**
     * Users who are not eligible, with creatTimes2 of at least 8 and no ad available, are sent to
     * the VIP page with source "limit" and nothing else runs. At count 8 with no ad they go to the
     * VIP page, while eligible users pass whatever the count.
     */
    override fun onRightClicked(view: View) {
        val isPro = App.instance.isUserEligible()
        if (!isPro && App.instance.userPrefs.creatTimes2 >= 8 && !AdLimitUtil.isAdAvailable()) {
            Navigator.openVip(fragment.activity, "limit", null)
            return
        }
        val input = fragment.mInputHolder[fragment.currentType]
        when {
            // Three outcomes: a valid input proceeds to editing, an input with content that is not
            // valid does nothing, and a missing or empty input logs "create_click_nothing".
            input?.isValid() == true -> {
                (fragment.activity)?.let { activity ->
                    if (App.instance.userPrefs.creatTimes2 >= 1) {
                        // Result-back ads are preloaded only once at least one creation has been
                        // counted.
                        SlotAdLoader.getInstance(activity, "resultback").loadPreloadAds(activity)
                    }
                }

                // 隐藏键盘
                (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(view.windowToken, 0)

                val text = input.getContent()
                // True only when a CreateActivity was opened with mFrom "wel" and the user is not
                // eligible; the "from" extra is then overwritten with "wel".
                var fromWelcomeGuide = false
                fragment.activity?.let { activity ->
                    if (activity is CreateActivity && "wel" == activity.mFrom && !App.instance.isUserEligible()) {
                        fromWelcomeGuide = true
                    }
                }

                // If building or starting the intent throws, a second attempt sends only type,
                // text and "from" = "home", dropping code_bean_json and the "wel" source. An
                // exception from that attempt is not caught.
                try {
                    val intent = Intent(App.instance, EditActivity::class.java).apply {
                        putExtra("type", fragment.currentType)
                        putExtra("text", text)
                        putExtra("from", "home")
                        if (fromWelcomeGuide) {
                            putExtra("from", "wel")
                        }
                        putExtra("code_bean_json", fragment.codeBeanJson)
                    }
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    Intent(App.instance, EditActivity::class.java).apply {
                        putExtra("type", fragment.currentType)
                        putExtra("text", text)
                        putExtra("from", "home")
                        fragment.startActivity(this)
                    }
                }

                fragment.stopCreateBtnGuide()
                Analytics.getInstance().recordFunnelStep("E")
                Analytics.getInstance().logEventWithParam("create_finish_click", "type", fragment.currentType)
                CreateFragmentNew.logWithCountrySuffix("create_finish_click" + IntroActivity.getAbTestAnalyticsSuffix())

                if (fromWelcomeGuide) {
                    val source = (fragment.activity as? CreateActivity)?.mSource
                    // Any source other than "b" or "c", including null, is logged under "a".
                    val navSource = when (source) {
                        "b", "c" -> source
                        else -> "a"
                    }
                    Analytics.getInstance()
                        .logEventWithParam("create_finish_click_$navSource", "type", fragment.currentType)
                }

                // The extra "default" event depends on the static ViewpagerPosition, which all
                // instances share.
                if (CreateFragmentNew.ViewpagerPosition == 0) {
                    Analytics.getInstance().logEventWithParam("create_finish_click_default", "type", fragment.currentType)
                }

                // Posts w2_2 with 7 and then with 8 on the main handler, after 1000 ms and 2000
                // ms; nothing here cancels them if the screen closes first.
                App.instance.mainHandler.postDelayed(w2_2(7), 1000L)
                App.instance.mainHandler.postDelayed(w2_2(8), 2000L)
            }

            // Content that is present but not valid: no navigation and no event.
            input?.hasInput() == true -> {
            }

            else -> {
                Analytics.getInstance().logEventWithParam("create_click_nothing", "type", fragment.currentType)
            }
        }
    }
}
