/*
 * Lets the user pick a code type from a paged grid and fill in that type's input form, which the
 * toolbar's right button then acts on. initView reads an optional CodeBean JSON (the intent extra,
 * then QrCodeUtils.codeBeanJson) and builds pages of up to eight GridItemLayout cells from
 * CreateFragmentNew.loadTypes(). It then selects the bean's type or "Text" and calls applyInput.
 * applyInput is the one place that switches type: it marks the chosen cell, takes that type's
 * QrInputForm from mInputHolder or creates it, clears it, and puts its views into keyboardLayout.
 * The form's callback drives the toolbar button, and onBackPressed asks before leaving when the
 * current form has input.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;


import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import analytics.Analytics;
import app.barcode.ui.FormCallback;
import app.barcode.ui.QrInputForm;
import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;
import adapter.ViewPagerAdapter;
import events.MessageEvent;
import src.ad.adapters.SlotAdLoader;

import app.resources.DimenRes;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.CreateFragmentNew;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DeviceUtil;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DialogBuilder;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.GridItemLayout;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.KeyboardLayout;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ViewPageIndicator;

public class InputActivity extends BaseActivity {
    public ToolbarView toolbar;
    /**
     * Serialized CodeBean the screen starts from; initView sets it from the "code_bean_json" extra
     * or, when that is empty, from QrCodeUtils.codeBeanJson.
     */
    public String codeJson;
    /**
     * Value of the "from" extra; it becomes part of the create_input_from_ event name, so a
     * missing extra logs create_input_from_null.
     */
    public String fromSource;
    public KeyboardLayout keyboardLayout;
    public ViewPager viewPager;
    public ViewPageIndicator pageIndicator;
    /**
     * Key of the type currently shown, also used as the key into mInputHolder; it is empty only
     * until initView picks one.
     */
    public String inputType = "";
    /**
     * Every grid cell in the order of regionTypes, so a cell's index divided by 8 is the page it
     * sits on.
     */
    public List<GridItemLayout> typeLayouts = new ArrayList<>();
    /**
     * One form per type key, created on first use and kept so that switching back reuses it; event
     * 1018 empties it.
     */
    public HashMap<String, QrInputForm> mInputHolder = new HashMap<>();
    /**
     * Allows the resultback ad preload at most once per activity instance; it is set false as soon
     * as the preload starts.
     */
    public boolean showResultAd = true;
    /** A type was tapped; an input was clicked, typed into, cleared (the nothing-back analytics key). */
    public boolean hasSelection;
    public boolean flagR;
    public boolean flagS;
    public boolean flagT;
    /**
     * Type keys for the grid in display order, loaded in initView.
     */
    public String[] regionTypes = null;

    @Override
    public boolean g() {
        return true;
    }

    /**
     * Asks before leaving with unsaved input: the positive button keeps the user here and the
     * negative one finishes the activity. The same one-element array is handed to both
     * ExitDialogListener instances, so the positive and dismiss callbacks share one flag.
     */
    public final void handleBack() {
        // stays false unless the user chooses to keep editing
        final boolean[] keepEditing = {false};
        DialogBuilder builder = new DialogBuilder();
        builder.setContext(this);
        builder.setHasTitle(true);
        builder.setTitle(getString(StringResourceIds.dialog_edit_exit_title));
        builder.setHasPositive(true);
        builder.setPositiveEnabled(true);
        builder.setPositiveText(getString(StringResourceIds.dialog_edit_exit_not_quit));
        builder.setPositiveCallback(new ExitDialogListener(keepEditing, 1));
        builder.setHasNegative(true);
        builder.setNegativeText(getString(StringResourceIds.dialog_edit_exit_quit));
        builder.setNegativeCallback(dialog -> InputActivity.this.finish());
        builder.setHasDismissListener(true);
        builder.setDismissCallback(new ExitDialogListener(keepEditing, 1));
        builder.build();
        Analytics.getInstance().logEvent("home_inside_input_exit_win_show");
    }

    @Override
    public int getResID() {
        return LayoutIds.activity_choose_type;
    }

    /**
     * Switches the screen to type str; it is called from initView, onResume and, through the
     * grid's click listeners, on taps. It returns at once while finishing or before initView has
     * set keyboardLayout.
     */
    public final void applyInput(String str) {
        if (isFinishing() || this.keyboardLayout == null) {
            return;
        }
        // Type-change events are logged only for a real change, and input_type_change only when
        // the form being left had input.
        if (!TextUtils.equals(this.inputType, str)) {
            Analytics.getInstance().logEventWithParam("home_inside_type_change", "type", str);
            QrInputForm previousInput = this.mInputHolder.get(this.inputType);
            if (previousInput != null && previousInput.hasInput()) {
                Analytics.getInstance().logEvent("input_type_change");
            }
        }
        this.inputType = str;
        // 0 and 8 are View.VISIBLE and View.GONE, so only the cell whose type equals str shows its
        // selected mark.
        for (int i = 0; i < this.typeLayouts.size(); i++) {
            GridItemLayout gridItemLayout = this.typeLayouts.get(i);
            if (TextUtils.equals(gridItemLayout.getType(), str)) {
                gridItemLayout.setSelectedVisibility(0);
            } else {
                gridItemLayout.setSelectedVisibility(8);
            }
        }
        QrInputForm codeInput = this.mInputHolder.get(str);
        // The callback is attached only when the form is created, so a cached form keeps the
        // callback it got first.
        if (codeInput == null) {
            codeInput = QrInputForm.createInputView(this, str);
            this.mInputHolder.put(str, codeInput);
            codeInput.callback = new FormCallback() {
                @Override
                public void setNextEnabled(boolean z) {
                    ToolbarView toolbarView = InputActivity.this.toolbar;
                    if (toolbarView != null) {
                        toolbarView.setToolbarRightBtnEnable(z);
                        // The preload runs on the first enable while showResultAd is still true
                        // and the stored creation count is at least 1; clearing the flag before
                        // loading keeps it from repeating.
                        if (z && InputActivity.this.showResultAd && App.instance.userPrefs.getCreatTimes2() >= 1) {
                            InputActivity chooseTypeActivity = InputActivity.this;
                            chooseTypeActivity.showResultAd = false;
                            SlotAdLoader.getInstance(chooseTypeActivity, "resultback").loadPreloadAds(chooseTypeActivity);
                        }
                        if (z) {
                            Analytics.getInstance().recordFunnelStep("D");
                        }
                    }
                }
            };
        }
        // Every call empties the form, including the call from onResume, so coming back to this
        // screen shows that type's form blank.
        codeInput.clearInput();
        LinearLayout linearLayout = this.keyboardLayout;
        if (linearLayout != null) {
            // Old entries are removed before the form's views are added, so the container holds
            // only this form's fields.
            linearLayout.removeAllViews();
            List<View> views = codeInput.getEntries();
            for (int i2 = 0; i2 < views.size(); i2++) {
                this.keyboardLayout.addView(views.get(i2));
            }
        }
    }

    @Override
    public void initView(View view) {
        this.toolbar = view.findViewById(ViewIds.toolbar);
        KeyboardLayout keyboardLayout = view.findViewById(ViewIds.input_container);
        this.keyboardLayout = keyboardLayout;
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean z, int i) {
            }
        });
        // codeJson starts empty so a null intent still reaches the fallback; a missing extra
        // yields null, which TextUtils.isEmpty also treats as empty.
        this.codeJson = "";
        if (getIntent() != null) {
            this.codeJson = getIntent().getStringExtra("code_bean_json");
            this.fromSource = getIntent().getStringExtra("from");
        }
        if (TextUtils.isEmpty(this.codeJson)) {
            this.codeJson = QrCodeUtils.codeBeanJson;
        }
        CodeBean codeBean = null;
        // With no JSON at all, codeBean stays null and the type falls back to "Text" further down.
        if (!TextUtils.isEmpty(this.codeJson)) {
            codeBean = new Gson().fromJson(this.codeJson, CodeBean.class);
        }
        View statusBarView = view.findViewById(ViewIds.statusbar_holder);
        // The placeholder view is sized to the status bar height so the toolbar sits below the
        // status bar.
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = QrCodeUtils.getStatusBarHeight(App.instance);
        statusBarView.setLayoutParams(layoutParams);
        this.toolbar.setToolbarTitle(StringResourceIds.create_qr_code);
        this.toolbar.setToolbarRightBtnShow(true);
        this.toolbar.setOnToolbarClickListener(new InputToolbarClickListener(this));
        this.viewPager = view.findViewById(ViewIds.input_viewpager);
        this.pageIndicator = view.findViewById(ViewIds.input_indicator);
        // The grid keeps the theme font (the tree ships no UbuntuM.ttf).
        Typeface typeface = null;
        // The per-country type lists are the create screen's (assets create/types*.txt).
        this.regionTypes = CreateFragmentNew.loadTypes();
        ArrayList<View> pages = new ArrayList<>();
        ArrayList<String> pageTypes = new ArrayList<>();
        // each page is a grid of 2 rows by 4 columns
        int pageCount = ((this.regionTypes.length - 1) / 8) + 1;
        for (int page = 0; page < pageCount; page++) {
            pageTypes.clear();
            // Page p takes indexes p*8 up to but not including (p+1)*8; the bounds check trims the
            // last page.
            for (int index = (page * 2) * 4; index < (page + 1) * 2 * 4; index++) {
                if (index >= 0 && index < this.regionTypes.length) {
                    pageTypes.add(this.regionTypes[index]);
                }
            }
            String[] typesOnPage = pageTypes.toArray(new String[0]);
            Context context = view.getContext();
            ViewGroup viewGroup = this.viewPager;
            int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(DimenRes.size_4dp);
            int screenWidth = DeviceUtil.getScreenWidth(context);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams();
            // Usable width is the screen width minus the pager's start and end margins.
            int marginEnd = (screenWidth - marginLayoutParams.getMarginEnd()) - marginLayoutParams.getMarginStart();
            int horizontalPadding = dimensionPixelOffset * 4 * 2;
            // Each of the 4 columns gets a quarter of what is left after 4dp on both sides of
            // every cell (8 × 4dp). On a 1080px screen with no margins and 4dp = 12px, that is
            // (1080 − 96) / 4 = 246px.
            int itemWidth = (marginEnd - horizontalPadding) / 4;
            // Height is the pager's layout-param height minus 4dp above and below each of the 2
            // rows, split in two; 600px with 4dp = 12px gives (600 − 48) / 2 = 276px.
            int itemHeight = (marginLayoutParams.height - (dimensionPixelOffset * 2 * 2)) / 2;
            GridLayout gridLayout = new GridLayout(context);
            gridLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            gridLayout.setRowCount(2);
            gridLayout.setColumnCount(4);
            gridLayout.setOrientation(0);
            for (String str : typesOnPage) {
                int iconRes = QrInputForm.getIconRes(str);
                int nameRes = QrInputForm.getScanResultRes(str);
                GridItemLayout gridItemLayout = new GridItemLayout(context, nameRes, iconRes, typeface);
                gridItemLayout.setType(str);
                // The listener is given the index of the page this cell is on.
                gridItemLayout.setOnItemClickListener(new InputItemClickListener(this, page));
                ViewGroup.LayoutParams layoutParams2 = gridItemLayout.getLayoutParams();
                layoutParams2.width = itemWidth;
                layoutParams2.height = itemHeight;
                gridItemLayout.setLayoutParams(layoutParams2);
                gridLayout.addView(gridItemLayout);
                this.typeLayouts.add(gridItemLayout);
            }
            pages.add(gridLayout);
        }
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pages);
        this.viewPager.setAdapter(pagerAdapter);
        this.pageIndicator.setViewPager(this.viewPager);
        // A bean that carries a type preselects it; a vCard bean also hides the grid and the
        // indicator, leaving only the form.
        if (codeBean != null && !TextUtils.isEmpty(codeBean.getInputType())) {
            this.inputType = codeBean.getInputType();
            if (codeBean.getVCard() != null && codeBean.getVCard().isVcard() && this.viewPager != null && this.pageIndicator != null) {
                this.viewPager.setVisibility(View.GONE);
                this.pageIndicator.setVisibility(View.GONE);
                getWindow().setSoftInputMode(32);
            }
        }
        if (TextUtils.isEmpty(this.inputType)) {
            this.inputType = "Text";
        }
        // Finds the first cell for inputType and shows its page without animation; a type at index
        // 10 is on page 10/8 = 1. If no cell matches, the pager stays on page 0.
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
        // This has to come after typeLayouts and the pager are filled, since applyInput marks a
        // cell and builds the form into the container.
        applyInput(this.inputType);
        Analytics.getInstance().logEvent("create_input_from_" + this.fromSource);
        Analytics.getInstance().logEvent("home_inside_show");
    }

    @Override
    public void onBackPressed() {
        // Back with input in the current form goes to the exit dialog; with no form yet, or an
        // empty one, it leaves directly.
        Analytics.getInstance().logEventWithParam("create_input_back", "type", this.inputType);
        QrInputForm codeInput = this.mInputHolder.get(this.inputType);
        if (codeInput != null && codeInput.hasInput()) {
            handleBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEvent(MessageEvent eventMessage) {
        // Event 1018 drops every cached form, so the next applyInput builds a new form with a new
        // callback.
        if (eventMessage.code == 1018) {
            HashMap<String, QrInputForm> mInputHolder = this.mInputHolder;
            if (mInputHolder != null) {
                mInputHolder.clear();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().logEvent("home_show");
        // Re-applies the current type, which rebuilds the container and clears that form.
        applyInput(this.inputType);
    }
}
