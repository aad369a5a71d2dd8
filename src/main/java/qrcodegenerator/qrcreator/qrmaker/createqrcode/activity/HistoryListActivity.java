package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.resources.DrawableIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.DatabaseManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.HistoryRepository;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

/**
 * What the three history lists share: the toolbar (back; in check mode the selected count,
 * select-all and delete), swipe to refresh, the empty state, and deletes through the repository.
 * The list reloads on each return to the screen (refreshRunnable, off the main thread).
 */
public abstract class HistoryListActivity extends BaseActivity {
    public ToolbarView toolbar;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View emptyLayout;
    public View loadingBar;
    public int selectedCount;
    public Runnable refreshRunnable;

    protected abstract int titleRes();

    protected abstract int emptyRes();

    protected abstract RecyclerView.Adapter<?> listAdapter();

    /** The adapter's rows and its selected positions. */
    protected abstract ArrayList rows();

    protected abstract ArrayList selectedRows();

    public abstract boolean getCheckMode();

    protected abstract void setCheckMode(boolean checkMode);

    @Override
    public int getResID() {
        return R.layout.activity_history_list;
    }

    @Override
    public void initView(View view) {
        toolbar = view.findViewById(ViewIds.toolbar);
        toolbar.setWhiteStyle();
        toolbar.setToolbarRightBtn1Res(DrawableIds.ic_btn_select_all_black_24dp);
        toolbar.setToolbarRightBtn2Res(DrawableIds.ic_delete);
        refreshLayout = view.findViewById(ViewIds.refresh_layout);
        recyclerView = view.findViewById(ViewIds.history_recyclerview);
        emptyLayout = view.findViewById(ViewIds.empty_layout);
        loadingBar = view.findViewById(ViewIds.loading_bar);
        ((TextView) view.findViewById(ViewIds.empty_desc)).setText(emptyRes());
        // This is a virtual call, so a subclass override runs before the subclass has built its
        // adapter. An override must not touch the adapter.
        updateSelection(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show as well as on each return, so refreshRunnable must already be set
        // by initView.
        App.instance.runInBackground(refreshRunnable);
    }

    /** 1001: the list has rows; 1003: it is empty. Either ends the refresh. */
    public void updateState(int state) {
        // The swipe spinner and the first-load bar both end, whatever the state.
        refreshLayout.setRefreshing(false);
        loadingBar.setVisibility(View.GONE);
        // Any state other than 1003 hides the empty view.
        emptyLayout.setVisibility(state == 1003 ? View.VISIBLE : View.GONE);
    }

    /** Leaving check mode (false) clears the selection and gives the toolbar its title back. */
    public void onStateChanged(boolean checkMode) {
        setCheckMode(checkMode);
        if (!checkMode) {
            updateSelection(false);
        }
    }

    /** In check mode the toolbar shows selectedCount and the select-all and delete buttons. */
    public void updateSelection(boolean show) {
        toolbar.setToolbarRightBtn1Show(show);
        toolbar.setToolbarRightBtn2Show(show);
        if (show) {
            toolbar.setToolbarTitle(getString(StringResourceIds.selected_title_fmt, selectedCount));
        } else {
            toolbar.setToolbarTitle(titleRes());
        }
        // Selections are kept as row positions, so swipe to refresh is off while check mode is
        // shown.
        refreshLayout.setEnabled(!show);
    }

    /** Select all; when all are selected already, select none. */
    public void onRight1Clicked() {
        ArrayList selected = selectedRows();
        // Only the count is compared. With 5 rows, 5 selected becomes none, and 3 selected becomes
        // positions 0 to 4.
        boolean all = selected.size() == rows().size();
        selected.clear();
        if (!all) {
            for (int i = 0; i < rows().size(); i++) {
                // Stores Integer positions, not rows. onRight2Clicked casts them back to Integer.
                selected.add(i);
            }
        }
        selectedCount = selected.size();
        listAdapter().notifyDataSetChanged();
        updateSelection(true);
    }

    /** Deletes the selected rows and leaves check mode. */
    public void onRight2Clicked() {
        // With nothing selected, a toast is shown and check mode stays on.
        if (selectedRows().isEmpty()) {
            QrCodeUtils.showToast(StringResourceIds.toast_no_selected);
            return;
        }
        List<History> list = new ArrayList<>();
        for (Object position : selectedRows()) {
            // Positions past the current row count are skipped, so a list that has shrunk since
            // the selection does not throw.
            if ((Integer) position < rows().size()) {
                list.add((History) rows().get((Integer) position));
            }
        }
        // The rows are copied into list before check mode is left, so leaving it cannot change
        // what gets deleted.
        onStateChanged(false);
        delete(list);
    }

    /** Deletes the rows from the database off the main thread, then reloads the list. */
    public void delete(List<History> list) {
        HistoryRepository repository = DatabaseManager.getInstance().historyRepository;
        App.instance.runInBackground(() -> {
            for (History history : list) {
                try {
                    // get() blocks this background thread until each delete finishes, so the
                    // reload below runs after them. A row that throws is logged, and the remaining
                    // rows are still deleted.
                    repository.delete(history).get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Toasts must be shown on the main thread.
            runOnUiThread(() -> QrCodeUtils.showToast(StringResourceIds.delete_success));
            // Runs directly on this background thread, after every delete.
            refreshRunnable.run();
        });
    }
}
