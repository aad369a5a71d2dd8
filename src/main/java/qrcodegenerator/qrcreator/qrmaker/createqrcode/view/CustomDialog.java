/*
 * A Builder collects a content view, a close-icon switch, an outside-touch setting and two
 * listeners. create then wraps the view in a FrameLayout, adds a text close control at the top
 * end, and makes the window background transparent so only the content draws. A tap on the close
 * control goes to the dismiss listener's onCloseClicked when a listener is set, and dismisses the
 * dialog otherwise.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The app's plain dialog around a given content view, with an optional close icon; the show and
 * dismiss listeners hear when it opens, closes, or its close icon is tapped.
 */
public class CustomDialog extends Dialog {

    public interface OnShowListener {
        void onShow(CustomDialog dialog);
    }

    /**
     * Once set, onCloseClicked replaces the default close action, so an implementation has to
     * dismiss the dialog itself if it should close. onDismiss runs on every dismissal.
     */
    public interface OnDismissListener {
        void onCloseClicked(CustomDialog dialog);

        void onDismiss();
    }

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private View view;
        /**
         * Both default to true: the close icon shows and outside touches cancel unless a caller
         * turns them off.
         */
        private boolean closeIconShow = true;
        private boolean canceledOnTouchOutside = true;
        private OnShowListener showListener;
        private OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setCloseIconShow(boolean show) {
            this.closeIconShow = show;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setOnShowListener(OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public Builder setDismissListener(OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog and root. A content view already placed in an earlier root
         * still has a parent, and addView rejects it.
         */
        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            FrameLayout root = new FrameLayout(context);
            if (view != null) {
                // The content is added first so the close control, added after it, draws on top.
                root.addView(view);
            }
            if (closeIconShow) {
                TextView close = new TextView(context);
                close.setText("\u00d7");
                close.setTextSize(22);
                // Padding is in pixels, while the text size is in sp.
                close.setPadding(24, 8, 24, 8);
                close.setOnClickListener(v -> {
                    if (dismissListener != null) {
                        dismissListener.onCloseClicked(dialog);
                    } else {
                        dialog.dismiss();
                    }
                });
                root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            dialog.setContentView(root);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (showListener != null) {
                // The platform callback is wrapped so listeners receive this CustomDialog rather
                // than a plain DialogInterface.
                dialog.setOnShowListener(d -> showListener.onShow(dialog));
            }
            if (dismissListener != null) {
                dialog.setOnDismissListener(d -> dismissListener.onDismiss());
            }
            return dialog;
        }
    }
}
