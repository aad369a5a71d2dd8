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

import base.app.event.EventSender;

import com.google.gson.Gson;

import java.util.List;

import app.shared.module.core.adapter.FontAdapter;
import app.shared.module.core.adapter.ForegroundAdapter;
import app.shared.module.core.listener.FontSelectListener;
import app.shared.module.core.data.TemplateRepository;
import app.shared.module.core.data.FontTypeToken;
import app.shared.module.core.util.event.EventMessage;
import app.shared.module.core.util.FileUtils;
import app.shared.module.core.util.CountryUtils;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeTextBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeForeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.HalfEndItemDecoration;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.OnCodeDataClickedListener;

public class EditLogoTextFragment extends BaseFragment {
    public EditText logoTextEdit;
    public RecyclerView colorRecycler;
    public RecyclerView fontRecycler;
    public TextView fontTitle;
    public ForegroundAdapter colorAdapter = new ForegroundAdapter();
    public FontAdapter fontAdapter = new FontAdapter();

    public OnCodeDataClickedListener dataClickListener = null;
    public int lastTextLength = 0;

    public static EditLogoTextFragment getInstance() {
        return new EditLogoTextFragment();
    }

    @Override
    public int getResID() {
        return R.layout.ct;
    }

    @Override
    public void initView(View view) {
        logoTextEdit = view.findViewById(R.id.fl);
        colorRecycler = view.findViewById(R.id.tn);
        fontTitle = view.findViewById(R.id.z7);
        fontRecycler = view.findViewById(R.id.to);

        // Swallowing delete on an empty field keeps the key from reaching other handlers when
        // there is nothing to remove.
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
                // A change that inserts nothing while the last change also inserted nothing is
                // ignored, so repeated empty updates do not reach the listener. Only the inserted
                // count is kept, not the full text length.
                if (count == 0 && lastTextLength == 0) {
                    return;
                }
                // This holds the count inserted by the latest edit, not the field's length, so
                // pasting "abc" gives 3 and then one deletion gives 0.
                lastTextLength = count;
                // Text edits send a logo bean with an empty text colour; colour picks send one
                // with only the colour set. The listener receives each kind separately.
                CodeLogoBean logoBean = new CodeLogoBean();
                logoBean.setText(s.toString());
                logoBean.setTextColor("");
                if (dataClickListener != null) {
                    // The event is sent only when a listener is attached, right before the
                    // listener is notified.
                    EventSender.send(1016);
                    dataClickListener.onLogoClicked(logoBean, 0);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Spacing and total width are pixel offsets from dimensions, handed to the item decoration
        // of the colour row.
        int spacing = App.k.getResources().getDimensionPixelOffset(R.dimen.bw);
        int totalWidth = App.k.getResources().getDimensionPixelOffset(R.dimen.lf);

        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(App.k, LinearLayoutManager.HORIZONTAL, false);
        colorRecycler.setNestedScrollingEnabled(false);
        colorRecycler.addItemDecoration(new HalfEndItemDecoration(spacing, totalWidth));
        colorRecycler.setAdapter(colorAdapter);
        colorRecycler.setLayoutManager(colorLayoutManager);
        colorRecycler.setItemAnimator(null);
        colorAdapter.clickListener = new ForegroundAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CodeForeBean data) {
                CodeLogoBean codeLogoBean = new CodeLogoBean();
                codeLogoBean.setTextColor(data.getStartColor());
                if (dataClickListener != null) {
                    dataClickListener.onLogoClicked(codeLogoBean, 0);
                }
            }
        };
        List<CodeForeBean> colors = TemplateRepository.INSTANCE.getColors();
        colorAdapter.setData(colors);

        // The font title and list are made visible, and fonts loaded, only when this check passes;
        // otherwise their visibility is left as the layout sets it.
        boolean supportFont = CountryUtils.INSTANCE.isSupported();
        if (supportFont) {
            fontTitle.setVisibility(View.VISIBLE);
            fontRecycler.setVisibility(View.VISIBLE);

            GridLayoutManager fontLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
            fontRecycler.setNestedScrollingEnabled(false);
            fontRecycler.setAdapter(fontAdapter);
            fontRecycler.setLayoutManager(fontLayoutManager);
            fontRecycler.setItemAnimator(null);
            fontAdapter.clickListener = new FontSelectListener(EditLogoTextFragment.this);

            List fonts = null;
            TemplateRepository repository = TemplateRepository.INSTANCE;
            try {
                // A read or parse failure is caught, so fonts stays null and the list is cleared
                // instead of the screen failing.
                String json = FileUtils.readAssetText("template/logo_text_font.json");
                fonts = (List) new Gson().fromJson(json, new FontTypeToken(repository).getType());
            } catch (Exception e) {
                // a missing or malformed template leaves the font list empty
            }
            // After a successful load the items are replaced but no change notification is sent
            // here; the empty case does notify.
            if (fonts != null) {
                fontAdapter.items.clear();
                fontAdapter.items.addAll(fonts);
            } else {
                fontAdapter.items.clear();
                fontAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onEvent(EventMessage msg) {
        // Code 1015 resets only the selections, while 1017 also clears the text, which fires the
        // text watcher.
        if (msg.code == 1015) {
            if (colorAdapter != null) {
                colorAdapter.reset();
            }
            if (fontAdapter != null) {
                fontAdapter.reset();
            }
        } else if (msg.code == 1017) {
            if (logoTextEdit != null) {
                logoTextEdit.setText("");
            }
            if (colorAdapter != null) {
                colorAdapter.reset();
            }
            if (fontAdapter != null) {
                fontAdapter.reset();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the page clears selections and scrolls both lists back to the start, so it
        // reopens in its initial state.
        if (hidden) {
            if (colorAdapter != null) {
                colorAdapter.reset();
            }
            if (fontAdapter != null) {
                fontAdapter.reset();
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
     * Non-empty text puts the cursor at its end; null or empty text clears the field. Either way
     * the text watcher fires.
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

    public void setCodeDataListener(OnCodeDataClickedListener dataClickListener) {
        this.dataClickListener = dataClickListener;
    }

    /**
     * Same behaviour as setCodeBeanText but takes a plain string; null is treated as empty.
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
