/*
 * Lists the created codes on top of HistoryListActivity. It supplies a HistoryAdapter2 in a
 * single-column LinearLayoutManager, the title and empty texts, the row and selection lists, and
 * the refresh and load tasks. Check mode is kept in adapter.editMode.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapter.HistoryAdapter2;
import app.callback.HistoryLoadTask;
import app.resources.StringResourceIds;
import app.ui.listeners.HistoryRefreshListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;

/** The created codes (history type 3) with their covers, newest first. */
public class HistoryCreateActivity extends HistoryListActivity {
    public HistoryAdapter2 adapter;
    private HistoryCreateBackListener backListener;

    /** The row menu's delete (HistoryItemMenuListener). */
    public static void delete(HistoryCreateActivity activity, List<History> list) {
        // Passes straight to the inherited delete with the rows the menu picked.
        activity.delete(list);
    }

    @Override
    public void initView(View view) {
        // super.initView runs first because recyclerView, toolbar, refreshLayout and
        // refreshRunnable are used right after it.
        super.initView(view);
        adapter = new HistoryAdapter2();
        adapter.items = new ArrayList<>();
        adapter.selectedPositions = new ArrayList<>();
        adapter.host = new HistoryCreateRef(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        backListener = new HistoryCreateBackListener(this);
        toolbar.setOnToolbarClickListener(backListener);
        toolbar.setOnToolbarRightClickListener(new HistoryCreateRightClickListener(this));
        refreshLayout.setOnRefreshListener(new HistoryRefreshListener(this, 24));
        refreshRunnable = new HistoryLoadTask(this, 13);
    }

    @Override
    public void onBackPressed() {
        // The system back uses the same listener as the toolbar's back button, so both act the
        // same way.
        backListener.onBackClicked(null);
    }

    @Override
    protected int titleRes() {
        return StringResourceIds.create_hisroty_general;
    }

    @Override
    protected int emptyRes() {
        return StringResourceIds.empty_history_generate;
    }

    @Override
    protected RecyclerView.Adapter<?> listAdapter() {
        return adapter;
    }

    @Override
    protected ArrayList rows() {
        return adapter.items;
    }

    @Override
    protected ArrayList selectedRows() {
        return adapter.selectedPositions;
    }

    @Override
    public boolean getCheckMode() {
        // The check mode is the adapter's edit mode; setCheckMode below changes it through
        // setEditMode.
        return adapter.editMode;
    }

    @Override
    protected void setCheckMode(boolean checkMode) {
        adapter.setEditMode(checkMode);
    }
}
