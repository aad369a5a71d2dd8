/*
 * Shows one template tab's designs. newInstance stores the tab as JSON in the arguments, and
 * onCreateView decodes it and loads the tab's CodeBeans through TemplateManager. Each code is
 * passed to generateCoverIfMissing, and the list fills a TemplateListAdapter in a two-column
 * staggered grid. This fragment is the adapter's selection listener. onCodeSelected either opens
 * the VIP page, or turns the chosen design into JSON, caches it in QrCodeUtils and starts
 * InputActivity with it.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;

import java.util.ArrayList;

import adapter.OnCodeSelectedListener;
import adapter.TemplateListAdapter;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import navigation.Navigator;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.InputActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.TabConfigBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;

/**
 * One page of the Templates tab: the templates of one template tab in a two-column grid with the
 * feedback footer. A pick opens InputActivity with the design; a VIP one, while nothing is
 * bought, the paywall.
 */
public class TemplateFragment1_5 extends Fragment implements OnCodeSelectedListener {
    /**
     * Created in onCreateView, so it is null until the first view exists.
     */
    public TemplateListAdapter adapter;

    /** The page of one tab; the tab goes in the arguments (as JSON), so a restored page has it. */
    public static TemplateFragment1_5 newInstance(TabConfigBean tab) {
        TemplateFragment1_5 fragment = new TemplateFragment1_5();
        Bundle args = new Bundle();
        args.putString("tab", new Gson().toJson(tab));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Decodes the JSON again on every call, so each call returns a new TabConfigBean.
     * requireArguments throws if the fragment was not created through newInstance.
     */
    private TabConfigBean getTab() {
        return new Gson().fromJson(requireArguments().getString("tab"), TabConfigBean.class);
    }

    public long getTabId() {
        return getTab().getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_template_1_5, container, false);
        RecyclerView list = view.findViewById(ViewIds.recycler_view);
        // Two vertical columns. The staggered layout packs cells of different heights.
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new TemplateListAdapter(true);
        adapter.listener = this;
        list.setAdapter(adapter);
        // If this returns null, the adapter stays empty.
        ArrayList<CodeBean> codes = TemplateManager.loadCodesFromIds(getTab().getList());
        if (codes != null) {
            for (CodeBean code : codes) {
                // Runs before replaceItems, so every code has been through generateCoverIfMissing
                // before the adapter receives the list.
                TemplateManager.generateCoverIfMissing(code);
            }
            adapter.replaceItems(codes);
        }
        return view;
    }

    @Override
    public void onCodeSelected(CodeBean bean) {
        Activity activity = getActivity();
        // A missing or finishing activity cannot start another screen, so the pick is ignored.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (bean.getVip() && !App.instance.isUserEligible()) {
            // The template id is passed as a string next to the "template" source, and the design
            // is not opened.
            Navigator.openVip(activity, "template", "" + bean.getId());
            return;
        }
        String json = new Gson().toJson(bean);
        // The same JSON is cached and put in the intent extra. The "from" extra tells
        // InputActivity the pick came from this page.
        QrCodeUtils.setCachedText(json);
        Intent intent = new Intent(activity, InputActivity.class);
        intent.putExtra("code_bean_json", json);
        intent.putExtra("from", "template");
        startActivity(intent);
    }
}
