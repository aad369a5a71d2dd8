package motion.spline;

/**
 * One segment of the spline path: a straight line or a quarter of an ellipse.
 */
public final class SplineSegment {
    /**
     * Shared table of normalized arc lengths for 91 angle steps.
     */
    public static final double[] arcTable = new double[91];
    /**
     * Only arc segments have this table. Its 101 entries rise from 0 to 1 and map normalized time
     * to a fraction of the quarter turn.
     */
    public double[] lookupTable;
    public double arcLength;
    public double startTime;
    public double endTime;
    public double startX;
    public double endX;
    public double startY;
    public double endY;
    /**
     * Inverse of the segment's duration.
     */
    public double scale;
    public double deltaX;
    public double deltaY;
    /**
     * Center of the ellipse; in a linear segment the velocity.
     */
    public double offsetX;
    public double offsetY;
    public double arcScale;
    public double sinAngle;
    public double cosAngle;
    public boolean reversed;
    public boolean linear;

    public final double getVelocityX() {
        double vx = deltaX * cosAngle;
        double vy = -deltaY * sinAngle;
        // Velocity follows the ellipse tangent with magnitude arcScale, the arc length per time
        // unit. hypot is never zero here because both deltas are at least 0.001 in size and sin
        // and cos are never both zero.
        double norm = arcScale / Math.hypot(vx, vy);
        return (reversed ? -vx : vx) * norm;
    }

    public final double getVelocityY() {
        double vx = deltaX * cosAngle;
        double vy = -deltaY * sinAngle;
        double norm = arcScale / Math.hypot(vx, vy);
        return reversed ? -vy * norm : vy * norm;
    }

    /**
     * Time is not clamped, so times outside the segment extrapolate along the line.
     */
    public final double getLinearX(double time) {
        double t = (time - startTime) * scale;
        return (endX - startX) * t + startX;
    }

    public final double getLinearY(double time) {
        double t = (time - startTime) * scale;
        return (endY - startY) * t + startY;
    }

    public final double getPositionX() {
        return deltaX * sinAngle + offsetX;
    }

    public final double getPositionY() {
        return deltaY * cosAngle + offsetY;
    }

    /**
     * Sets the sine and cosine of the ellipse angle reached at the given time.
     */
    public final void updateAngle(double time) {
        // Reversed segments count back from endTime, so the quarter turn runs the other way. scale
        // maps the duration to 0..1.
        double t = (reversed ? endTime - time : time - startTime) * scale;
        double angle = 0.0;
        // Clamping to 0..1 also keeps index + 1 inside the table.
        if (!(t <= 0.0)) {
            angle = 1.0;
            if (!(t >= 1.0)) {
                double[] table = lookupTable;
                // With 101 entries, t = 0.255 gives pos 25.5 and the value halfway between entries
                // 25 and 26.
                double pos = t * (table.length - 1);
                int index = (int) pos;
                double low = table[index];
                angle = (table[index + 1] - low) * (pos - index) + low;
            }
        }
        // angle is a fraction of a quarter turn: 0.5 gives pi/4, where sine and cosine are both
        // about 0.707.
        double radians = angle * 1.5707963267948966;
        sinAngle = Math.sin(radians);
        cosAngle = Math.cos(radians);
    }
}
