/*
 * Turns a decoded ZXing Result into the result screen's handler. The raw text is parsed once into
 * a typed ParsedResult, and that value's type alone picks which handler class gets the activity
 * and the parsed value. All that the handler later shows or does comes from this parsed object,
 * not from the raw Result.
 */
package base.common.util;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

import scanresult.AddressBookResultHandler;
import scanresult.BookResult;
import scanresult.CalendarResultHandler;
import scanresult.EmailResultHandler;
import scanresult.GeoResultHandler;
import scanresult.ProductResult;
import scanresult.ResultHandler;
import scanresult.SmsResult;
import scanresult.TelResultHandler;
import scanresult.TextResultHandler;
import scanresult.UriResultHandler;
import scanresult.WifiResultHandler;

/** App helpers; here the scan result screen's choice of result handler. */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * The handler of the ZXing result type of [result]'s text. A type with no handler in the build
     * (VIN) is shown as text.
     */
    public static ResultHandler createResultHandler(Activity activity, Result result) {
        // ResultParser tries its parsers in turn and falls back to plain text, so a type is always
        // set. For example, a text that starts with "WIFI:" comes back as WIFI.
        ParsedResult parsed = ResultParser.parseResult(result);
        switch (parsed.getType()) {
            case ADDRESSBOOK:
                return new AddressBookResultHandler(activity, parsed);
            case URI:
                return new UriResultHandler(activity, parsed);
            case WIFI:
                return new WifiResultHandler(activity, parsed);
            case TEL:
                return new TelResultHandler(activity, parsed);
            case EMAIL_ADDRESS:
                return new EmailResultHandler(activity, parsed);
            case SMS:
                return new SmsResult(activity, parsed);
            case GEO:
                return new GeoResultHandler(activity, parsed);
            case CALENDAR:
                return new CalendarResultHandler(activity, parsed);
            case PRODUCT:
                return new ProductResult(activity, parsed);
            case ISBN:
                return new BookResult(activity, parsed);
            // Plain TEXT lands here as well, along with every type the cases above leave out.
            default:
                return new TextResultHandler(activity, parsed);
        }
    }
}
