/*
 * Plays the scan's beep and vibration. It reads the sound and vibrate settings on every play, so a
 * changed setting counts from the next scan. close frees the tone generator.
 */
package feedback;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

import app.prefs.AppPreferences;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;

/** The beep and vibration of a scanned code, each as the scan settings ask. */
public final class ScanFeedback {
    private final Context context;
    private ToneGenerator tone;

    public ScanFeedback(Context context) {
        this.context = context;
    }

    /**
     * Synchronized with close, so play never uses a generator that close has released.
     */
    public synchronized void play() {
        AppPreferences prefs = App.instance.userPrefs;
        if (prefs.getScanSound()) {
            // The generator is made on the first beep and then reused. After close it is made
            // again when next needed.
            if (tone == null) tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (prefs.getScanVibrate()) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) vibrator.vibrate(200L);
        }
    }

    public synchronized void close() {
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
