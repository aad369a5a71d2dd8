/*
 * Shows the eye styles as one horizontal list. The styles from TemplateManager.loadEyePics are
 * copied into a new list for the adapter. The fragment sets itself as the adapter's listener and
 * keeps the editor's listener in the listener field, which setCodeDataListener fills.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapter.EyeStyleAdapter;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.OnCodeDataClickedListener;

/** The eyes tab: the eye styles of eye_pic.json. */
public final class EditEyesFragment extends BaseFragment {
    /**
     * Null until setCodeDataListener is called.
     */
    public OnCodeDataClickedListener listener;

    public void setCodeDataListener(OnCodeDataClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getResID() {
        return LayoutIds.fragment_edit_eyes;
    }

    @Override
    public void initView(View view) {
        RecyclerView list = view.findViewById(ViewIds.recycler_view);
        // Scrolls horizontally, in normal (not reversed) order.
        list.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        EyeStyleAdapter adapter = new EyeStyleAdapter();
        // The loaded list is copied below, so the adapter gets a separate ArrayList.
        List<?> styles = TemplateManager.loadEyePics();
        // A missing or broken style file leaves the list empty.
        adapter.items = styles != null ? new ArrayList<>(styles) : new ArrayList<>();
        adapter.listener = this;
        list.setAdapter(adapter);
    }
}
