package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import common.app.util.AppUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import main.app.shared.core.listeners.SaveImagePermissionCallback;
import main.app.shared.core.result.display.ResultDisplay;
import main.app.shared.core.utils.AdConfig;
import main.app.shared.core.utils.event.EventMessage;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

/**
 * Shows the details of one history item: code type, format, parsed display text, raw text and the
 * code image. It also offers saving the image.
 */
public class ViewCodeActivity extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {
    public int pendingCount = 0;
    public  ToolbarView toolbar;
    public  ImageView codeImage;
    public  TextView formatText;
    public  TextView resultTypeText;
    public  ImageView qrImageView;
    public  LinearLayout saveButton;
    public  TextView rawTextView;
    public static final int DEFAULT_VALUE = 0;



    public final void refreshDisplay(){

    }


    @Override
    public int getResID() {
        return R.layout.af;
    }

    @Override
    public void initView(View rootView) {
        View view = rootView;
        this.toolbar = view.findViewById(R.id.y4);
        this.codeImage = view.findViewById(R.id.a07);
        this.formatText = view.findViewById(R.id.a09);
        this.resultTypeText = view.findViewById(R.id.a08);
        this.qrImageView = view.findViewById(R.id.a03);
        this.saveButton = view.findViewById(R.id.a00);
        CardView qrCardView = view.findViewById(R.id.a02);
        this.rawTextView = view.findViewById(R.id.a06);
        CardView rawCardView = view.findViewById(R.id.a01);
        CardView infoCardView = view.findViewById(R.id.cs);
        History history = null;

        // A "history" extra in the intent wins over AdConfig.pendingHistory.
        if(getIntent() != null){
            history = getIntent().getParcelableExtra("history");
        }
        Result result = null;
        // fall back to the history item handed over in memory
        if(history == null){
            history = AdConfig.pendingHistory;
        }
        // With no history from either source, the screen closes before any views are set up.
        if(history == null){
            finish();
            return;
        }
        // BarcodeFormat.valueOf throws if the stored format string is not the name of an enum
        // constant.
        result = new Result(history.getRawText(), null, null,
                BarcodeFormat.valueOf(history.getFormat()), history.getTime());
        // Cleared once used, so a later open cannot pick up a stale item.
        AdConfig.pendingHistory = null;



        this.toolbar.setOnToolbarClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.toolbar.setWhiteStyle();
        if (result.isBarcode()) {
            this.codeImage.setImageResource(R.drawable.r_);
            this.toolbar.setToolbarTitle(R.string.m0);
        } else {
            this.codeImage.setImageResource(R.drawable.ra);
            this.toolbar.setToolbarTitle(R.string.m1);
        }

        String formatName = result.getBarcodeFormat().toString();
        this.formatText.setText((CharSequence)formatName);
        ResultDisplay resultDiplay = AppUtils.parseResult(this, result);
        this.resultTypeText.setText((CharSequence)resultDiplay.getDisplayText());
        this.rawTextView.setText((CharSequence)result.getText());
        // pendingBitmap is not cleared here, and it may still be null now; onEvent fills the image
        // in when event 1001 arrives.
        Bitmap pendingBitmap = AdConfig.pendingBitmap;
        if (pendingBitmap != null) {
            this.qrImageView.setImageBitmap(pendingBitmap);
        }

        this.refreshDisplay();
    }

    @Override
    public void onRightClicked(View view) {

    }

    @Override
    public void onClick(View view) {
        int view_id = view.getId();
        // Saving needs storage permission; SaveImagePermissionCallback does the actual save.
        if (view_id == R.id.a00) {
            AppUtils.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},new SaveImagePermissionCallback(this));
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        // Event 1001 re-reads AdConfig.pendingBitmap; a null value leaves the current image in
        // place.
        if (event.type == 1001) {
            Bitmap pendingBitmap = AdConfig.pendingBitmap;
            if (pendingBitmap != null) {
                this.qrImageView.setImageBitmap(pendingBitmap);
            }
        }

    }


    @Override
    public void onBackClicked(View view) {
        this.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
