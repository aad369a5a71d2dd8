/*
 * Edits the caption shown with the code. Each change goes to the editor's
 * OnCodeDataClickedListener as a new CodeTextBean that carries only the changed part: typed text,
 * or a colour picked from the plain fill colours. Size changes go through EditTextSizeListener,
 * which is given this fragment. setCodeBeanText fills the field and the size bar from a design and
 * sets guard flags while it does, so these updates are not sent back as user edits.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ColorPickerAdapter;
import app.ui.listeners.EditTextColorListener;
import app.ui.listeners.EditTextSizeListener;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeTextBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomProgressBar;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.OnCodeDataClickedListener;

/** The text tab: the caption under the code and its colour (the plain fill colours). */
public final class EditTextFragment extends BaseFragment {
    public OnCodeDataClickedListener codeDataListener;
    /**
     * Null until initView, and setCodeBeanText does nothing until then.
     */
    private EditText textEdit;
    public CustomProgressBar sizeBar;
    /** Set while the bar is moved by the code, so that no size change is sent back. */
    public boolean ignoreProgress;
    /**
     * True only while setCodeBeanText writes the field. The text watcher then sends nothing.
     */
    private boolean settingText;

    public void setCodeDataListener(OnCodeDataClickedListener listener) {
        this.codeDataListener = listener;
    }

    @Override
    public int getResID() {
        return LayoutIds.fragment_edit_text_content;
    }

    @Override
    public void initView(View view) {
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
                // Skips changes made by setCodeBeanText, and skips all changes while no listener
                // is set.
                if (settingText || codeDataListener == null) return;
                CodeTextBean bean = new CodeTextBean();
                // Only the text is carried; the colour is left null.
                bean.setTextColor(null);
                bean.setText(s.toString());
                codeDataListener.onCodeTextChanged(bean);
            }
        });
        sizeBar = view.findViewById(ViewIds.text_size_seek);
        sizeBar.setOnProgressChangeListener(new EditTextSizeListener(this));
        RecyclerView colors = view.findViewById(ViewIds.recycler_view);
        colors.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        ColorPickerAdapter colorAdapter = new ColorPickerAdapter();
        // A colour pick sends a bean holding only the picked entry's start colour.
        colorAdapter.colorSelectListener = color -> {
            CodeTextBean bean = new CodeTextBean();
            bean.setTextColor(color.getStartColor());
            if (codeDataListener != null) codeDataListener.onCodeTextChanged(bean);
        };
        // Colour clicks also go to an EditTextColorListener given this fragment.
        colorAdapter.clickListener = new EditTextColorListener(this);
        // The swatches are the plain fill colours, the same list the foreground page uses.
        colorAdapter.setItems(TemplateManager.loadForePure());
        colors.setAdapter(colorAdapter);
    }

    public void setCodeBeanText(CodeTextBean text) {
        if (textEdit == null) return;
        settingText = true;
        // A null bean or null text empties the field.
        textEdit.setText(text == null || text.getText() == null ? "" : text.getText());
        settingText = false;
        // The bar shows the caption's size (0.6 to 2.0; unset draws as 0.8).
        float size = text == null || text.getTextSize() <= 0 ? 0.8f : text.getTextSize();
        ignoreProgress = true;
        // Maps 0.6 to 2.0 onto 0 to max. With max 100, size 1.3 gives 0.7 / 1.4 * 100 = 50, and
        // the unset default 0.8 gives 14.29, which rounds to 14.
        sizeBar.setProgress(Math.round((size - 0.6f) / 1.4f * sizeBar.getMax()));
        // Cleared straight after setProgress, so later moves by the user send size changes again.
        ignoreProgress = false;
    }
}
