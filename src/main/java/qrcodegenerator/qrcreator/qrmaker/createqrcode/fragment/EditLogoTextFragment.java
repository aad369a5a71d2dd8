/*
 * Lets the user type a logo text and pick its color and, on devices where
 * DeviceUtil.isSupportedLanguage() is true, its font, turning each change into a partly filled
 * CodeLogoBean passed to the listener set through setCodeDataListener. Text edits, color picks and
 * font picks each build a separate bean with only their own fields set, always with index 0. The
 * TextWatcher and lastTextLength together decide which text changes are forwarded. Incoming
 * MessageEvents and hiding the fragment reset the pickers' selections, and the setters push
 * existing text back into the field.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.ColorPickerAdapter;
import app.ui.listeners.EditLogoTextListener;
import adapter.FontListAdapter;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import events.AppEventDispatcher;
import events.MessageEvent;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeTextBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeForeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.TypefaceBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DeviceUtil;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.OnCodeDataClickedListener;

public class EditLogoTextFragment extends BaseFragment {
    public EditText logoTextEdit;
    public RecyclerView colorRecycler;
    public RecyclerView fontRecycler;
    public TextView fontTitle;
    public ColorPickerAdapter colorAdapter = new ColorPickerAdapter();
    public FontListAdapter fontAdapter = new FontListAdapter();

    /**
     * Stays null until setCodeDataListener is called; every callback checks it, so changes made
     * before then are dropped, though lastTextLength still updates.
     */
    public OnCodeDataClickedListener dataClickListener = null;
    /**
     * Read and written only by the text watcher; starts at 0 so an initial empty change is not
     * forwarded.
     */
    public int lastTextLength = 0;

    public static EditLogoTextFragment getInstance() {
        return new EditLogoTextFragment();
    }

    @Override
    public int getResID() {
        return LayoutIds.fragment_edit_text;
    }

    @Override
    public void initView(View view) {
        logoTextEdit = view.findViewById(ViewIds.code_text_edit);
        colorRecycler = view.findViewById(ViewIds.rv_text_color);
        fontTitle = view.findViewById(R.id.text_font_title);
        fontRecycler = view.findViewById(ViewIds.rv_text_font);

        // Returning true consumes the key so the EditText does nothing further with it; false lets
        // normal handling go on.
        logoTextEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) { // consume delete when the field is already empty
                    if (logoTextEdit != null) {
                        Editable editable = logoTextEdit.getText();
                        boolean isEmpty = TextUtils.isEmpty(editable);
                        if (isEmpty) {
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        logoTextEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A change that leaves the field empty while it was already empty is ignored, so
                // repeated empty updates do not reach the listener. The full text length is kept.
                if (s.length() == 0 && lastTextLength == 0) {
                    return;
                }
                // This holds the field's length after the latest edit, so pasting "abc" gives 3
                // and then one deletion gives 2.
                lastTextLength = s.length();
                // The bean carries the full current text plus an empty text color, and is sent
                // after dispatching app event 1016.
                CodeLogoBean logoBean = new CodeLogoBean();
                logoBean.setText(s.toString());
                logoBean.setTextColor("");
                if (dataClickListener != null) {
                    AppEventDispatcher.dispatch(1016);
                    dataClickListener.onLogoClicked(logoBean, 0);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Colors show as one horizontal row; the item animator is removed and nested scrolling is
        // off so the list sits inside the outer scrolling layout.
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(App.instance, LinearLayoutManager.HORIZONTAL, false);
        colorRecycler.setNestedScrollingEnabled(false);
        colorRecycler.setAdapter(colorAdapter);
        colorRecycler.setLayoutManager(colorLayoutManager);
        colorRecycler.setItemAnimator(null);
        // A color pick sends a bean carrying only the swatch's start color, with no text.
        colorAdapter.colorSelectListener = data -> {
            CodeLogoBean codeLogoBean = new CodeLogoBean();
            codeLogoBean.setTextColor(data.getStartColor());
            if (dataClickListener != null) {
                dataClickListener.onLogoClicked(codeLogoBean, 0);
            }
        };
        List<CodeForeBean> colors = TemplateManager.loadForePure();
        // Besides colorSelectListener, the adapter gets a separate click listener holding this
        // fragment.
        colorAdapter.clickListener = new EditLogoTextListener(this);
        colorAdapter.setItems(colors);

        // When the language check fails, the font title and list are left as the layout defines
        // them and no font adapter data is loaded.
        boolean supportFont = DeviceUtil.isSupportedLanguage();
        if (supportFont) {
            fontTitle.setVisibility(View.VISIBLE);
            fontRecycler.setVisibility(View.VISIBLE);

            // Fonts are laid out in a vertical grid of three columns.
            GridLayoutManager fontLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
            fontRecycler.setNestedScrollingEnabled(false);
            fontRecycler.setAdapter(fontAdapter);
            fontRecycler.setLayoutManager(fontLayoutManager);
            fontRecycler.setItemAnimator(null);
            // A font pick sends a logo bean with only the font (and its VIP flag) set.
            fontAdapter.extra = font -> {
                CodeLogoBean logoBean = new CodeLogoBean();
                logoBean.setFont(font.getAssetPath());
                logoBean.setVip(font.getVip());
                if (dataClickListener != null) {
                    dataClickListener.onLogoClicked(logoBean, 0);
                }
            };
            List<TypefaceBean> fonts = TemplateManager.loadLogoTextFonts();
            // A null font list leaves the adapter's items untouched.
            if (fonts != null) {
                fontAdapter.items.addAll(fonts);
            }
        }
    }

    @Override
    public void onEvent(MessageEvent msg) {
        // Code 1015 clears only the picker selections; 1017 also empties the text field, which
        // fires the text watcher and, if text was there, forwards an empty-text bean.
        if (msg.code == 1015) {
            if (colorAdapter != null) {
                colorAdapter.clearSelection();
            }
            if (fontAdapter != null) {
                fontAdapter.clearSelection();
            }
        } else if (msg.code == 1017) {
            if (logoTextEdit != null) {
                logoTextEdit.setText("");
            }
            if (colorAdapter != null) {
                colorAdapter.clearSelection();
            }
            if (fontAdapter != null) {
                fontAdapter.clearSelection();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Null checks cover the case where the view was never created; on hiding, both lists also
        // scroll back to their first item so the next showing starts at the top.
        if (hidden) {
            if (colorAdapter != null) {
                colorAdapter.clearSelection();
            }
            if (fontAdapter != null) {
                fontAdapter.clearSelection();
            }
            if (colorRecycler != null) {
                colorRecycler.scrollToPosition(0);
            }
            if (fontRecycler != null) {
                fontRecycler.scrollToPosition(0);
            }
        }
    }

    /**
     * codeTextBean must not be null. Setting the text fires the text watcher, so the listener
     * receives the new text as if typed; the cursor is then moved to the end, e.g. after "Hello"
     * it sits at 5.
     */
    public void setCodeBeanText(CodeTextBean codeTextBean) {
        if (logoTextEdit != null) {
            if (!TextUtils.isEmpty(codeTextBean.getText())) {
                logoTextEdit.setText(Editable.Factory.getInstance().newEditable(codeTextBean.getText()));
                logoTextEdit.setSelection(codeTextBean.getText().length());
            } else {
                logoTextEdit.setText(Editable.Factory.getInstance().newEditable(""));
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setCodeDataListener(OnCodeDataClickedListener dataClickListener) {
        this.dataClickListener = dataClickListener;
    }

    /**
     * Same as setCodeBeanText but from a plain string; null or empty text clears the field.
     */
    public void setLogoText(String text) {
        if (logoTextEdit != null) {
            if (!TextUtils.isEmpty(text)) {
                logoTextEdit.setText(Editable.Factory.getInstance().newEditable(text));
                logoTextEdit.setSelection(text.length());
            } else {
                logoTextEdit.setText(Editable.Factory.getInstance().newEditable(""));
            }
        }
    }
}
