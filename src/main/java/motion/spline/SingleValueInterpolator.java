package motion.spline;

import core.Analytics;

/**
 * Constant curve: the position is the same for any t and the slope is zero.
 */
public final class SingleValueInterpolator extends Analytics {

    public double value;
    public double[] values;

    /**
     * @return the first value
     */
    @Override
    public final double getPos(double t) {
        // t is ignored. values must hold at least one entry, or this throws
        // ArrayIndexOutOfBoundsException.
        return values[0];
    }

    /**
     * Copies the values into v.
     */
    @Override
    public final void getPos(double t, double[] v) {
        // v must have at least values.length entries, and any extra entries are left as they are.
        System.arraycopy(values, 0, v, 0, values.length);
    }

    /**
     * Copies the values into v.
     */
    @Override
    public final void getPos(double t, float[] v) {
        for (int i = 0; i < values.length; i++) {
            v[i] = (float) values[i];
        }
    }

    /**
     * @return zero slope
     */
    @Override
    public final double getSlope(double t) {
        return 0.0;
    }

    /**
     * Fills v with zero slopes.
     */
    @Override
    public final void getSlope(double t, double[] v) {
        // Only the first values.length entries are zeroed.
        for (int i = 0; i < values.length; i++) {
            v[i] = 0.0;
        }

    }

    /**
     * @return the single time point
     */
    @Override
    public final double[] getTimePoints() {
        double[] time = new double[1];
        // The time point comes from value, not values, and a new array is built on each call.
        time[0] = value;
        return time;
    }

}
