/*
 * Activity that inflates its layout through getResID and then calls finish() as soon as initView
 * runs, so it closes right after opening; incoming EventMessage objects are ignored.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.layout;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import xn.EventMessage;

public class DebugImageCollectionActivity extends BaseActivity {

    private final List<Bitmap> bitmapList=new ArrayList<>();

    @Override
    public int getResID() {
        return layout.activity_debug_image_collection;
    }

    @Override
    public void initView(View v) {
        finish();
    }

    @Override
    public void onEvent(EventMessage message) {

    }
}
