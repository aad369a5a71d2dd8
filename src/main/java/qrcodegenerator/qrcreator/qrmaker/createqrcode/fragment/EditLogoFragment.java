package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.view.View;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.OnCodeDataClickedListener;

/**
 * The logo tab: hosts the logo text page (EditLogoTextFragment) above the logo picture page
 * (EditLogoImgFragment); typing a text (1016) clears the marked picture, a picked picture (1017)
 * clears the text.
 */
public final class EditLogoFragment extends BaseFragment {
    private OnCodeDataClickedListener codeDataListener;
    public EditLogoTextFragment textPage;
    public EditLogoImgFragment imgPage;

    public EditLogoFragment(OnCodeDataClickedListener listener) {
        this.codeDataListener = listener;
    }

    public void setCodeDataListener(OnCodeDataClickedListener listener) {
        this.codeDataListener = listener;
        if (textPage != null) textPage.setCodeDataListener(listener);
        if (imgPage != null) imgPage.setCodeDataListener(listener);
    }

    @Override
    public int getResID() {
        return R.layout.fragment_edit_logo_tab;
    }

    @Override
    public void initView(View view) {
        textPage = EditLogoTextFragment.getInstance();
        textPage.setCodeDataListener(codeDataListener);
        imgPage = EditLogoImgFragment.getInstance();
        imgPage.setCodeDataListener(codeDataListener);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.edit_logo_text_page, textPage)
                .replace(R.id.edit_logo_img_page, imgPage)
                .commit();
    }

    public void setLogoText(String text) {
        if (textPage != null) textPage.setLogoText(text);
    }

    /** The picture page keeps the design's logo shape and position for the next pick. */
    public void setLogoState(CodeLogoBean logo) {
        if (imgPage != null) imgPage.setLogoState(logo);
    }
}
