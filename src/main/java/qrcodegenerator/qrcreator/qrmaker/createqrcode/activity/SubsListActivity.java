/*
 * Lists the user's subscriptions in a RecyclerView, with a text view as the empty state. initView
 * sets this screen as the adapter's listener, creates a BillingManager and queues two background
 * SubsLoadTasks. Results come back through showSubscriptions, which refills the adapter and
 * switches between the list and the empty text. A purchase-state event queues task 0 again, and
 * onDestroy disconnects the billing manager.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.SubscriptionAdapter;
import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;
import app.vip.BillingManager;
import events.MessageEvent;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.PurchaseData;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;
import subscription.SubscriptionItemListener;

/**
 * The user's subscriptions (opened from the settings): the stored active list (SubsLoadTask 0),
 * refreshed from the store (SubsLoadTask 1, which reloads it through event 1014), or "None". A
 * row of a renewing subscription starts the cancel flow.
 */
public class SubsListActivity extends BaseActivity implements SubscriptionItemListener {
    public BillingManager billingManager;
    public final SubscriptionAdapter adapter = new SubscriptionAdapter();
    private RecyclerView recyclerView;
    private View emptyView;

    @Override
    public int getResID() {
        return LayoutIds.activity_subs_list;
    }

    @Override
    public void initView(View view) {
        ToolbarView toolbar = view.findViewById(ViewIds.toolbar);
        toolbar.setWhiteStyle();
        toolbar.setToolbarTitle(StringResourceIds.setting_subscription);
        toolbar.setOnToolbarClickListener(new SubsListBackListener(this));
        recyclerView = view.findViewById(ViewIds.subs_recyclerview);
        emptyView = view.findViewById(ViewIds.subs_tv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Set before the adapter is attached, so row taps reach onItemClick.
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        billingManager = new BillingManager(this);
        // billingManager is created before the tasks are queued. Task 0 is queued ahead of task 1,
        // and both run off the main thread.
        App.instance.runInBackground(new SubsLoadTask(this, 0));
        App.instance.runInBackground(new SubsLoadTask(this, 1));
    }

    /** The loaded rows (DelayedUiTask 23). */
    public void showSubscriptions(List list) {
        // The adapter's own collection is cleared and refilled in place. An empty list hides the
        // RecyclerView and shows the empty text instead.
        adapter.purchases.clear();
        adapter.purchases.addAll(list);
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(PurchaseData purchase, int position) {
        // Only auto-renewing purchases start the cancel flow; taps on any other row do nothing.
        // The RecyclerView is passed as the clicked view.
        if (purchase.isAutoRenewing()) {
            new SubscriptionClickListener(this, 3).onClick(recyclerView);
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        if (event.code == BillingManager.EVENT_PURCHASE_STATE) {
            App.instance.runInBackground(new SubsLoadTask(this, 0));
        }
    }

    @Override
    protected void onDestroy() {
        // Disconnects before the base class unregisters from events.
        billingManager.disconnect();
        super.onDestroy();
    }
}
