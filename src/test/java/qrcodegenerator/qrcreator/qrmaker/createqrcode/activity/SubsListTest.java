/*
 * Walks the subscriptions screen from settings through the cancel flow, with purchases seeded
 * through the billing library's test hook. The list loads after setup returns, so await polls a
 * condition while sleeping and idling the main looper. The first open finds no purchases and shows
 * the None label. The test then marks the network as online and seeds one monthly purchase, so a
 * second open lists it. From that row it goes to the reason screen, which starts nothing until a
 * reason is chosen, and then to the confirm screen. Keep and cancel are each tried on a separate
 * confirm instance.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Collections;
import java.util.concurrent.Callable;

import analytics.Analytics;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.ScreenRecorder;

/** Mine → Settings → subscriptions: the list, and the cancel flow of a listed plan. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubsListTest {

    @After
    public void noPurchases() {
        // Clears the seeded purchases so the next test's billing queries start with none.
        BillingClient.setTestPurchases(null);
    }

    /**
     * Polls up to 200 times at 20 ms each, about 4 seconds. The sleep gives background work time
     * to run, and the idle runs what it posts to the main thread. The final assert fails the test
     * if the condition never held.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /**
     * Reuses SettingActivityTest's route, so the list opens with the intent that settings actually
     * sends.
     */
    private static SubsListActivity openList() throws Exception {
        SettingActivity settings = SettingActivityTest.openFromMine();
        settings.findViewById(ViewIds.setting_subs_layout).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(SubsListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SubsListActivity.class, intent).setup().get();
    }

    /** A finger's tap (down, up), which a disabled view refuses. */
    private static void tap(View view) {
        // Both events share one down time, and the up comes 50 ms later. A touch passes through
        // the view's enabled check, which a direct performClick would skip.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unpaidListIsEmptyAMonthlyPlanIsListedAndItsCancelAsksAReasonThenGoesToThePlayHelpPage() throws Exception {
        SubsListActivity empty = openList();
        // Waits on the label instead of checking at once, because the result arrives after setup.
        await(() -> empty.findViewById(ViewIds.subs_tv).getVisibility() == View.VISIBLE);
        assertEquals("None", ((TextView) empty.findViewById(ViewIds.subs_tv)).getText().toString());
        // No purchases means an empty adapter.
        assertEquals(0, empty.adapter.getItemCount());

        // Online: the list refreshes from the store, which now holds a monthly plan.
        ConnectivityManager net = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports INTERNET on the active network through the shadow connectivity manager.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(net).setNetworkCapabilities(net.getActiveNetwork(), online);
        // Seeded before the second open, so that open's store query finds the monthly plan.
        BillingClient.setTestPurchases(Collections.singletonList(new Purchase(
                "{\"orderId\":\"GPA.7\",\"productId\":\"vip_monthly\",\"purchaseTime\":1000,\"autoRenewing\":true}", "")));
        // A new activity instance, not a refresh of the first one.
        SubsListActivity list = openList();
        await(() -> list.adapter.getItemCount() == 1);
        // With one row listed, the None label is hidden.
        assertEquals(View.GONE, list.findViewById(ViewIds.subs_tv).getVisibility());
        RecyclerView rows = list.findViewById(ViewIds.subs_recyclerview);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // The seeded product is titled Monthly, and the auto-renewing purchase is shown as Active.
        assertEquals("Monthly", ((TextView) row.findViewById(ViewIds.subs_item_title)).getText().toString());
        assertEquals("Active", ((TextView) row.findViewById(ViewIds.subs_item_des)).getText().toString());
        ScreenRecorder.record(list, "subs_list");

        row.findViewById(ViewIds.subs_item_card).performClick();
        // Tapping the card opens the reason screen first, not the store.
        Intent toReason = shadowOf(list).getNextStartedActivity();
        assertEquals(SubsCancelReasonActivity.class.getName(), toReason.getComponent().getClassName());
        SubsCancelReasonActivity reason = Robolectric.buildActivity(SubsCancelReasonActivity.class, toReason).setup().get();
        View goOn = reason.findViewById(ViewIds.subs_cancel_reason_btn);
        // With no reason chosen, the tap starts nothing. A real touch is used because performClick
        // would ignore a disabled button.
        tap(goOn);
        assertNull(shadowOf(reason).getNextStartedActivity());
        // Choosing reason 2 lets the same tap move on, and the event it logs carries that reason's
        // number.
        reason.findViewById(ViewIds.subs_cancel_reason_2).performClick();
        tap(goOn);
        Intent toConfirm = shadowOf(reason).getNextStartedActivity();
        assertEquals(SubsCancelConfirmActivity.class.getName(), toConfirm.getComponent().getClassName());
        assertTrue(Analytics.loggedEvents.contains("subscription_cancel_q_c_2"));

        // Keep gives up the flow: the confirm and reason screens close onto the list.
        SubsCancelConfirmActivity keep = Robolectric.buildActivity(SubsCancelConfirmActivity.class, toConfirm).setup().get();
        // Keep is tried on its own instance, built from the same intent as the cancel instance
        // below.
        keep.findViewById(ViewIds.subs_cancel_confirm_keep).performClick();
        assertTrue(keep.isFinishing());
        assertTrue(reason.isFinishing());
        assertFalse(list.isFinishing());
        // Keep starts no other screen.
        assertNull(shadowOf(keep).getNextStartedActivity());

        // Cancel goes to the store; with the remote method unset, its help page comes first.
        SubsCancelConfirmActivity confirm = Robolectric.buildActivity(SubsCancelConfirmActivity.class, toConfirm).setup().get();
        // A second confirm instance built from the same intent, so the cancel path starts fresh.
        confirm.findViewById(ViewIds.subs_cancel_confirm_cancel).performClick();
        Intent store = shadowOf(confirm).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://support.google.com/googleplay/answer/7018481", store.getDataString());
        // The confirm screen closes after handing off to the browser.
        assertTrue(confirm.isFinishing());
    }
}
