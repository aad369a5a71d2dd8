package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.cardview.widget.CardView;

import java.io.File;

import np.dcc.protect.EntryPoint;

import ads.AdPresenter;
import app.vip.BillingManager;
import events.MessageEvent;
import src.ad.adapters.AdAdapter;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.CreateFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.MineFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.ScanFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.TemplateFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog;

/**
 * Every behaviour of this activity is declared native; only the fields and the static setup are
 * visible in Java.
 */
public final class MainActivity extends BaseActivity {

    public boolean isAdShown;

    public CardView cardView;
    public MineFragment mineFragment;
    public CreateFragment createFragment;
    public ScanFragment scanFragment;
    public TemplateFragment templateFragment;
    public CustomDialog customDialog;
    public boolean isPurchaseChecked;
    public BillingManager billingManager;
    public AdPresenter adPresenter;

    @Override
    public  native int getResID();

    @Override
    public  final native boolean g();

    @Override
    public  final native boolean h();

    @Override
    public  native boolean dispatchTouchEvent(MotionEvent ev);

    @Override
    public final native void onNewIntent(Intent intent);

    public final native void m(androidx.fragment.app.g0_2 supportFragmentManager);

    public static native void j(File fileName);

    @Override
    public  native void initView(View v);

    @Override
    public  native boolean onTouchEvent(MotionEvent event);

    @Override
    public  native void onBackPressed();

    public final native void k();

    @Override
    public final native void onResume();

    public final native void o();

    public final native void showIntersAdOrPurches();

    @Override
    public final native void onDestroy();

    public final native void n(boolean adShown);

    public final native void i(Intent intent);

    public final native void l(AdAdapter adAdapter);

    @Override
    public  native void onEvent(MessageEvent mEvent);

    public native void countFiveStar();

    public static final ActivityPlaceholder Companion;

    static {
        EntryPoint.stub(21);
        Companion = new ActivityPlaceholder();
    }
}
