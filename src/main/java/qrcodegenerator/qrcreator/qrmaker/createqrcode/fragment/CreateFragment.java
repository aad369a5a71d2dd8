/*
 * Sets up the Create tab's view. It wires the QR code, barcode and VIP entries to
 * CreateClickListener and fills a two-column staggered grid with the home templates. Each template
 * gets a cover generated if it lacks one before the list is handed to the adapter, and a tapped
 * template goes to a TemplateSelectListener bound to this fragment.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

import adapter.TemplateListAdapter;
import app.dispatch.TemplateSelectListener;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.ui.listeners.CreateClickListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;

/**
 * The Create tab: entries to make a QR code, a barcode, and to the VIP page, and the home
 * templates below them (a pick goes through TemplateSelectListener).
 */
public class CreateFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_create, container, false);
        // The second argument picks the entry: 1 for QR code, 2 for barcode and 0 for VIP. Each
        // listener also gets this fragment.
        view.findViewById(ViewIds.create_qr_code).setOnClickListener(new CreateClickListener(this, 1));
        view.findViewById(ViewIds.create_barcode).setOnClickListener(new CreateClickListener(this, 2));
        view.findViewById(ViewIds.item_vip).setOnClickListener(new CreateClickListener(this, 0));
        RecyclerView list = view.findViewById(ViewIds.recyclerview);
        // Two columns with vertical scrolling. Cells may differ in height, so items pack under the
        // shortest column.
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        TemplateListAdapter adapter = new TemplateListAdapter(true);
        adapter.listener = new TemplateSelectListener(this);
        list.setAdapter(adapter);
        // A null list leaves the grid empty. Otherwise every element is cast to CodeBean, so the
        // list must hold only CodeBeans.
        List<?> templates = TemplateManager.loadTemplateList();
        if (templates != null) {
            for (Object template : templates) {
                // Covers are made before replaceItems, so the adapter receives templates that
                // already have their covers.
                TemplateManager.generateCoverIfMissing((CodeBean) template);
            }
            adapter.replaceItems(templates);
        }
        return view;
    }
}
