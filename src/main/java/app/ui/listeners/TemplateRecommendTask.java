/*
 * Applies a finished template recommendation result to the page fragment held by the
 * TemplateLoader, and runs as a Runnable. It stops the refresh indicator and puts the recommended
 * list, or a new empty list, into the page adapter. It then replaces the contents of the page's
 * extraMap with the task's map and logs at most one show or nothing-found event per page.
 */
package app.ui.listeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import analytics.Analytics;
import loader.TemplateLoader;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.FirebaseEvents;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditTemplatePageFragment;

public final class TemplateRecommendTask implements Runnable {

    public final List recommendList;
    public final HashMap extraMap;
    public final boolean showRecommend;
    public final boolean showNoResult;
    public final String keyword;
    public final TemplateLoader owner;

    public TemplateRecommendTask(TemplateLoader owner, List recommendList, HashMap extraMap, boolean showRecommend, boolean showNoResult, String keyword) {
        this.owner = owner;
        this.recommendList = recommendList;
        this.extraMap = extraMap;
        this.showRecommend = showRecommend;
        this.showNoResult = showNoResult;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        TemplateLoader newService = this.owner;
        Object obj = newService.host;
        // owner.host must be an EditTemplatePageFragment, or the cast throws; refreshLayout is
        // used without a null check.
        EditTemplatePageFragment fragment = (EditTemplatePageFragment) obj;
        fragment.refreshLayout.setRefreshing(false);
        EditTemplatePageFragment page = (EditTemplatePageFragment) newService.host;
        // Without an adapter, only the refresh indicator is stopped, and the extras and analytics
        // steps are skipped as well.
        if (page.templateAdapter != null) {
            // recommendList must be non-null. An empty list is replaced with a fresh ArrayList
            // instead of being passed on.
            if (!recommendList.isEmpty()) {
                page.templateAdapter.setData(recommendList);
            } else {
                page.templateAdapter.setData(new ArrayList());
            }


            HashMap pageExtras = page.extraMap;
            // Clearing and then calling putAll keeps the page's own map instance, so other holders
            // of that reference see the new entries. Keys missing from the task's map are dropped.
            pageExtras.clear();
            pageExtras.putAll(extraMap);
            // The recommendation result is logged only once per page
            if (!page.recommendLogged) {
                // showRecommend wins when both flags are true. If neither is set, recommendLogged
                // stays false, so a later task can still log.
                if (showRecommend) {
                    page.recommendLogged = true;
                    Set events = FirebaseEvents.eventSet;
                    Analytics.getInstance().logEvent("edit_template_recom_show");
                } else if (showNoResult) {
                    page.recommendLogged = true;
                    Set events = FirebaseEvents.eventSet;
                    String paramKey = "key";
                    Analytics.getInstance().logEventWithParam("edit_template_recom_nothing", paramKey, this.keyword);
                }
            }
        }
    }

}
