/*
 * Stateless wrappers over Android notification, audio focus, vibration and job scheduling APIs;
 * each method builds or configures one platform object. NotificationChannel and AudioFocusRequest
 * exist only from API level 26, so callers must guard older devices.
 */
package app.callback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.media.AudioFocusRequest;
import android.os.VibrationEffect;

/** Helpers for notification channels, audio focus, vibration and job settings. */
public abstract class NotificationFactories {
    public static NotificationChannel newDefaultChannel() {
        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT; the id and the visible name are
        // the same fixed text.
        return new NotificationChannel("Notification", "Notification", 3);
    }

    public static NotificationChannel newNamedChannel(String id, String name) {
        return new NotificationChannel(id, name, 3);
    }

    /**
     * Takes importance first, while the platform constructor takes it last.
     */
    public static NotificationChannel newChannel(int importance, String id, String name) {
        return new NotificationChannel(id, name, importance);
    }

    public static void disableSound(NotificationChannel channel) {
        // A null sound URI with null attributes makes the channel silent.
        channel.setSound(null, null);
    }

    public static void enableLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void setChannelId(Notification.Builder builder, String channelId) {
        builder.setChannelId(channelId);
    }

    public static AudioFocusRequest.Builder newAudioFocusBuilder() {
        // Focus gain 2 is AudioManager.AUDIOFOCUS_GAIN_TRANSIENT.
        return new AudioFocusRequest.Builder(2);
    }

    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static VibrationEffect newVibrationEffect() {
        // One 100 ms pulse; amplitude -1 is VibrationEffect.DEFAULT_AMPLITUDE.
        return VibrationEffect.createOneShot(100L, -1);
    }

    public static void requireStorageNotLow(JobInfo.Builder builder) {
        builder.setRequiresStorageNotLow(true);
    }

    public static void noop() {
    }
}
