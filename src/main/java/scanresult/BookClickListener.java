/*
 * Handles a click on one of the product result buttons, choosing the action from the integer code
 * fixed at construction. Codes 0 and 1 share or copy the owner's display text. Codes 2, 3 and 4,
 * and every other code, first extract a product id from the owner's parsed result, and only when
 * one is found do they run a web search, a Google mobile products search, an eBay search or an
 * Amazon search.
 */
package scanresult;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import domain.GoogleDomainResolver;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.ScanWebActivity;
import common.ClipboardUtil;

public final class BookClickListener implements View.OnClickListener {
    /**
     * Action code from ProductResult.createButtons, which passes 0 to 5; any value above 4, or any
     * negative value, falls to the Amazon branch.
     */
    public final int type;
    public final ProductResult owner;

    public BookClickListener(ProductResult handler, int code) {
        type = code;
        owner = handler;
    }

    @Override
    public final void onClick(View clikcedView) {
        switch (type) {
            case 0:
                ResultHandler.onShareClicked();
                ResultHandler.shareText(owner.getDisplayText().toString(), owner.activity);
                break;
            case 1:
                ResultHandler.onCopyClicked();
                String text = owner.getDisplayText().toString();
                ClipboardUtil.copyToClipboard(clikcedView.getContext(), text);
                break;
            case 2:
                ResultHandler.onSearchClicked();
                String str1 = ProductResult.extractProductId(owner.result);
                if (str1 != null) {
                    owner.searchWeb(str1);
                }
                break;
            case 3:
                ResultHandler.onSearchClicked();
                String str = ProductResult.extractProductId(owner.result);
                if (str != null) {
                    Uri parse = Uri.parse("http://www.google." + GoogleDomainResolver.getDomain(GoogleDomainResolver.countryDomains) + "/m/products?q=" + str);
                    Activity activity = owner.activity;
                    // Opens the search page in the app's ScanWebActivity and passes the URI as the
                    // intent data.
                    Intent intent = new Intent(activity, ScanWebActivity.class);
                    intent.setData(parse);
                    activity.startActivity(intent);
                }
                break;
            case 4:
                ResultHandler.onSearchClicked();
                String str2 = ProductResult.extractProductId(owner.result);
                if (str2 != null) {
                    owner.searchEbay(str2);
                }
                break;
            default:
                ResultHandler.onSearchClicked();
                String str3 = ProductResult.extractProductId(owner.result);
                if (str3 != null) {
                    owner.searchAmazon(str3);
                }
                break;
        }
    }
}
