/*
 * Handles one button of a BookResult handler; the index fixed at construction picks a single
 * branch on each tap. Indexes 2 and above call ResultHandler.onSearchClicked before acting. The
 * book lookup opens inside ScanWebActivity, while the web, eBay and Amazon searches are delegated
 * to methods on the handler.
 */
package scanresult;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.ScanWebActivity;
import domain.GoogleDomainResolver;
import common.ClipboardUtil;

/**
 * Click handler whose index selects share, copy, web search, book lookup, eBay or Amazon search;
 * all actions use the handler's summary text.
 */
public final class WebClickListener implements View.OnClickListener {

    public final int index;
    public final BookResult handler;

    public WebClickListener(BookResult handler, int index) {
        this.index = index;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                ResultHandler.onShareClicked();
                ResultHandler.shareText(handler.getDisplayText().toString(), handler.activity);
                break;
            case 1: {
                ResultHandler.onCopyClicked();
                String text = handler.getDisplayText().toString();
                ClipboardUtil.copyToClipboard(view.getContext(), text);
                break;
            }
            case 2:
                ResultHandler.onSearchClicked();
                handler.searchWeb(handler.getDisplayText().toString());
                break;
            case 3: {
                ResultHandler.onSearchClicked();
                String text = handler.getDisplayText().toString();
                // The whole summary is appended right after isbn, so it must be the bare number.
                // For example, a summary of 9780306406157 gives books?vid=isbn9780306406157 on the
                // domain suffix from GoogleDomainResolver.
                Uri uri = Uri.parse("http://books.google."
                        + GoogleDomainResolver.getDomain(GoogleDomainResolver.countryDomains)
                        + "/books?vid=isbn" + text);
                Activity activity = handler.activity;
                // This explicit intent opens this app's ScanWebActivity, with the lookup URL
                // carried as the intent's data.
                Intent intent = new Intent(activity, ScanWebActivity.class);
                intent.setData(uri);
                activity.startActivity(intent);
                break;
            }
            case 4: {
                ResultHandler.onSearchClicked();
                String text = handler.getDisplayText().toString();
                // getDisplayText().toString() cannot return null here, so this check never skips the
                // call.
                if (text != null) {
                    handler.searchEbay(text);
                }
                break;
            }
            // Index 5 and any higher index search Amazon for the summary.
            default: {
                ResultHandler.onSearchClicked();
                String text = handler.getDisplayText().toString();
                if (text != null) {
                    handler.searchAmazon(text);
                }
                break;
            }
        }
    }
}
