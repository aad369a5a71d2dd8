package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.EditStyleAdapter;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodePointBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.OnCodeDataClickedListener;

/** The dots tab: the dot styles of code_point.json. */
public final class EditDotsFragment extends BaseFragment {
    private OnCodeDataClickedListener codeDataListener;

    public void setCodeDataListener(OnCodeDataClickedListener listener) {
        this.codeDataListener = listener;
    }

    @Override
    public int getResID() {
        return LayoutIds.fragment_edit_dots;
    }

    @Override
    public void initView(View view) {
        RecyclerView list = view.findViewById(ViewIds.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(new EditStyleAdapter(TemplateManager.loadCodePoints(), (item, position) -> {
            if (codeDataListener != null) codeDataListener.onCodePointClicked((CodePointBean) item);
        }));
    }
}
