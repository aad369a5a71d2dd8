package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import base.common.util.AppDialog;
import base.common.util.AppUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adsdk.ads.loader.AdManager;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.adapter.ViewPagerAdapter;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.code.input.CodeInput;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.listener.ChooseTypeToolbarListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.listener.TypeItemClickListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.utils.AdConfig;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.utils.CodeTypes;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.utils.CountryUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.utils.CustomDialog;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.utils.event.EventMessage;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.GridItemLayout;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.KeyboardLayout;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ViewPageIndicator;

/**
 * Screen for picking a code type from a paged grid and editing it in the keyboard area below. Each
 * type's input object is cached in mInputHolder, so text typed into one type survives a switch to
 * another and back.
 */
public class ChooseTypeActivity extends BaseActivity {
    public ToolbarView toolbar;
    public String codeBeanJson;
    public String fromSource;
    public KeyboardLayout keyboardLayout;
    public ViewPager viewPager;
    public ViewPageIndicator pageIndicator;
    public String inputType = "";
    public List<GridItemLayout> typeLayouts = new ArrayList<>();
    public HashMap<String, CodeInput> mInputHolder = new HashMap<>();
    public boolean showResultAd = true;
    public String[] regionTypes = null;

    @Override
    public boolean isStatusBarTranslucent() {
        return true;
    }

    /**
     * Asks before leaving when the current input has content. The single-element array lets the
     * button callbacks record the choice for the dismiss listener, which reports quit or cancel.
     */
    public final void showExitDialog() {
        // stays true unless the user chooses to quit
        final boolean[] keepEditing = {true};
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.h2, null);
        builder.setPositiveButton(R.string.an, null, true, new CustomDialog.OnButtonClickListener() {
            @Override
            public void onClick(AppDialog dialog) {
                keepEditing[0] = true;
            }
        });
        builder.setNegativeButton(R.string.h1, null, new CustomDialog.OnButtonClickListener() {
            @Override
            public void onClick(AppDialog dialog) {
                keepEditing[0] = false;
                ChooseTypeActivity.this.finish();
            }
        });
        builder.setOnShowListener(new CustomDialog.OnShowListener() {
            @Override
            public void onShow(AppDialog dialog) {
                Analytics.getInstance().sendEvent("home_inside_input_exit_win_show");
            }
        });
        builder.setOnDismissListener(new CustomDialog.OnDismissListener() {
            @Override
            public void onDismiss(AppDialog dialog) {
                if (!keepEditing[0]) {
                    Analytics.getInstance().sendEvent("home_inside_input_exit_win_quit");
                } else {
                    Analytics.getInstance().sendEvent("home_inside_input_exit_win_cancel");
                }
            }
        });
        builder.dialog.show();
    }

    @Override
    public int getResID() {
        return R.layout.a2;
    }

    /**
     * Highlights the grid item whose type matches str and swaps the keyboard area for that type's
     * views. It also runs from onResume with the same type, so it must stay repeatable. The change
     * events fire only when the type actually differs.
     */
    public final void selectInputType(String str) {
        if (isFinishing() || this.keyboardLayout == null) {
            return;
        }
        if (!TextUtils.equals(this.inputType, str)) {
            Analytics.getInstance().sendEventWithParam("home_inside_type_change", "type", str);
            // Looked up before inputType is overwritten, so this is the type being left.
            CodeInput previousInput = this.mInputHolder.get(this.inputType);
            if (previousInput != null && previousInput.hasContent()) {
                Analytics.getInstance().sendEvent("input_type_change");
            }
        }
        this.inputType = str;
        for (int i = 0; i < this.typeLayouts.size(); i++) {
            GridItemLayout gridItemLayout = this.typeLayouts.get(i);
            if (TextUtils.equals(gridItemLayout.getType(), str)) {
                gridItemLayout.setSelectedVisibility(0);
            } else {
                gridItemLayout.setSelectedVisibility(8);
            }
        }
        CodeInput codeInput = this.mInputHolder.get(str);
        // Creates the input on first use of a type and registers the listener once. Later calls
        // reuse the cached instance and its content.
        if (codeInput == null) {
            codeInput = CodeInput.create(this, str);
            this.mInputHolder.put(str, codeInput);
            codeInput.inputListener = new CodeInput.InputListener() {
                @Override
                public void onInputChanged(boolean z) {
                    ToolbarView toolbarView = ChooseTypeActivity.this.toolbar;
                    if (toolbarView != null) {
                        toolbarView.setToolbarRightBtnEnable(z);
                        // The result-page ad is preloaded at most once per activity, and only
                        // after at least one earlier create, the first time input becomes valid.
                        if (z && ChooseTypeActivity.this.showResultAd && App.instance.settings.getCreateCount() >= 1) {
                            ChooseTypeActivity chooseTypeActivity = ChooseTypeActivity.this;
                            chooseTypeActivity.showResultAd = false;
                            AdManager.getLoader("resultback", chooseTypeActivity).preload(ChooseTypeActivity.this);
                        }
                        if (z) {
                            Analytics.getInstance().markCreateStep("D");
                        }
                    }
                }
            };
        }
        codeInput.refresh();
        LinearLayout linearLayout = this.keyboardLayout;
        if (linearLayout != null) {
            // Views from the previous type are removed first, otherwise two input forms would
            // stack in the layout.
            linearLayout.removeAllViews();
            List<View> views = codeInput.getViews(this);
            for (int i2 = 0; i2 < views.size(); i2++) {
                this.keyboardLayout.addView(views.get(i2));
            }
        }
    }

    @Override
    public void initView(View view) {
        this.toolbar = (ToolbarView) view.findViewById(R.id.y4);
        KeyboardLayout keyboardLayout = (KeyboardLayout) view.findViewById(R.id.mg);
        this.keyboardLayout = keyboardLayout;
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean z, int i) {
            }
        });
        // Source order for the code data: the intent extra first, then AdConfig.codeBeanJson. If
        // both are empty, codeBean stays null and the default type is used.
        this.codeBeanJson = "";
        if (getIntent() != null) {
            this.codeBeanJson = getIntent().getStringExtra("code_bean_json");
            this.fromSource = getIntent().getStringExtra("from");
        }
        if (TextUtils.isEmpty(this.codeBeanJson)) {
            this.codeBeanJson = AdConfig.codeBeanJson;
        }
        CodeBean codeBean = null;
        if (!TextUtils.isEmpty(this.codeBeanJson)) {
            codeBean = new Gson().fromJson(this.codeBeanJson, CodeBean.class);
        }
        View statusBarView = view.findViewById(R.id.vn);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = AppUtils.getStatusBarHeight(App.instance);
        statusBarView.setLayoutParams(layoutParams);
        this.toolbar.setToolbarTitle(R.string.ce);
        this.toolbar.setWhiteStyle();
        this.toolbar.setToolbarRightBtnShow(true);
        this.toolbar.setOnToolbarClickListener(new ChooseTypeToolbarListener(this));
        this.viewPager = (ViewPager) view.findViewById(R.id.mi);
        this.pageIndicator = (ViewPageIndicator) view.findViewById(R.id.mh);
        Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(), "font/UbuntuM.ttf");
        String[] types = CodeTypes.DEFAULT_TYPES;
        this.regionTypes = types;
        // Country codes are matched in lower case. An unmatched or empty code leaves the default
        // type list.
        String country = CountryUtils.getCountryCode(App.instance).toLowerCase();
        if (!TextUtils.isEmpty(country)) {
            if ("id".equals(country)) {
                types = CodeTypes.ID_TYPES;
            } else if ("in".equals(country)) {
                types = CodeTypes.IN_TYPES;
            } else if ("mx".equals(country)) {
                types = CodeTypes.MX_TYPES;
            } else if ("br".equals(country)) {
                types = CodeTypes.BR_TYPES;
            } else if ("ph".equals(country)) {
                types = CodeTypes.PH_TYPES;
            } else if ("de".equals(country)) {
                types = CodeTypes.DE_TYPES;
            } else if ("gb".equals(country)) {
                types = CodeTypes.GB_TYPES;
            } else if ("jp".equals(country)) {
                types = CodeTypes.JP_TYPES;
            } else if ("kr".equals(country)) {
                types = CodeTypes.KR_TYPES;
            }
            this.regionTypes = types;
        }
        ArrayList<View> pages = new ArrayList<>();
        ArrayList<String> pageTypes = new ArrayList<>();
        // each page is a grid of 2 rows by 4 columns
        int pageCount = ((this.regionTypes.length - 1) / 8) + 1;
        for (int page = 0; page < pageCount; page++) {
            pageTypes.clear();
            // Page p covers indexes 8p to 8p + 7. The bounds check trims the last, partial page.
            for (int index = (page * 2) * 4; index < (page + 1) * 2 * 4; index++) {
                if (index >= 0 && index < this.regionTypes.length) {
                    pageTypes.add(this.regionTypes[index]);
                }
            }
            String[] typesOnPage = pageTypes.toArray(new String[0]);
            Context context = view.getContext();
            ViewGroup viewGroup = this.viewPager;
            int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.my);
            int screenWidth = CountryUtils.getScreenWidth(context);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams();
            // Item width is the pager's usable width minus a padding of 8 offsets, split into 4
            // columns. For example, 1080 px usable width with a 10 px offset gives (1080 - 80) / 4
            // = 250 px. Height uses the pager's fixed layout height, less 4 offsets, split into 2
            // rows.
            int marginEnd = (screenWidth - marginLayoutParams.getMarginEnd()) - marginLayoutParams.getMarginStart();
            int horizontalPadding = dimensionPixelOffset * 4 * 2;
            int itemWidth = (marginEnd - horizontalPadding) / 4;
            int itemHeight = (marginLayoutParams.height - (dimensionPixelOffset * 2 * 2)) / 2;
            GridLayout gridLayout = new GridLayout(context);
            gridLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            gridLayout.setRowCount(2);
            gridLayout.setColumnCount(4);
            gridLayout.setOrientation(0);
            for (String str : typesOnPage) {
                int iconRes = CodeInput.getIconRes(str);
                int nameRes = CodeInput.getNameRes(str);
                GridItemLayout gridItemLayout = new GridItemLayout(context, nameRes, iconRes, typeface);
                gridItemLayout.setType(str);
                gridItemLayout.setOnItemClickListener(new TypeItemClickListener(this));
                ViewGroup.LayoutParams layoutParams2 = gridItemLayout.getLayoutParams();
                layoutParams2.width = itemWidth;
                layoutParams2.height = itemHeight;
                gridItemLayout.setLayoutParams(layoutParams2);
                gridLayout.addView(gridItemLayout);
                // typeLayouts is filled in page order, so an item's index divided by 8 is its page
                // number, which the loop below relies on.
                this.typeLayouts.add(gridItemLayout);
            }
            pages.add(gridLayout);
        }
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pages);
        this.viewPager.setAdapter(pagerAdapter);
        this.pageIndicator.setViewPager(this.viewPager);
        if (codeBean != null && !TextUtils.isEmpty(codeBean.getInputType())) {
            this.inputType = codeBean.getInputType();
            // A vCard input hides the type pager and indicator. It also sets
            // SOFT_INPUT_ADJUST_RESIZE so the window resizes for the keyboard.
            if (codeBean.getVCard() != null && codeBean.getVCard().isVcard() && this.viewPager != null && this.pageIndicator != null) {
                this.viewPager.setVisibility(8);
                this.pageIndicator.setVisibility(8);
                getWindow().setSoftInputMode(32);
            }
        }
        if (TextUtils.isEmpty(this.inputType)) {
            this.inputType = "Text";
        }
        // Opens the pager on the page that holds the starting type, without animation. If the type
        // is not in the list, the pager stays on the first page.
        int index = 0;
        while (true) {
            if (index >= this.typeLayouts.size()) {
                break;
            } else if (TextUtils.equals(this.typeLayouts.get(index).getType(), this.inputType)) {
                int page = index / 8;
                ViewPager viewPager = this.viewPager;
                if (viewPager != null) {
                    viewPager.setCurrentItem(page, false);
                }
                break;
            } else {
                index++;
            }
        }
        selectInputType(this.inputType);
        Analytics.getInstance().sendEvent("create_input_from_" + this.fromSource);
        Analytics.getInstance().sendEvent("home_inside_show");
    }

    @Override
    public void onBackPressed() {
        Analytics.getInstance().sendEventWithParam("create_input_back", "type", this.inputType);
        // Back only prompts when the visible input holds content. Otherwise the activity closes at
        // once.
        CodeInput codeInput = this.mInputHolder.get(this.inputType);
        if (codeInput != null && codeInput.hasContent()) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEvent(EventMessage eventMessage) {
        // Event 1018 drops every cached input, so each type starts empty on its next selection.
        if (eventMessage.code == 1018) {
            HashMap<String, CodeInput> mInputHolder = this.mInputHolder;
            if (mInputHolder != null) {
                mInputHolder.clear();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().sendEvent("home_show");
        selectInputType(this.inputType);
    }
}
