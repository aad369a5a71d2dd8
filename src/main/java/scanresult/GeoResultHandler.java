/*
 * Supplies the type icon, type label and action buttons for scanned geographic coordinates.
 * createButtons turns the parallel icon and label arrays into four buttons and attaches a
 * GeoClickListener to each, passing this handler and the button's position. The listener does the
 * share, copy, map and navigation work using the handler's result and display text. The button
 * order here therefore fixes which action each position triggers.
 */
package scanresult;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.client.result.ParsedResult;

import java.util.ArrayList;

import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableIds;
import app.resources.StringResourceIds;
import androidx.core.content.ContextCompat;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.ScanResultActivity;

/**
 * Shows GEO-type scan results.
 */
public final class GeoResultHandler extends ResultHandler {

    /**
     * Labels for share, copy, show map and navigation. Position i must match buttonIconIds[i] and
     * the listener index given to that button.
     */
    public static final int[] buttonLabelIds = new int[]{
            StringResourceIds.scan_result_btn_share,
            StringResourceIds.scan_result_btn_copy,
            StringResourceIds.scan_result_btn_show_map,
            StringResourceIds.scan_result_btn_navigation,
    };

    /**
     * Icons in the same order as buttonLabelIds. Indexes 0 to 3 are read from both arrays.
     */
    public static final int[] buttonIconIds = new int[]{
            DrawableIds.ic_btn_share,
            DrawableIds.ic_btn_copy,
            DrawableIds.ic_btn_show_map,
            DrawableIds.ic_btn_navigation,
    };

    public GeoResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }

    @Override
    public int getTypeIcon() {
        return DrawableIds.ic_type_geo;
    }

    @Override
    public int getTypeLabel() {
        return StringResourceIds.scan_result_geo;
    }

    @Override
    public ArrayList createButtons(ScanResultActivity activityInst) {
        // Every button size is a pixel offset read from a dimension resource, shared by the four
        // buttons.
        int buttonWidth = activityInst.getResources().getDimensionPixelOffset(DimenRes.size_70dp);
        int buttonHeight = activityInst.getResources().getDimensionPixelOffset(DimenRes.size_40dp);
        int btnTextSizePixel = activityInst.getResources().getDimensionPixelOffset(DimenRes.result_btn_text_size);
        int paddingPixel = activityInst.getResources().getDimensionPixelOffset(DimenRes.size_8dp);
        int marginPixel = activityInst.getResources().getDimensionPixelOffset(DimenRes.size_4dp);

        int colorText = ContextCompat.getColor(activityInst, ColorRes.theme_text_secondary_black);

        ArrayList<ViewGroup> buttons = new ArrayList<>();

        View shareBtn = ResultHandler.getButtonView(activityInst, buttonWidth, buttonHeight, btnTextSizePixel,
                paddingPixel, marginPixel, colorText
                , buttonIconIds[0], buttonLabelIds[0], buttons);
        View copyBtn = ResultHandler.getButtonView(activityInst, buttonWidth, buttonHeight, btnTextSizePixel,
                paddingPixel, marginPixel, colorText
                , buttonIconIds[1], buttonLabelIds[1], buttons);
        View btnAdd = ResultHandler.getButtonView(activityInst, buttonWidth, buttonHeight, btnTextSizePixel,
                paddingPixel, marginPixel, colorText
                , buttonIconIds[2], buttonLabelIds[2], buttons);
        View btnNav = ResultHandler.getButtonView(activityInst, buttonWidth, buttonHeight, btnTextSizePixel,
                paddingPixel, marginPixel, colorText
                , buttonIconIds[3], buttonLabelIds[3], buttons);

        // Index 2 opens the geo URI. Index 3 has no case in GeoClickListener, so it falls to the
        // default branch, which opens directions.
        shareBtn.setOnClickListener(new GeoClickListener(GeoResultHandler.this, 0));
        copyBtn.setOnClickListener(new GeoClickListener(GeoResultHandler.this, 1));
        btnAdd.setOnClickListener(new GeoClickListener(GeoResultHandler.this, 2));
        btnNav.setOnClickListener(new GeoClickListener(GeoResultHandler.this, 3));

        return buttons;
    }


}
