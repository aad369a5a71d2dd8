package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.TemplateListAdapter;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.OnCodeDataClickedListener;

/**
 * The template tab: the designs of template_id.json; a pick replaces the whole design. vCard
 * templates show only for contact content (setShowVcard).
 */
public final class EditTemplateFragment extends BaseFragment {
    private final OnCodeDataClickedListener listener;
    public final String text;
    public final String type;
    private boolean showVcard;
    public TemplateListAdapter templateAdapter;

    public EditTemplateFragment(OnCodeDataClickedListener listener, String text, String type) {
        this.listener = listener;
        this.text = text;
        this.type = type;
    }

    public void setShowVcard(boolean showVcard) {
        this.showVcard = showVcard;
    }

    @Override
    public int getResID() {
        return LayoutIds.fragment_edit_template;
    }

    @Override
    public void initView(View view) {
        List<?> templates = TemplateManager.loadTemplateList();
        if (templates != null && !showVcard) {
            templates.removeIf(t -> ((CodeBean) t).getVCard() != null && ((CodeBean) t).getVCard().isVcard());
        }
        RecyclerView list = view.findViewById(ViewIds.recycler_view);
        list.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
        templateAdapter = new TemplateListAdapter(false);
        templateAdapter.showSelectedMark = true;
        templateAdapter.listener = listener::onCodeDataClicked;
        list.setAdapter(templateAdapter);
        if (templates != null) {
            for (Object template : templates) {
                TemplateManager.generateCoverIfMissing((CodeBean) template);
            }
            templateAdapter.replaceItems(templates);
        }
    }
}
