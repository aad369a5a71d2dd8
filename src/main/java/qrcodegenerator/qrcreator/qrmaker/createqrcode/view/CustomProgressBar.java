package qrcodegenerator.qrcreator.qrmaker.createqrcode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The text tab's size bar: a move by the user is reported to the OnProgressChangeListener, and
 * the end of the touch with the final progress.
 */
public class CustomProgressBar extends SeekBar {

    public interface OnProgressChangeListener {
        void onProgressChanged(int progress);

        void onStopTrackingTouch(int progress);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        // Replaces any earlier OnSeekBarChangeListener. The listener must not be null, since it is
        // called without a check.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change is reported, including setProgress from code, because fromUser is
                // not checked.
                listener.onProgressChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reports the final position once the finger lifts.
                listener.onStopTrackingTouch(seekBar.getProgress());
            }
        });
    }
}
