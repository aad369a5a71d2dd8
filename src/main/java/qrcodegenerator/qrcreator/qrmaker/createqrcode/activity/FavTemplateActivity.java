/*
 * Lists favourite templates on top of HistoryListActivity's loading, refresh and delete flow. It
 * supplies a FavTemplateAdapter in a three-column grid, the title and empty texts, and the row and
 * selection lists. Check mode is kept in adapter.selectionMode. The toolbar's second right button
 * enters check mode on its first press, because the grid offers no other way in.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapter.FavTemplateAdapter;
import app.callback.HistoryLoadTask;
import app.resources.StringResourceIds;
import app.ui.listeners.HistoryRefreshListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;

/**
 * The favourite templates (created codes of type 3, or the older 2, with favType 1) as a grid of
 * covers; a tap opens the design in InputActivity, a long press its menu. The grid has no
 * long-press check mode, so the toolbar's delete button enters it.
 */
public class FavTemplateActivity extends HistoryListActivity {
    /**
     * The grid span and the card size share this value: a 1080-pixel-wide screen gives 360-pixel
     * cards, and 1081 also gives 360 through integer division.
     */
    private static final int COLUMNS = 3;
    public FavTemplateAdapter adapter;
    private FavTemplateBackListener backListener;

    @Override
    public void initView(View view) {
        // super.initView runs first because recyclerView, toolbar, refreshLayout and
        // refreshRunnable are used right after it.
        super.initView(view);
        adapter = new FavTemplateAdapter();
        adapter.histories = new ArrayList<>();
        adapter.selectedPositions = new ArrayList<>();
        adapter.selectionListener = new FavTemplateRef(this);
        adapter.cardSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        recyclerView.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        recyclerView.setAdapter(adapter);
        backListener = new FavTemplateBackListener(this);
        toolbar.setOnToolbarClickListener(backListener);
        toolbar.setOnToolbarRightClickListener(new FavTemplateRightClickListener(this));
        refreshLayout.setOnRefreshListener(new HistoryRefreshListener(this, 23));
        refreshRunnable = new HistoryLoadTask(this, 12);
    }

    @Override
    public void onBackPressed() {
        // The system back uses the same listener as the toolbar's back button, so both act the
        // same way.
        backListener.onBackClicked(null);
    }

    @Override
    public void updateSelection(boolean show) {
        super.updateSelection(show);
        // The delete button is shown whatever show is, so it stays available for entering check
        // mode.
        toolbar.setToolbarRightBtn2Show(true);
    }

    @Override
    public void onRight2Clicked() {
        // The first press only switches check mode on and returns. A press while check mode is on
        // falls through to the base class's handling.
        if (!getCheckMode()) {
            onStateChanged(true);
            return;
        }
        super.onRight2Clicked();
    }

    @Override
    protected int titleRes() {
        return R.string.favorites_template;
    }

    @Override
    protected int emptyRes() {
        return StringResourceIds.empty_fav_generate;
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
        // The check mode lives in the adapter, so the list and the activity always agree on it.
        return adapter.selectionMode;
    }

    @Override
    protected void setCheckMode(boolean checkMode) {
        adapter.setSelectionMode(checkMode);
    }
}
