package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapter.EditStyleAdapter;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.EditSelectPicActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.OnCodeDataClickedListener;

/** The logo tab: logo pictures, or a short logo text typed in the field (the two exclude each other). */
public final class EditLogoFragment extends BaseFragment {
    private OnCodeDataClickedListener codeDataListener;
    private EditText textEdit;
    private EditStyleAdapter adapter;
    private boolean settingText;

    public EditLogoFragment(OnCodeDataClickedListener listener) {
        this.codeDataListener = listener;
    }

    public void setCodeDataListener(OnCodeDataClickedListener listener) {
        this.codeDataListener = listener;
    }

    @Override
    public int getResID() {
        return LayoutIds.fragment_edit_logo;
    }

    @Override
    public void initView(View view) {
        List<Object> logos = new ArrayList<>();
        List<?> l1 = TemplateManager.loadLogo1Templates();
        if (l1 != null) logos.addAll(l1);
        RecyclerView list = view.findViewById(ViewIds.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new EditStyleAdapter(logos, (item, position) -> {
            // The "add" item opens the gallery (1103); the crop screen's picture comes back as 1104.
            if ("add".equals(((CodeLogoBean) item).getPicName())) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1103);
                return;
            }
            setLogoText("");
            CodeLogoBean copy = new CodeLogoBean();
            copy.copy((CodeLogoBean) item);
            codeDataListener.onLogoClicked(copy, 0);
        });
        list.setAdapter(adapter);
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
                adapter.clearSelection();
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

    /** Marks the logo picture the design has, if it is in the list. */
    public void setLogoState(CodeLogoBean logo) {
        if (adapter == null) return;
        adapter.selectedPosition = -1;
        for (int i = 0; logo != null && i < adapter.dataList.size(); i++) {
            String pic = ((CodeLogoBean) adapter.dataList.get(i)).getPicName();
            if (pic != null && pic.equals(logo.getPicName())) adapter.selectedPosition = i;
        }
        adapter.notifyDataSetChanged();
    }

    /** A picked picture goes to the crop screen (1103 → 1104); its cropped uri becomes the logo's picName. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
        if (requestCode == 1103) {
            Intent intent = new Intent(getActivity(), EditSelectPicActivity.class);
            intent.putExtra("img_uri", "" + data.getData());
            startActivityForResult(intent, 1104);
        } else if (requestCode == 1104 && codeDataListener != null) {
            setLogoText("");
            CodeLogoBean bean = new CodeLogoBean();
            bean.setPicName(data.getData().toString());
            codeDataListener.onLogoClicked(bean, 0);
        }
    }
}
