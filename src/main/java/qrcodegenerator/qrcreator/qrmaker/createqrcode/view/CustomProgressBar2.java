/*
 * Caps the SeekBar at 100 and tints its thumb with the colour given to setThumbCenterColor,
 * keeping that colour so it can be read back. Only changes made by the user reach the listener,
 * because the fromUser check filters out setProgress calls from code.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The colour wheel's opacity bar, 0 to 100: its thumb shows the picked colour
 * (thumbCenterColor); a move by the user is reported to the OnProgressChangeListener.
 */
public class CustomProgressBar2 extends SeekBar {

    public interface OnProgressChangeListener {
        void onProgressChanged(int progress);
    }

    /**
     * Opaque white until a colour is set. No tint is applied to the thumb before the first
     * setThumbCenterColor call.
     */
    private int thumbCenterColor = 0xFFFFFFFF;

    public CustomProgressBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
    }

    public int getThumbCenterColor() {
        return thumbCenterColor;
    }

    public void setThumbCenterColor(int color) {
        thumbCenterColor = color;
        setThumbTintList(ColorStateList.valueOf(color));
    }

    /**
     * Replaces any listener set earlier with setOnSeekBarChangeListener, since a SeekBar holds
     * only one.
     */
    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) listener.onProgressChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
