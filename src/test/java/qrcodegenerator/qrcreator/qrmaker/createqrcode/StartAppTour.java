/*
 * Follows up to four screens. Each step lets the main looper run one second, records the screen as
 * step-ClassName, runs two more seconds, and then builds whatever activity the current one
 * started. The walk stops early when nothing was started.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the launcher activity through the App class and follows the
 * screens the app opens by itself (splash, then the screen SplashTask picks), writing each one
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartAppTour {

    @Test
    public void tour() throws Exception {
        App app = ApplicationProvider.getApplicationContext();
        // The launch intent comes from the manifest's launcher entry, so the tour starts where the
        // app itself would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(classOf(launch), launch).setup().get();
        // The cap of four bounds the walk if screens keep starting new ones.
        for (int step = 1; step <= 4 && activity != null; step++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ScreenRecorder.record(activity, step + "-" + activity.getClass().getSimpleName());
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = next == null ? null : Robolectric.buildActivity(classOf(next), next).setup().get();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        // Loads the class named in the intent's component by reflection; the unchecked cast takes
        // it to be an Activity.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
