/*
 * Shows the scan history in a vertical list by giving HistoryListActivity a HistoryAdapter, whose
 * row and selected-position lists back rows() and selectedRows(). initView wires the toolbar,
 * swipe refresh and the reload runnable that the base onResume starts. System back goes through
 * the same listener as the toolbar's back button.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapter.HistoryAdapter;
import app.callback.HistoryLoadTask;
import app.resources.StringResourceIds;
import app.ui.listeners.HistoryRefreshListener;

/** The scanned codes (history type 1), newest first; a row opens ScanResultActivity. */
public class HistoryScanActivity extends HistoryListActivity {
    public HistoryAdapter adapter;
    private HistoryScanBackListener backListener;

    @Override
    public void initView(View view) {
        super.initView(view);
        // The adapter's lists are created before it is attached, because rows() and selectedRows()
        // return them directly and the select-all and delete code call size() on them.
        adapter = new HistoryAdapter();
        adapter.histories = new ArrayList<>();
        adapter.selectedPositions = new ArrayList<>();
        adapter.scanCallback = new HistoryScanRef(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        backListener = new HistoryScanBackListener(this);
        toolbar.setOnToolbarClickListener(backListener);
        toolbar.setOnToolbarRightClickListener(new HistoryScanRightClickListener(this));
        refreshLayout.setOnRefreshListener(new HistoryRefreshListener(this, 0));
        // HistoryLoadTask with code 14 is the runnable the base class reruns on each resume and
        // after a delete.
        refreshRunnable = new HistoryLoadTask(this, 14);
    }

    @Override
    public void onBackPressed() {
        backListener.onBackClicked(null);
    }

    /** HistoryAdapter's name for updateSelection. */
    public void updateSelectionMode(boolean show) {
        updateSelection(show);
    }

    @Override
    protected int titleRes() {
        return StringResourceIds.scan_hisroty_general;
    }

    @Override
    protected int emptyRes() {
        return StringResourceIds.empty_history_scan;
    }

    @Override
    protected RecyclerView.Adapter<?> listAdapter() {
        return adapter;
    }

    @Override
    protected ArrayList rows() {
        return adapter.histories;
    }

    @Override
    protected ArrayList selectedRows() {
        return adapter.selectedPositions;
    }

    @Override
    public boolean getCheckMode() {
        return adapter.selectionMode;
    }

    @Override
    protected void setCheckMode(boolean checkMode) {
        adapter.setSelectionMode(checkMode);
    }
}
