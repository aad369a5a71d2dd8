/*
 * Click listener that handles a promo link tap in five steps. It marks the campaign completed,
 * writes -1 into the promo JSON under a key decoded from the table, and reads a link string under
 * another decoded key. If the link is non-empty, it starts an activity with an intent whose action
 * is decoded from the table and whose data is the parsed link. It then dismisses its dialog. Any
 * throwable stops the sequence and is swallowed, so a failed launch leaves the dialog open.
 */
package app.promo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;

import org.json.JSONObject;

final class PromoLinkClickListener implements View.OnClickListener {
    /**
     * One encoded table backs three strings. onClick reads it with start/length pairs 0/2, 2/3 and
     * 5/26, which tile all 31 entries, so editing the table means updating those numbers and their
     * keys.
     */
    private static final short[] table = {2248, 2245, 2465, 2470, 2488, 2121, 2118, 2124, 2138, 2119, 2113, 2124, 2054,
            2113, 2118, 2140, 2125, 2118, 2140, 2054, 2121, 2123, 2140, 2113, 2119, 2118, 2054, 2174, 2145, 2157, 2175};
    private final Activity activity;
    private final JSONObject json;
    private final CompoundButton toggle;
    private final Dialog dialog;

    PromoLinkClickListener(Activity activity, JSONObject json, CompoundButton toggle, Dialog dialog) {
        this.activity = activity;
        this.json = json;
        this.toggle = toggle;
        this.dialog = dialog;
    }

    public static Dialog getDialog(Object o) {
        return StateGate.getStateValue() >= 0 ? ((PromoLinkClickListener) o).dialog : null;
    }

    public static void markIfDone() {
        if (AppUiHelper.getModeGate() < 0) {
            CampaignPromo.markCompleted();
        }
    }

    public static Activity getActivity(Object o) {
        return StateGate.getStateValue() > 0 ? ((PromoLinkClickListener) o).activity : null;
    }

    public static short[] getTable() {
        return UiHelper.getConfigGate() < 0 ? table : null;
    }

    public static JSONObject getJson(Object o) {
        return UiCalls.getGateState() < 0 ? ((PromoLinkClickListener) o).json : null;
    }

    @Override
    public void onClick(View v) {
        try {
            markIfDone();
            JSONObject promo = getJson(this);
            UiCalls.putValue(promo, UiCalls2.decodeShortArray(getTable(), 0, 2, 2209), -1);
            getActivity(this);
            String link = AppUiHelper.optString(promo, UiCalls.decodeShorts(getTable(), 2, 3, 2516), AppUiHelper.defaultString());
            // An empty link, length 0, skips the launch but still falls through to dismissing the
            // dialog.
            if (UiCalls.getLength(link) > 0) {
                Uri data = AppUiHelper.parseUri(link);
                Intent intent = new Intent(UiHelper.xorShortsToString(getTable(), 5, 26, 2088), data);
                UiHelper.startActivityFor(getActivity(this), intent);
            }
            Dialog dialog = getDialog(this);
            if (dialog != null) {
                UiHelper.dismissDialog(dialog);
            }
        } catch (Throwable ignored) {
        }
    }
}
