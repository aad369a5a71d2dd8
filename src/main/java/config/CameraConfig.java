package config;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;

import androidx.camera.core.ImageAnalysis;

/** Which camera to open (a CameraSelector lens facing, -1 = any) and the analysis size: the screen's. */
public final class CameraConfig {
    public final int lensFacing;
    public final Size targetSize;

    public CameraConfig(Context context, int lensFacing) {
        this.lensFacing = lensFacing;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Portrait screens give width < height, e.g. 1080×2340. CameraX picks the nearest
        // supported analysis size.
        this.targetSize = new Size(metrics.widthPixels, metrics.heightPixels);
    }

    public ImageAnalysis options(ImageAnalysis.Builder builder) {
        return builder.setTargetResolution(targetSize).build();
    }
}
