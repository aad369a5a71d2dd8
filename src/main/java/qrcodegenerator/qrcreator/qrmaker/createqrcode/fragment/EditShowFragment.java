/*
 * Turns each of the six edit buttons into a numeric tab code and passes it to the host's
 * OnTabSelectedListener.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.view.View;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseFragment;

/** The editor's first tab: one button per edit tab (template, colour, dots, eyes, logo, text). */
public final class EditShowFragment extends BaseFragment {

    public interface OnTabSelectedListener {
        void onTabSelected(int code);
    }

    /**
     * Called without a null check on every click, so it must be set.
     */
    private final OnTabSelectedListener listener;

    public EditShowFragment(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getResID() {
        return LayoutIds.fragment_edit_show;
    }

    @Override
    public void initView(View view) {
        // The array order fixes the codes below.
        int[] buttons = {ViewIds.item_edit_btn_template, ViewIds.item_edit_btn_color, ViewIds.item_edit_btn_dot,
                ViewIds.item_edit_btn_eye, ViewIds.item_edit_btn_logo, ViewIds.item_edit_btn_text};
        for (int i = 0; i < buttons.length; i++) {
            // Codes start at 1: template is 1, colour 2 and text 6. A new final copy on each pass
            // gives each lambda its own value.
            final int tab = i + 1;
            view.findViewById(buttons[i]).setOnClickListener(v -> listener.onTabSelected(tab));
        }
    }
}
