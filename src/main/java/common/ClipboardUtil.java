package common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.resources.StringResourceIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;

/** Reads and writes the system clipboard. */
public final class ClipboardUtil {
    private ClipboardUtil() {
    }

    /** The first clip item's text, or null when the clipboard is empty or holds no text. */
    public static CharSequence getClipboardText(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // coerceToText also turns a URI or intent item into text, so a clip that is not text may
        // still give a string.
        return clip.getItemAt(0).coerceToText(context);
    }

    /** Puts [text] on the clipboard and says so in a toast. */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null text is ignored without a toast.
        if (manager == null || text == null) {
            return;
        }
        // The clip label is null; only the text is used.
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
        QrCodeUtils.showToast(StringResourceIds.toast_copy_success);
    }
}
