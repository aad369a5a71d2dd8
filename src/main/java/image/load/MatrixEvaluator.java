/*
 * Animates between two matrices by interpolating only translation and a uniform scale, so
 * rotation, skew and a separate y scale in the inputs are ignored. The values are read from the
 * start and end matrices once and cached until a different pair of matrix objects is passed. On
 * each frame the shared result matrix is rebuilt as a scale followed by a translation.
 */
package image.load;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class MatrixEvaluator implements TypeEvaluator {
    /**
     * The same matrix is reset and returned on every call, so a caller must copy any frame it
     * keeps. Both result and floatEvaluator must be set before evaluate runs.
     */
    public Matrix result;
    public Matrix startMatrix;
    public Matrix endMatrix;
    public FloatEvaluator floatEvaluator;
    public float startTranslateX;
    public float startTranslateY;
    public float startScale;
    public float endTranslateX;
    public float endTranslateY;
    public float endScale;

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        Matrix matrix = (Matrix) startValue;
        Matrix matrix2 = (Matrix) endValue;
        // This is an identity comparison, so a matrix changed in place between calls keeps its old
        // cached values.
        if (!(this.startMatrix == matrix && this.endMatrix == matrix2)) {
            float[] values = new float[9];
            matrix.getValues(values);
            this.startTranslateX = values[2];
            matrix.getValues(values);
            this.startTranslateY = values[5];
            matrix.getValues(values);
            // Index 0 is the x scale, which is taken as the uniform scale; indices 2 and 5 are the
            // x and y translation.
            this.startScale = values[0];
            matrix2.getValues(values);
            this.endTranslateX = values[2];
            matrix2.getValues(values);
            this.endTranslateY = values[5];
            matrix2.getValues(values);
            this.endScale = values[0];
            this.startMatrix = matrix;
            this.endMatrix = matrix2;
        }
        FloatEvaluator floatEvaluator = this.floatEvaluator;
        float translateX = floatEvaluator.evaluate(fraction, Float.valueOf(this.startTranslateX), Float.valueOf(this.endTranslateX));
        float translateY = floatEvaluator.evaluate(fraction, Float.valueOf(this.startTranslateY), Float.valueOf(this.endTranslateY));
        float scale = floatEvaluator.evaluate(fraction, Float.valueOf(this.startScale), Float.valueOf(this.endScale));
        Matrix matrix3 = this.result;
        matrix3.reset();
        // Scaling before translating leaves the translation unscaled. For example, at fraction 0.5
        // from scale 1 and tx 0 to scale 3 and tx 100, the result is scale 2 and tx 50.
        matrix3.postScale(scale, scale);
        matrix3.postTranslate(translateX, translateY);
        return matrix3;
    }
}
