package display;

import android.app.Activity;
import android.text.Html;
import android.widget.TextView;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.URIParsedResult;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.resources.StringResourceIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;

/** Fills a result screen's sub-text row with what the result's target says about itself. */
public final class TextViewHelper {
    /**
     * Takes the text of the first title tag only; a '<' inside the title stops the match.
     */
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>([^<]*)</title>", Pattern.CASE_INSENSITIVE);

    private TextViewHelper() {
    }

    /**
     * For a web address, the page's title, read in the background (the first 16 KB of the page)
     * while the network is up; the row stays empty when there is none.
     */
    public static void bindSubText(TextView view, ParsedResult result, Activity activity) {
        if (!(result instanceof URIParsedResult) || !QrCodeUtils.isNetworkConnected()) {
            return;
        }
        String uri = ((URIParsedResult) result).getURI();
        // The scheme check ignores case; other schemes, such as mailto:, get no lookup.
        if (!uri.toLowerCase().startsWith("http://") && !uri.toLowerCase().startsWith("https://")) {
            return;
        }
        App.instance.runInBackground(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
                // Both timeouts keep a slow site from holding the background thread for long.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                byte[] head = new byte[16384];
                int length = 0;
                try (InputStream in = connection.getInputStream()) {
                    // read may return fewer bytes than asked. The loop fills up to 16384 bytes and
                    // stops at end of stream (-1) or on a 0 read.
                    for (int n; length < head.length && (n = in.read(head, length, head.length - length)) > 0; ) {
                        length += n;
                    }
                } finally {
                    connection.disconnect();
                }
                // Decoded as UTF-8 whatever the page's charset; a title past the first 16 KB is
                // not found.
                Matcher title = TITLE.matcher(new String(head, 0, length, StandardCharsets.UTF_8));
                if (title.find()) {
                    // fromHtml turns entities such as &amp; into their characters.
                    String text = Html.fromHtml(title.group(1).trim(), Html.FROM_HTML_MODE_LEGACY).toString();
                    activity.runOnUiThread(() -> view.setText(activity.getString(StringResourceIds.scan_result_url_title, text)));
                }
            } catch (Exception e) {
                // no title to show
            }
        });
    }
}
