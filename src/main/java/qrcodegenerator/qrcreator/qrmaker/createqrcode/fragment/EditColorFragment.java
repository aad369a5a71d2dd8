package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.view.View;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.OnCodeDataClickedListener;

/**
 * The colour tab: hosts the fill page (plain colours, gradients, pictures) above the background
 * page (colours, pictures); each page reports its picks to the editor itself.
 */
public final class EditColorFragment extends BaseFragment {
    private final OnCodeDataClickedListener listener;
    public EditColorForeFragment forePage;
    public EditColorBackFragment backPage;

    public EditColorFragment(OnCodeDataClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getResID() {
        return R.layout.fragment_edit_color;
    }

    @Override
    public void initView(View view) {
        forePage = EditColorForeFragment.getInstance();
        forePage.setCodeDataListener(listener);
        backPage = EditColorBackFragment.getInstance();
        backPage.setCodeDataListener(listener);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.edit_fore_page, forePage)
                .replace(R.id.edit_back_page, backPage)
                .commit();
    }
}
