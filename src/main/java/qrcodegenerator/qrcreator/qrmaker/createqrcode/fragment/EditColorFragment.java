package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapter.EditStyleAdapter;
import app.resources.LayoutIds;
import app.resources.ViewIds;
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
            CodeBackBean copy = new CodeBackBean();
            copy.copy((CodeBackBean) item);
            listener.onBackColorClicked(copy);
        }));
    }
}
