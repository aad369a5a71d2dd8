package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.resources.ViewIds;
import events.AppEventDispatcher;
import events.MessageEvent;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.OnCodeDataClickedListener;

/**
 * The logo tab: a short logo text typed in the field, above the logo picture page
 * (EditLogoImgFragment); the two exclude each other.
 */
public final class EditLogoFragment extends BaseFragment {
    private OnCodeDataClickedListener codeDataListener;
    private EditText textEdit;
    public EditLogoImgFragment imgPage;
    private boolean settingText;

    public EditLogoFragment(OnCodeDataClickedListener listener) {
        this.codeDataListener = listener;
    }

    public void setCodeDataListener(OnCodeDataClickedListener listener) {
        this.codeDataListener = listener;
        if (imgPage != null) imgPage.setCodeDataListener(listener);
    }

    @Override
    public int getResID() {
        return R.layout.fragment_edit_logo_tab;
    }

    @Override
    public void initView(View view) {
        imgPage = EditLogoImgFragment.getInstance();
        imgPage.setCodeDataListener(codeDataListener);
        getChildFragmentManager().beginTransaction().replace(R.id.edit_logo_img_page, imgPage).commit();
        textEdit = view.findViewById(ViewIds.code_text_edit);
        textEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (settingText || codeDataListener == null) return;
                // 1016 clears the picture page's marked logo.
                AppEventDispatcher.dispatch(1016);
                CodeLogoBean bean = new CodeLogoBean();
                bean.setText(s.toString());
                codeDataListener.onLogoClicked(bean, 0);
            }
        });
    }

    public void setLogoText(String text) {
        if (textEdit == null) return;
        settingText = true;
        textEdit.setText(text == null ? "" : text);
        settingText = false;
    }

    /** A logo picture picked on the picture page (1017) clears the logo text. */
    @Override
    public void onEvent(MessageEvent event) {
        if (event.code == 1017) setLogoText("");
    }

    /** The picture page keeps the design's logo shape and position for the next pick. */
    public void setLogoState(CodeLogoBean logo) {
        if (imgPage != null) imgPage.setLogoState(logo);
    }
}
