package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBackBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeForeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.OnCodeDataClickedListener;

/**
 * The colour tab: the fill (plain colours, gradients, pictures) in one row and the background
 * (colours, pictures) in the other.
 */
public final class EditColorFragment extends BaseFragment {
    private final OnCodeDataClickedListener listener;

    public EditColorFragment(OnCodeDataClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getResID() {
        return LayoutIds.fragment_edit_forecolor;
    }

    private static void addAll(List<Object> to, List<?> from) {
        if (from != null) to.addAll(from);
    }

    @Override
    public void initView(View view) {
        List<Object> fore = new ArrayList<>();
        addAll(fore, TemplateManager.loadForePure());
        addAll(fore, TemplateManager.loadForeGradients1());
        addAll(fore, TemplateManager.loadForeGradients2());
        addAll(fore, TemplateManager.loadForePics());
        RecyclerView foreList = view.findViewById(ViewIds.recycler_view);
        foreList.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        foreList.setAdapter(new EditStyleAdapter(fore, (item, position) -> {
            // The "add" item opens the gallery (1101); the crop screen's picture comes back as 1102.
            if ("add".equals(((CodeForeBean) item).getPicName())) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1101);
                return;
            }
            CodeForeBean copy = new CodeForeBean();
            copy.copy((CodeForeBean) item);
            listener.onForeColorClicked(copy);
        }));
        List<Object> back = new ArrayList<>();
        addAll(back, TemplateManager.loadBackColors());
        addAll(back, TemplateManager.loadBackPics());
        addAll(back, TemplateManager.loadBackPics2());
        addAll(back, TemplateManager.loadBackPics3());
        RecyclerView backList = view.findViewById(ViewIds.recyclerview);
        backList.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        backList.setAdapter(new EditStyleAdapter(back, (item, position) -> {
            // The "add" item opens the gallery (1108); the crop screen's picture comes back as 1109.
            if ("add".equals(((CodeBackBean) item).getPicName())) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1108);
                return;
            }
            CodeBackBean copy = new CodeBackBean();
            copy.copy((CodeBackBean) item);
            listener.onBackColorClicked(copy);
        }));
    }

    /** A picked picture goes to the crop screen (1101 → 1102, 1108 → 1109); its cropped uri becomes the picName. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
        if (requestCode == 1101 || requestCode == 1108) {
            Intent intent = new Intent(getActivity(), EditSelectPicActivity.class);
            intent.putExtra("img_uri", "" + data.getData());
            startActivityForResult(intent, requestCode + 1);
        } else if (requestCode == 1102) {
            CodeForeBean bean = new CodeForeBean();
            bean.setPicName(data.getData().toString());
            listener.onForeColorClicked(bean);
        } else if (requestCode == 1109) {
            CodeBackBean bean = new CodeBackBean();
            bean.setPicName(data.getData().toString());
            listener.onBackColorClicked(bean);
        }
    }
}
