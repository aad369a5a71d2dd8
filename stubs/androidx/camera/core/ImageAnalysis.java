package androidx.camera.core;

import android.util.Size;

import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's ImageAnalysis (androidx.camera is not served here): keeps the analyzer
 * and its executor, which the stand-in camera (ProcessCameraProvider) hands its frames to.
 */
public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int OUTPUT_IMAGE_FORMAT_YUV_420_888 = 1;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public Executor executor;
    public Analyzer analyzer;

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public static final class Builder {
        public Size targetResolution;

        /**
         * Ignored, as is the format below; CameraX applies both.
         */
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public Builder setOutputImageFormat(int format) {
            return this;
        }

        public Builder setTargetResolution(Size size) {
            this.targetResolution = size;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
