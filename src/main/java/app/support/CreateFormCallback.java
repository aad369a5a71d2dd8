package app.support;

import analytics.Analytics;
import app.barcode.ui.FormCallback;
import app.barcode.ui.QrInputForm;
import app.ui.listeners.GuideRunnable;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.CreateFragmentNew;
import src.ad.adapters.SlotAdLoader;

/**
 * Enables the create screen's Next as the form says (the CreateFragmentNew role, kind 1, of the
 * minifier-merged PrefStringAccessor.setNextEnabled). It also notes a form whose content was
 * cleared, preloads the result-page ad once, and schedules the Next-button guide.
 */
public final class CreateFormCallback implements FormCallback {
    public final QrInputForm form;
    public final CreateFragmentNew fragment;
    public final String type;

    public CreateFormCallback(QrInputForm form, CreateFragmentNew fragment, String type) {
        this.form = form;
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void setNextEnabled(boolean nextEnabled) {
        boolean hasInput = form.hasInput();
        Boolean previous = fragment.inputStates.get(type);
        // A type counts as cleared only if it had input and now has none. A type seen for the
        // first time (null) never does.
        if (previous != null && previous && !hasInput) {
            fragment.inputCleared = true;
        }
        if (hasInput) {
            fragment.inputTyped = true;
        }
        // Stored before the toolbar check, so each type's state stays current even while there is
        // no toolbar view.
        fragment.inputStates.put(type, hasInput);
        // Without a toolbar view, the button state, the ad preload and the guide are all skipped.
        if (fragment.toolbarView == null) {
            return;
        }
        fragment.toolbarView.setToolbarRightBtnEnable(nextEnabled);
        // The result page's ad is preloaded once, and only after at least one earlier creation.
        if (nextEnabled && fragment.showResultAd && fragment.getActivity() != null && App.instance.userPrefs.getCreatTimes2() >= 1) {
            fragment.showResultAd = false;
            SlotAdLoader.getInstance(fragment.getActivity(), "resultback").loadPreloadAds(fragment.getActivity());
        }
        if (nextEnabled) {
            if (App.instance.userPrefs.getShowCreateBtnGuide()) {
                if (fragment.mShowCreateBtnGuide == null) {
                    fragment.mShowCreateBtnGuide = new GuideRunnable(fragment, 0);
                }
                // At most one delayed guide is queued, and none once it has been shown.
                App.instance.mainHandler.removeCallbacks(fragment.mShowCreateBtnGuide);
                if (!fragment.mCreateBtnGuideShowed) {
                    // The guide shows 2 seconds after Next becomes enabled. Each further enabled
                    // call starts that delay again.
                    App.instance.mainHandler.postDelayed(fragment.mShowCreateBtnGuide, 2000L);
                }
            }
            // Funnel step D is logged every time Next is enabled, not once.
            Analytics.getInstance().recordFunnelStep("D");
        } else {
            fragment.stopCreateBtnGuide();
        }
    }
}
