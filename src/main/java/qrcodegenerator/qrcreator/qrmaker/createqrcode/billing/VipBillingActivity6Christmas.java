/*
 * Subscription screen with three selectable plans, whose prices come from stored preferences.
 * initView binds the views, wires the click listeners, logs the show events, loads a
 * locale-specific banner and renders prices through refreshPrices. When a stored price is missing,
 * it posts loaders to fetch prices. refreshPrices runs again on resume and on event codes 1011 and
 * 1012, showing placeholders and disabling plan buttons until prices exist. selectPlan records
 * selectedIndex, which the continue button passes to BillingManager.purchase, while the toolbar's
 * right button restores purchases and then subscriptions. onDestroy releases the billing manager
 * and the animation listeners.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.billing;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import b.a.a.l_2;
import b.b.a.d_2;
import b.b.a.n_2;

import com.airbnb.lottie.LottieAnimationView;
import com.safedk.android.utils.Logger;

import lib.qr.app.core.analytics.Analytics;
import lib.qr.app.core.billing.BillingManager;
import lib.qr.app.core.billing.ExtraPlanPriceLoader;
import lib.qr.app.core.billing.PlanPriceLoader;
import lib.qr.app.core.billing.VipFromUtils;
import lib.qr.app.core.util.NetworkUtils;
import lib.qr.app.core.util.event.EventMessage;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

/**
 * The activity is its own click listener for the plan and continue buttons and its own toolbar
 * listener, so every click is dispatched by view id in onClick, onBackClicked and onRightClicked.
 */
public class VipBillingActivity6Christmas extends BaseActivity implements ToolbarView.OnToolbarClick,
        View.OnClickListener {
    public BillingManager purchaseManager;
    public View continueButton;

    public LottieAnimationView animationView;

    public TextView primaryPrice;
    public View planOneSelected;
    public TextView secondaryPrice;
    public TextView primaryNote;
    public View primaryPriceRow;
    public TextView tertiaryPrice;
    public TextView tertiaryNote;
    public View tertiaryPriceRow;
    public View planTwoSelected;
    public View planThreeSelected;
    public TextView continueText;
    public View planOneButton;
    public View planTwoButton;
    public View planThreeButton;

    public View primaryPlaceholder;
    public View secondaryPlaceholder;
    public View tertiaryPlaceholder;

    public TextView planThreeTitle;
    public TextView planOneTitle;
    public TextView planTwoTitle;

    /**
     * -1 means no plan is chosen, and the continue button does nothing until selectPlan sets 0, 12
     * or 13; refreshPrices auto-selects only while this is still -1.
     */
    public int selectedIndex = -1;

    public View planTwoCheck;
    public View planThreeCheck;
    /**
     * Time in milliseconds of the last restore request that was accepted. It starts at 0, so the
     * first tap always passes the four-second check.
     */
    public long lastRestoreTime;

    /**
     * Both start empty, so analytics parameters and purchase calls never receive null; initView
     * also turns a missing "source" extra into "".
     */
    public String fromKey = "";
    public String source = "";

    /**
     * Finds a drawable by name in this app's package and returns null for an empty name or for a
     * name with no match, where getIdentifier returns 0.
     */
    public static Drawable getDrawableResource(Context context, String str) {
        if (!TextUtils.isEmpty(str)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier(str, "drawable", context.getPackageName());
            if (resourceId != 0) {
                return res.getDrawable(resourceId);
            }
        }
        return null;
    }

    @Override
    public int getThemeColor() {
        return R.color.aj;
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    public final void selectPlan(int id) {
        // Returns without changes if the price views are not bound yet, for example before
        // initView has run.
        if (primaryPrice == null || secondaryPrice == null || primaryNote == null || tertiaryPrice == null) {
            return;
        }
        // Every plan is first reset to the unselected colour, with its marker and check hidden, so
        // exactly one plan looks selected afterwards; plan one has no check view.
        primaryPrice.setTextColor(ContextCompat.getColor(App.instance, R.color.jt));
        secondaryPrice.setTextColor(ContextCompat.getColor(App.instance, R.color.jt));
        tertiaryPrice.setTextColor(ContextCompat.getColor(App.instance, R.color.jt));

        planOneTitle.setTextColor(ContextCompat.getColor(App.instance, R.color.jt));
        planTwoTitle.setTextColor(ContextCompat.getColor(App.instance, R.color.jt));
        planThreeTitle.setTextColor(ContextCompat.getColor(App.instance, R.color.jt));

        planOneSelected.setVisibility(View.GONE);
        planTwoSelected.setVisibility(View.GONE);
        planThreeSelected.setVisibility(View.GONE);

        planTwoCheck.setVisibility(View.GONE);
        planThreeCheck.setVisibility(View.GONE);

        // id is a plan button's view id. Any other id leaves all plans cleared and selectedIndex
        // unchanged. The index stored here is what onClick later passes to purchase.
        if (id == R.id.a2i) {
            planOneSelected.setVisibility(View.VISIBLE);
            primaryPrice.setTextColor(ContextCompat.getColor(App.instance, R.color.jq));
            planOneTitle.setTextColor(ContextCompat.getColor(App.instance, R.color.jq));
            selectedIndex = 0;
        } else if (id == R.id.a3z) {
            planTwoSelected.setVisibility(View.VISIBLE);
            planTwoCheck.setVisibility(View.VISIBLE);
            secondaryPrice.setTextColor(ContextCompat.getColor(App.instance, R.color.jq));
            planTwoTitle.setTextColor(ContextCompat.getColor(App.instance, R.color.jq));
            selectedIndex = 12;
        } else if (id == R.id.a03) {
            planThreeSelected.setVisibility(View.VISIBLE);
            planThreeCheck.setVisibility(View.VISIBLE);
            tertiaryPrice.setTextColor(ContextCompat.getColor(App.instance, R.color.jq));
            planThreeTitle.setTextColor(ContextCompat.getColor(App.instance, R.color.jq));
            selectedIndex = 13;
        }
    }

    @Override
    public int getResID() {
        return R.layout.am;
    }

    // Breaks the line after a three-letter currency code for long prices.
    public final StringBuilder formatPrice(String price) {
        // A price such as "COP12.900" becomes "COP", a newline, then "12.900". Prices with other
        // prefixes are returned unchanged.
        StringBuilder builder = new StringBuilder(price);
        if (price.startsWith("IDR") || price.startsWith("COP") || price.startsWith("BDT")) {
            builder.insert(3, '\n');
        }
        return builder;
    }

    public final void refreshPrices() {
        // Plans one and two are shown only when the primary price, primary note and secondary
        // price are all stored. Otherwise placeholders replace them and their buttons are
        // disabled, so no unpriced plan can be selected.
        if (!TextUtils.isEmpty(App.instance.prefHelper.getPrimaryPrice()) &&
                !TextUtils.isEmpty(App.instance.prefHelper.getPrimaryNote()) &&
                !TextUtils.isEmpty(App.instance.prefHelper.getSecondaryPrice())) {
            primaryPlaceholder.setVisibility(View.GONE);
            secondaryPlaceholder.setVisibility(View.GONE);

            primaryPrice.setVisibility(View.VISIBLE);
            primaryNote.setVisibility(View.VISIBLE);
            primaryPriceRow.setVisibility(View.VISIBLE);
            secondaryPrice.setVisibility(View.VISIBLE);
            planOneButton.setEnabled(true);
            planTwoButton.setEnabled(true);
            primaryPrice.setText(formatPrice(App.instance.prefHelper.getPrimaryPrice()));
            secondaryPrice.setText(formatPrice(App.instance.prefHelper.getSecondaryPrice()));
            String note1 = App.instance.prefHelper.getPrimaryNote();
            primaryNote.setText(note1);
            // On the first successful render for a non-VIP user, the second plan is preselected.
            // The -1 check keeps a choice the user already made across later refreshes.
            if (!App.instance.isVip() && selectedIndex == -1) {
                selectPlan(R.id.a3z);
            }
        } else {
            primaryPlaceholder.setVisibility(View.VISIBLE);
            secondaryPlaceholder.setVisibility(View.VISIBLE);

            primaryPrice.setVisibility(View.GONE);
            primaryNote.setVisibility(View.GONE);
            primaryPriceRow.setVisibility(View.GONE);
            secondaryPrice.setVisibility(View.GONE);
            planOneButton.setEnabled(false);
            planTwoButton.setEnabled(false);
        }

        // The third plan is gated separately on its own price and note, so it can appear after
        // plans one and two. Its loader is posted with a delay.
        if (!TextUtils.isEmpty(App.instance.prefHelper.getTertiaryPrice()) && !TextUtils.isEmpty(App.instance.prefHelper.getTertiaryNote())) {
            tertiaryPlaceholder.setVisibility(View.GONE);
            tertiaryPrice.setVisibility(View.VISIBLE);
            tertiaryNote.setVisibility(View.VISIBLE);
            tertiaryPriceRow.setVisibility(View.VISIBLE);
            planThreeButton.setEnabled(true);
            tertiaryPrice.setText(formatPrice(App.instance.prefHelper.getTertiaryPrice()));
            String note2 = App.instance.prefHelper.getTertiaryNote();
            tertiaryNote.setText(note2);
        } else {
            tertiaryPlaceholder.setVisibility(View.VISIBLE);
            tertiaryPrice.setVisibility(View.GONE);
            tertiaryNote.setVisibility(View.GONE);
            tertiaryPriceRow.setVisibility(View.GONE);
            planThreeButton.setEnabled(false);
        }

        // VIP users get a different label and a disabled continue button. The check runs on every
        // refresh, so the state follows changes stored while the screen is open.
        if (App.instance.isVip()) {
            continueText.setText(R.string.o_);
            continueButton.setEnabled(false);
        } else {
            continueText.setText(R.string.oa);
            continueButton.setEnabled(true);
        }
    }

    @Override
    public void initView(View view) {
        // Created before anything else so clicks can use it. onDestroy releases it.
        purchaseManager = new BillingManager(this);

        continueButton = view.findViewById(R.id.a1o);
        continueText = view.findViewById(R.id.a1q);

        animationView = view.findViewById(R.id.dg);

        primaryPrice = view.findViewById(R.id.a2v);
        planOneSelected = view.findViewById(R.id.a2z);
        secondaryPrice = view.findViewById(R.id.a4f);
        primaryNote = view.findViewById(R.id.a4d);
        primaryPriceRow = view.findViewById(R.id.a4e);
        planTwoSelected = view.findViewById(R.id.a4p);
        tertiaryPrice = view.findViewById(R.id.a0d);
        tertiaryNote = view.findViewById(R.id.a0b);
        tertiaryPriceRow = view.findViewById(R.id.a0c);
        planThreeSelected = view.findViewById(R.id.a0m);
        planOneButton = view.findViewById(R.id.a2i);
        planTwoButton = view.findViewById(R.id.a3z);
        planThreeButton = view.findViewById(R.id.a03);

        primaryPlaceholder = view.findViewById(R.id.a2q);
        secondaryPlaceholder = view.findViewById(R.id.a4a);
        tertiaryPlaceholder = view.findViewById(R.id.a09);

        planThreeTitle = view.findViewById(R.id.a0y);
        planOneTitle = view.findViewById(R.id.a32);
        planTwoTitle = view.findViewById(R.id.a51);
        planTwoCheck = view.findViewById(R.id.a4m);
        planThreeCheck = view.findViewById(R.id.a0j);

        // Start the animation once its composition is loaded.
        LottieAnimationView lottieView = animationView;
        // The listener calls g() on the animation view only while the field is non-null.
        n_2 loadedListener = new n_2() {
            @Override
            public void a(d_2 composition) {
                if (animationView != null) {
                    animationView.g();
                }
            }
        };
        // If the view already holds a composition in r, the listener runs at once. It is also
        // added to o_2, which onDestroy clears.
        d_2 loadedComposition = lottieView.r;
        if (loadedComposition != null) {
            loadedListener.a(loadedComposition);
        }
        lottieView.o_2.add(loadedListener);

        Intent intent = getIntent();
        // from defaults to -1 when the extra is absent. With an empty source, the analytics
        // parameter becomes fromKey followed by "&".
        final int from = intent.getIntExtra("from", -1);
        source = intent.getStringExtra("source");
        if (TextUtils.isEmpty(source)) {
            source = "";
        }
        fromKey = VipFromUtils.getFromKey(from, "6");
        Analytics.getInstance().sendEventWithParam("vip_show", "key_vip_show", fromKey + "&" + source);
        Analytics.getInstance().sendEvent("vip_show6");
        TextView textView = view.findViewById(R.id.a1u);
        // Lets the text in this view scroll inside its own bounds instead of growing the layout.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());

        View tvMore = view.findViewById(R.id.a3o);
        // Opens the second VIP screen and forwards the same from value and source, so its
        // analytics and purchases keep the original entry point.
        tvMore.setOnClickListener(new View.OnClickListener() {
            private void startActivityLogged(BaseActivity activity, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Lqrcodegenerator/qrcreator/qrmaker/createqrcode/base/BaseActivity;->startActivity(Landroid/content/Intent;)V");
                // A null intent is skipped instead of being passed to startActivity.
                if (intent == null) {
                    return;
                }
                activity.startActivity(intent);
            }

            @Override
            public void onClick(View v) {
                Analytics.getInstance().sendEvent("vip_more_click");
                Intent intent1 = new Intent(VipBillingActivity6Christmas.this, VipBillingActivity6Second.class);
                intent1.putExtra("from", from);
                if (source != null) {
                    intent1.putExtra("source", source);
                }
                startActivityLogged(VipBillingActivity6Christmas.this, intent1);
            }
        });

        // All four buttons route to onClick, which tells them apart by view id.
        planOneButton.setOnClickListener(this);
        planTwoButton.setOnClickListener(this);
        planThreeButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        final ToolbarView lToolbar = view.findViewById(R.id.xt);
        lToolbar.setToolbarLayoutBackGround(R.color.hr);
        lToolbar.setToolbarLeftResources(R.drawable.ld);
        lToolbar.setToolbarLeftBackground(R.drawable.ey);
        lToolbar.setToolbarRightBtnBackground(ContextCompat.getDrawable(App.instance, R.drawable.fe));
        lToolbar.setToolbarRightBtnTextSize(App.instance.getResources().getDimension(R.dimen.l2));
        lToolbar.setToolbarRightBtnTextColor(ContextCompat.getColor(App.instance, R.color.hk), true);
        lToolbar.setToolbarRightBtnText(App.instance.getResources().getString(R.string.ob));
        // Left-button clicks close the screen through onBackClicked. Right-button clicks run the
        // restore flow in onRightClicked.
        lToolbar.setOnToolbarClickListener(this);

        final View v2 = view.findViewById(R.id.vc);
        ViewGroup.LayoutParams lp = v2.getLayoutParams();
        // The height of this view is set to the value returned by l_2.z0.
        lp.height = l_2.z0(App.instance);
        v2.setLayoutParams(lp);
        // Cached prices, or placeholders, are rendered first. Loaders are posted only for prices
        // not yet stored: the plan-two price right away on the app handler, the plan-three price
        // after 2000 ms.
        loadTopSaleBanner();
        refreshPrices();
        if (TextUtils.isEmpty(App.instance.prefHelper.getSecondaryPrice())) {
            App.instance.handler.post(new PlanPriceLoader(VipBillingActivity6Christmas.this));
        }
        if (TextUtils.isEmpty(App.instance.prefHelper.getTertiaryPrice())) {
            App.instance.handler.postDelayed(new ExtraPlanPriceLoader(VipBillingActivity6Christmas.this), 2000L);
        }
    }

    public final void loadTopSaleBanner() {
        ImageView mTopSaleImage = findViewById(R.id.a3x);
        Configuration mConfiguration = getResources().getConfiguration();
        // The name uses the locale's string form, so an en_US locale looks up
        // "vip_christmas_top_sale_en_US". When no such drawable exists, the English banner is
        // used.
        String topSaleDrawable = "vip_christmas_top_sale_" + mConfiguration.locale;
        Drawable drawableRes = getDrawableResource(this, topSaleDrawable);
        if (drawableRes != null) {
            mTopSaleImage.setImageDrawable(drawableRes);
        } else {
            mTopSaleImage.setImageResource(R.drawable.vip_christmas_top_sale_en);
        }
    }

    @Override
    public void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The plan buttons only change the selection. Purchasing happens only through the continue
        // button.
        if (v.getId() == R.id.a2i || v.getId() == R.id.a3z || v.getId() == R.id.a03) {
            selectPlan(v.getId());
        } else if (v.getId() == R.id.a1o) {
            // A tap with no plan selected is ignored. Otherwise the purchase starts with the
            // selected index, fromKey and source, and two click events are logged after the call.
            if (purchaseManager != null && selectedIndex != -1) {
                purchaseManager.purchase(selectedIndex, fromKey, source, null);
                Analytics.getInstance().sendEvent("vip_continue_click");
                Analytics.getInstance().sendEvent("vip_continue_click7");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first. Then billing is released and the animation's listener set is
        // cleared, so the anonymous listener, which holds this activity, is dropped.
        if (purchaseManager != null) {
            purchaseManager.release();
        }
        if (animationView != null) {
            animationView.o_2.clear();
            // a() is called only when f() returns true.
            if (animationView.f()) {
                animationView.a();
            }
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        // Both codes re-render the prices from stored preferences. Any other code is ignored.
        switch (event.code) {
            case 1011:
                refreshPrices();
                break;
            case 1012:
                refreshPrices();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-renders on every resume to pick up prices or VIP status stored while the screen was
        // paused.
        refreshPrices();
    }

    @Override
    public void onRightClicked(View view) {
        // The toast and the analytics event happen on every tap, even throttled ones. Only the
        // restore calls below are throttled.
        if (isFinishing()) {
            return;
        }
        Toast.makeText(this, R.string.nv, Toast.LENGTH_SHORT).show();
        Analytics.getInstance().sendEvent("adfree_restore");
        long now = System.currentTimeMillis();
        // Ignore repeated restore requests within four seconds.
        if (now - lastRestoreTime <= 4000) {
            return;
        }
        // Only accepted taps update the timestamp. Taps at t and t+3000 give a difference of 3000,
        // so the second is dropped; a tap at t+4500 passes because lastRestoreTime is still t.
        lastRestoreTime = now;
        // Purchases are restored right away and subscriptions 2000 ms later, both on the app
        // handler. Each task checks the network when it runs and logs "none_network" instead of
        // restoring when offline.
        App.instance.handler.post(new Runnable() {
            @Override
            public void run() {
                if (purchaseManager != null) {
                    if (NetworkUtils.isNetworkAvailable()) {
                        purchaseManager.restorePurchases();
                    } else {
                        Analytics.getInstance().sendEventWithParam("adfree_request_fail", "reason", "none_network");
                    }
                }
            }
        });
        App.instance.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (purchaseManager != null) {
                    if (NetworkUtils.isNetworkAvailable()) {
                        purchaseManager.restoreSubscriptions();
                    } else {
                        Analytics.getInstance().sendEventWithParam("adfree_request_fail", "reason", "none_network");
                    }
                }
            }
        }, 2000);
    }
}
