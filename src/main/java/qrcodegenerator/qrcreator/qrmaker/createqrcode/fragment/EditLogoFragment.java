package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

import adapter.TemplatePagerAdapter;
import app.ui.listeners.EditLogoTabListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.OnCodeDataClickedListener;

/**
 * The logo tab: tabs over the logo text page (EditLogoTextFragment) and the logo picture page
 * (EditLogoImgFragment); typing a text (1016) clears the marked picture, a picked picture (1017)
 * clears the text.
 */
public final class EditLogoFragment extends BaseFragment {
    /**
     * This field is not final because setCodeDataListener can replace it after the pages exist.
     */
    private OnCodeDataClickedListener codeDataListener;
    public EditLogoTextFragment textPage;
    public EditLogoImgFragment imgPage;

    public EditLogoFragment(OnCodeDataClickedListener listener) {
        this.codeDataListener = listener;
    }

    /**
     * The new listener is pushed to pages that already exist; pages created later receive it in
     * initView.
     */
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
        ViewPager pager = view.findViewById(R.id.viewpager);
        // The page order must match the title order: text first, picture second.
        pager.setAdapter(new TemplatePagerAdapter(getChildFragmentManager(), Arrays.<Fragment>asList(textPage, imgPage),
                Arrays.asList(getString(R.string.editor_tab_text), getString(R.string.editor_logo_picture))));
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(pager);
        tabLayout.addOnTabSelectedListener(new EditLogoTabListener(this));
    }

    /** A selected tab shows in full, the other faded. */
    public void onTabStateChanged(TabLayout.Tab tab, boolean selected) {
        if (tab.view != null) {
            tab.view.setAlpha(selected ? 1f : 0.6f);
        }
    }

    public void setLogoText(String text) {
        // A call made before initView is dropped, not queued, because the text page does not exist
        // yet.
        if (textPage != null) textPage.setLogoText(text);
    }

    /** The picture page keeps the design's logo shape and position for the next pick. */
    public void setLogoState(CodeLogoBean logo) {
        // A call made before initView is dropped, so shape and position stay at the picture page's
        // defaults.
        if (imgPage != null) imgPage.setLogoState(logo);
    }
}
