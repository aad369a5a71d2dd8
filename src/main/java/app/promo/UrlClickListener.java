/*
 * Click handler for the promo's link button. It records completion, sets one key in the promo JSON
 * to -1 and reads a URL string from the JSON. If that string is non-empty, it starts an activity
 * with an Intent built from a decoded action and the URL, then dismisses the dialog. Keys and
 * action are slices of one encoded table, and each call passes its own offset, length and number.
 * Any failure, including no activity being able to handle the Intent, is swallowed before the
 * dismiss, so the dialog then stays open.
 */
package app.promo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONObject;

final class UrlClickListener implements android.view.View.OnClickListener {
    private static final short[] encodedText = new short[] {1286, 1291, 453, 450, 476, 1343, 1328, 1338, 1324, 1329, 1335, 1338, 1392,
            1335, 1328, 1322, 1339, 1328, 1322, 1392, 1343, 1341, 1322, 1335, 1329, 1328, 1392, 1288, 1303, 1307, 1289};
    private final Activity activity;
    private final JSONObject json;
    private final android.widget.CompoundButton toggle;

    private final Dialog dialog;

    UrlClickListener(Activity activity, JSONObject json, android.widget.CompoundButton toggle, Dialog dialog) {
        this.activity = activity;
        this.json = json;
        this.toggle = toggle;
        this.dialog = dialog;
    }

    public static void markCompletedGate() {
        if( (StateGate.getState()> 0) )
            PromoDialogManager.markCompleted();
    }

    public static Dialog dialogOf(Object o) {
        if( (ModeGate.getMode()<= 0) )
            return ((UrlClickListener) o).dialog;
        return null;
    }

    public static short[] encodedTable() {
        if( (StateGate.getState()> 0) )
            return encodedText;
        return null;
    }

    public static JSONObject jsonOf(Object o) {
        if( (ConfigGate.getConfigState()<= 0) )
            return ((UrlClickListener) o).json;
        return null;
    }

    public static Activity activityOf(Object o) {
        if( (LevelGate.getGateState()<= 0) )
            return ((UrlClickListener) o).activity;
        return null;
    }

    @Override
    public void onClick(View view) {
        try {
            markCompletedGate();
            JSONObject j = jsonOf(this);
            // The JSON object is changed in place, so the -1 is visible to every other holder of
            // the same object.
            LevelGate.putJsonInt(j, UiCalls2.decodeShortPart(encodedTable(), 0, 2, 1391), -1);
            activityOf(this);
            // A missing key falls back to ModeGate.getDefaultValue(). An empty result skips the
            // launch but still dismisses the dialog.
            String url2 = ModeGate.getJsonString(j, ModeGate.decodeShortSpan(encodedTable(), 2, 3, 432), ModeGate.getDefaultValue());
            if( LevelGate.stringLength(url2) > 0 ) {
                Uri uri = ModeGate.parseUri(url2);
                Intent intent = new Intent( ConfigGate.xorShortsToString(encodedTable(), 5, 26, 1374), uri);
                ConfigGate.startActivityFor( activityOf(this),intent);
            }
            Dialog dialog = dialogOf(this); if( dialog != null )
                ConfigGate.dismissDialog(dialog);
        } catch (Throwable ignored) {}
    }
}
