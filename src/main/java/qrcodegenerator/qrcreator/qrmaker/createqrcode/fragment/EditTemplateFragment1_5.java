/*
 * Shows one template tab's designs in a three-column grid with a selection mark. The tab travels
 * as JSON in the fragment arguments and is parsed again from there wherever it is needed. When the
 * view is built, the tab's code ids are loaded as CodeBeans, vCard designs are dropped if the
 * parent EditTemplateFragment disallows them, and covers are generated before the list reaches the
 * adapter. The fragment is the adapter's OnCodeSelectedListener and forwards each pick to the
 * parent's listener.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import adapter.OnCodeSelectedListener;
import adapter.TemplateListAdapter;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.TabConfigBean;

/**
 * One page of the editor's template tab: the templates of one template tab in a grid; a pick
 * replaces the whole design (the host EditTemplateFragment's listener). vCard templates show only
 * where the host allows them.
 */
public class EditTemplateFragment1_5 extends Fragment implements OnCodeSelectedListener {
    public TemplateListAdapter adapter;

    /** The page of one tab; the tab goes in the arguments (as JSON), so a restored page has it. */
    public static EditTemplateFragment1_5 newInstance(TabConfigBean tab) {
        EditTemplateFragment1_5 fragment = new EditTemplateFragment1_5();
        Bundle args = new Bundle();
        // Gson serialises the tab into a string, which a Bundle can keep across recreation.
        args.putString("tab", new Gson().toJson(tab));
        fragment.setArguments(args);
        return fragment;
    }

    private TabConfigBean getTab() {
        // Parses a new TabConfigBean on each call. requireArguments throws IllegalStateException
        // when no arguments were set.
        return new Gson().fromJson(requireArguments().getString("tab"), TabConfigBean.class);
    }

    public long getTabId() {
        return getTab().getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_template_1_5, container, false);
        RecyclerView list = view.findViewById(ViewIds.recycler_view);
        // Three columns.
        list.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
        adapter = new TemplateListAdapter(false);
        // Marks the chosen design in the grid.
        adapter.showSelectedMark = true;
        adapter.listener = this;
        list.setAdapter(adapter);
        // A null result leaves the grid empty.
        ArrayList<CodeBean> codes = TemplateManager.loadCodesFromIds(getTab().getList());
        if (codes != null) {
            EditTemplateFragment host = (EditTemplateFragment) getParentFragment();
            // With no parent fragment, nothing is filtered and vCard designs stay.
            if (host != null && !host.showVcard) {
                // Drops a design only when it has a vCard object that reports isVcard; a null
                // vCard keeps the design.
                codes.removeIf(code -> code.getVCard() != null && code.getVCard().isVcard());
            }
            for (CodeBean code : codes) {
                // Covers are made before replaceItems, so the adapter receives designs that
                // already have their covers.
                TemplateManager.generateCoverIfMissing(code);
            }
            adapter.replaceItems(codes);
        }
        return view;
    }

    @Override
    public void onCodeSelected(CodeBean bean) {
        EditTemplateFragment host = (EditTemplateFragment) getParentFragment();
        if (host != null) {
            // The pick is passed as is. Nothing happens when this page has no parent fragment.
            host.listener.onCodeDataClicked(bean);
        }
    }
}
