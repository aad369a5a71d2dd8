/*
 * Handler for messages posted from web content. It receives the view, the message, the source
 * origin, a main-frame flag and a reply proxy.
 */
package webview;

import android.net.Uri;
import android.webkit.WebView;

public interface WebMessageCallback {
    void onPostMessage(WebView view, WebMessageContent message, Uri sourceOrigin,
                       boolean isMainFrame, ReplyProxy replyProxy);
}
