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
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeEyeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.OnCodeDataClickedListener;

/** The eyes tab: the eye styles of eye_pic.json. */
public final class EditEyesFragment extends BaseFragment {
    private OnCodeDataClickedListener codeDataListener;

    public void setCodeDataListener(OnCodeDataClickedListener listener) {
        this.codeDataListener = listener;
    }

    @Override
    public int getResID() {
        return LayoutIds.fragment_edit_eyes;
    }

    @Override
    public void initView(View view) {
        RecyclerView list = view.findViewById(ViewIds.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(new EditStyleAdapter(TemplateManager.loadEyePics(), (item, position) -> {
            if (codeDataListener != null) codeDataListener.onCodeEyeClicked((CodeEyeBean) item);
        }));
    }
}
