/*
 * Maps time to a 2D point along a path of segments between successive points, each a straight line
 * or a quarter ellipse traced at constant speed. The constructor builds one SplineSegment per pair
 * of breakpoints; for arcs it precomputes a table turning arc-length fraction into angle. Getters
 * find the first segment ending at or after the time, set its angle with updateAngle, and read its
 * position or velocity. Outside the covered time, positions extend along the boundary tangent and
 * slopes are clamped.
 */
package motion.spline;

import java.util.Arrays;

import core.Analytics;

/**
 * Path interpolator built from linear and quarter ellipse segments.
 */
public final class SplinePathInterpolator extends Analytics {

    /**
     * Segment i runs from breakpoints[i] to breakpoints[i + 1]; at least two entries are needed,
     * since every getter reads segments[0].
     */
    public final double[] breakpoints;
    public final SplineSegment[] segments;

    /**
     * Builds the segments between successive points.
     *
     * @param types       the segment type for each segment
     * @param breakpoints the time base for the segments
     * @param points      x and y of each point
     */
    public SplinePathInterpolator(int[] types, double[] breakpoints, double[][] points) {
        // points needs one row per breakpoint, with x at index 0 and y at index 1, and types needs
        // one entry per segment.
        this.breakpoints = breakpoints;
        segments = new SplineSegment[breakpoints.length - 1];
        // type 3 flips the arc direction used last
        int lastType = 1;
        // type is not reset per segment, so a types value outside 0 to 5 reuses the previous
        // segment's type, or 1 for the first.
        int type = 1;

        for (int i = 0; i < segments.length; i++) {
            // Code 0 gives a line (type 3) and 1 and 2 give fixed arc directions. Code 3 takes the
            // direction opposite the last arc, and 4 and 5 choose by the sign of the vertical
            // change. Case 0 leaves lastType alone, so with types {1, 0, 3} the third segment
            // still flips from 1 to 2.
            switch (types[i]) {
                case 0:
                    type = 3;
                    break;

                case 1:
                    lastType = 1;
                    type = lastType;
                    break;

                case 2:
                    lastType = 2;
                    type = lastType;
                    break;

                case 3:
                    lastType = (lastType == 1) ? 2 : 1;
                    type = lastType;
                    break;

                case 4:
                    type = 4;
                    break;

                case 5:
                    type = 5;
                    break;
            }
      
            // dx and dt hold the segment's start and end times; deltaX and deltaY hold its start
            // point, and x2 and y2 its end point.
            double dx = breakpoints[i];
            double dt = breakpoints[i + 1];
            double deltaX = points[i][0];
            double deltaY = points[i][1];
            double x2 = points[i + 1][0];
            double y2 = points[i + 1][1];
            // choose the direction of the arc
            SplineSegment splineSegment = new SplineSegment();
            splineSegment.linear = false;
            double deltaX1 = x2 - deltaX;
            double deltaY1 = y2 - deltaY;
            // Type 1 always reverses, 5 reverses when y falls and 4 when y rises; types 2 and 3
            // never do.
            switch (type) {
                case 1:
                    splineSegment.reversed = true;
                    break;
                case 5:
                    splineSegment.reversed = deltaY1 < 0.0f;
                    break;
                case 4:
                    splineSegment.reversed = deltaY1 > 0.0f;
                    break;
                default:
                    splineSegment.reversed = false;
                    break;
            }

            splineSegment.startTime = dx;
            splineSegment.endTime = dt;

            // Maps time to the segment's 0 to 1 fraction: for times 0.2 to 0.7, scale is 2, so
            // time 0.45 gives (0.45 - 0.2) * 2 = 0.5.
            splineSegment.scale = 1.0 / (splineSegment.endTime - splineSegment.startTime);

            switch (type) {
                case 3:
                    splineSegment.linear = true;
                    break;
            }
            // Almost no extent on either axis would flatten the ellipse, so such a segment is a
            // line too; (0, 0) to (0.0005, 5) is linear. offsetX and offsetY then hold the
            // constant velocity, and arcScale holds the speed.
            if (splineSegment.linear || Math.abs(deltaX1) < 0.001 || Math.abs(deltaY1) < 0.001) {
                splineSegment.linear = true;
                splineSegment.startX = (deltaX);
                splineSegment.endX = (x2);
                splineSegment.startY = (deltaY);
                splineSegment.endY = (y2);
                splineSegment.arcLength = (Math.hypot((double) deltaY1, (double) deltaX1));
                splineSegment.arcScale = splineSegment.arcLength * splineSegment.scale;
                splineSegment.offsetX = deltaX1 / (splineSegment.endTime - splineSegment.startTime);
                splineSegment.offsetY = deltaY1 / (splineSegment.endTime - splineSegment.startTime);
                segments[i] = splineSegment;
                continue;
            }

            // calculate points in the ellipse curve
            splineSegment.lookupTable = new double[101];
            double NUM_TABLE_DIVISIONS = 90;
            double NUM_RADS = 90;
            // One static array that each arc segment overwrites; only the derived lookupTable is
            // kept per segment. Entry 0 is never written and stays 0.
            double[] arcTable = SplineSegment.arcTable;
            // Signs make deltaX * sin + offsetX and deltaY * cos + offsetY give the start at angle
            // 0 and the end at a quarter turn; unreversed, angle 0 gives (x1, y2 - (y2 - y1)) =
            // (x1, y1). Reversed swaps the ends, which updateAngle matches by counting from
            // endTime.
            splineSegment.deltaX = deltaX1 * (splineSegment.reversed ? -1 : 1);
            splineSegment.deltaY = deltaY1 * (splineSegment.reversed ? 1 : -1);
            splineSegment.offsetX = (splineSegment.reversed ? x2 : deltaX);
            splineSegment.offsetY = (splineSegment.reversed ? deltaY : y2);
            // Local reused as y1 - y2 for the length walk; its sign does not change the distances.
            deltaY = deltaY - y2;
            double last_x = 0;
            double last_y = 0;
            double accumulated_arc_length = 0;
            // Steps from 0 to 90 degrees, one degree at a time (i1 * 90 / 90 = i1), and sums chord
            // lengths, so arcTable[i1] is the length up to i1 degrees.
            for (int i1 = 0; i1 <= NUM_RADS; i1++) {
                double i2 = i1 * 90;
                double div = i2 / NUM_RADS;
                double angle = Math.toRadians(div);// to radians
                double x = Math.sin(angle) * deltaX1;
                double y = Math.cos(angle) * deltaY;
                if (i1 > 0) {
                    accumulated_arc_length += Math.hypot(x - last_x, y - last_y);
                    arcTable[i1] = accumulated_arc_length;
                }
                last_x = x;
                last_y = y;
            }
            // normalize the arc table
            splineSegment.arcLength = (accumulated_arc_length);
            // Afterwards arcTable rises from 0 to exactly 1 at entry 90, sorted as binarySearch
            // requires.
            for (int n = 0; n < arcTable.length; n++) {
                arcTable[n] = arcTable[n] / accumulated_arc_length;
            }

            // Inverts arcTable: entry n, for arc-length fraction n / 100, holds the fraction of
            // the quarter turn that reaches it, so equal time steps cover equal lengths.
            for (int n = 0; n < splineSegment.lookupTable.length; n++) {
                double u = n / (double) (splineSegment.lookupTable.length - 1);
                int index = Arrays.binarySearch(arcTable, u);

                if (index >= 0) {
                    splineSegment.lookupTable[n] = index / NUM_TABLE_DIVISIONS;
                } else if (index == -1) {
                    splineSegment.lookupTable[n] = 0;
                } else { // the insertion point is -index - 1
                    // binarySearch returns -(insertion point) - 1, so p is the last entry below u.
                    // Example: arcTable[44] = 0.49, arcTable[45] = 0.51 and u = 0.5 give index
                    // -46, p = 44, 44.5 degrees, and 44.5 / 90 ≈ 0.494.
                    int p = -index - 2;

                    splineSegment.lookupTable[n] = (u - arcTable[p]) / (arcTable[p + 1] - arcTable[p]) + p;

                    splineSegment.lookupTable[n] /= NUM_TABLE_DIVISIONS;
                }
            }
            // Arc length per unit time; getVelocityX and getVelocityY scale the unit tangent to
            // this speed.
            splineSegment.arcScale = splineSegment.arcLength * splineSegment.scale;
            segments[i] = splineSegment;
        }
    }

    /**
     * Returns the x position at time t, extrapolated outside the segments.
     */
    @Override
    public final double getPos(double t) {
        SplineSegment first = segments[0];
        double startTime = first.startTime;
        // time is negative here, so a linear first segment gives startX minus its velocity times
        // the gap; an arc uses its tangent at the start angle.
        if (t < startTime) {
            double time = t - startTime;
            if (first.linear) {
                double linearX = first.getLinearX(startTime);
                return time * segments[0].offsetX + linearX;
            }
            first.updateAngle(startTime);
            double posX = segments[0].getPositionX();
            return segments[0].getVelocityX() * time + posX;
        }
        if (t > segments[segments.length - 1].endTime) {
            double timeEnd = segments[segments.length - 1].endTime;
            int lastSegment = segments.length - 1;
            if (segments[lastSegment].linear) {
                double linearX = segments[lastSegment].getLinearX(timeEnd);
                return (t - timeEnd) * segments[lastSegment].offsetX + linearX;
            }
            segments[lastSegment].updateAngle(timeEnd);
            double posX = segments[lastSegment].getPositionX();
            return segments[lastSegment].getVelocityX() * (t - timeEnd) + posX;
        }
        for (int i = 0; i < segments.length; i++) {
            SplineSegment segment = segments[i];
            // t is at least the first start here, so the first segment ending at or after t is the
            // one that contains it.
            if (t <= segment.endTime) {
                if (segment.linear) {
                    return segment.getLinearX(t);
                }
                segment.updateAngle(t);
                return segments[i].getPositionX();
            }
        }
        // Reached only by a NaN t, which fails every comparison above.
        return Double.NaN;
    }

    @Override
    public final void getSlope(double idx, double[] v) {
        double idxs = idx;

        // Times outside the segments are clamped, so the slope there is the boundary slope; v
        // needs at least two entries.
        if (idxs < segments[0].startTime) {
            idxs = segments[0].startTime;
        } else if (idxs > segments[segments.length - 1].endTime) {
            idxs = segments[segments.length - 1].endTime;
        }

        for (int i = 0; i < segments.length; i++) {
            if (idxs <= segments[i].endTime) {
                if (!segments[i].linear) {
                    segments[i].updateAngle(idxs);
                    v[0] = segments[i].getVelocityX();
                    v[1] = segments[i].getVelocityY();
                } else {
                    v[0] = segments[i].offsetX;
                    v[1] = segments[i].offsetY;
                }
                return;
            }
        }
    }

    @Override
    public final double[] getTimePoints() {
        // Returns the stored array itself, so writes by the caller change breakpoints.
        return breakpoints;
    }

    @Override
    public final double getSlope(double t) {
        if (t < segments[0].startTime) {
            t = segments[0].startTime;
        }
        if (t > segments[segments.length - 1].endTime) {
            t = segments[segments.length - 1].endTime;
        }
        for (int i = 0; i < segments.length; i++) {
            SplineSegment segment = segments[i];
            if (t <= segment.endTime) {
                if (segment.linear) {
                    return segment.offsetX;
                }
                segment.updateAngle(t);
                return segments[i].getVelocityX();
            }
        }
        // Reached only by a NaN t.
        return Double.NaN;
    }

    @Override
    public final void getPos(double d, float[] o) {
        if (d < segments[0].startTime) {
            double start = segments[0].startTime;
            double time = d - start;
            if (segments[0].linear) {
                double x = segments[0].getLinearX(start);
                o[0] = ((float) (segments[0].offsetX * time + x));
                double y = segments[0].getLinearY(start);
                o[1] = ((float) (time * segments[0].offsetY + y));
            } else {
                segments[0].updateAngle(start);
                double posX = segments[0].getPositionX();
                o[0] = ((float) (segments[0].getVelocityX() * time + posX));
                double posY = segments[0].getPositionY();
                o[1] = ((float) (segments[0].getVelocityY() * time + posY));
            }
            return;
        } else if (d > segments[segments.length - 1].endTime) {
            double timeEnd = segments[segments.length - 1].endTime;
            double time = d - timeEnd;
            int lastSegment = segments.length - 1;
            if (segments[lastSegment].linear) {
                double posX = segments[lastSegment].getLinearX(timeEnd);
                o[0] = ((float) (segments[lastSegment].offsetX * time + posX));
                double posY = segments[lastSegment].getLinearY(timeEnd);
                o[1] = ((float) (time * segments[lastSegment].offsetY + posY));
            } else {
                // updateAngle clamps the fraction at the arc's end, so past the last arc segment o
                // holds its end point with no extension along the tangent.
                segments[lastSegment].updateAngle(d);
                o[0] = ((float) (segments[lastSegment].getPositionX()));
                o[1] = ((float) (segments[lastSegment].getPositionY()));
            }
            return;
        }

        for (int i = 0; i < segments.length; i++) {
            if (d <= segments[i].endTime) {
                if (!segments[i].linear) {
                    segments[i].updateAngle(d);
                    o[0] = ((float) (segments[i].getPositionX()));
                    o[1] =  ((float) (segments[i].getPositionY()));
                } else {
                    o[0] =  ((float) (segments[i].getLinearX(d)));
                    o[1] = ((float) (segments[i].getLinearY(d)));
                }
                return;
            }
        }
    }

    @Override
    public final void getPos(double cosl, double[] t) {
        if (cosl < segments[0].startTime) {
            double start = segments[0].startTime;
            double positions = cosl - start;
            if (segments[0].linear) {
                double posX = segments[0].getLinearX(start);
                t[0] = segments[0].offsetX * positions + posX;
                double posY = segments[0].getLinearY(start);
                t[1] = positions * segments[0].offsetY + posY;
            } else {
                segments[0].updateAngle(start);
                double posX = segments[0].getPositionX();
                t[0] = segments[0].getVelocityX() * positions + posX;
                double posY = segments[0].getPositionY();
                t[1] = segments[0].getVelocityY() * positions + posY;
            }

            return;
        } else if (cosl > segments[segments.length - 1].endTime) {
            double timeEnd = segments[segments.length - 1].endTime;
            double offset = cosl - timeEnd;
            int lastSegment = segments.length - 1;
            if (segments[lastSegment].linear) {
                double posX = segments[lastSegment].getLinearX(timeEnd);
                t[0] = segments[lastSegment].offsetX * offset + posX;
                double posY = segments[lastSegment].getLinearY(timeEnd);
                t[1] = offset * segments[lastSegment].offsetY + posY;
            } else {
                // The angle clamps at the arc's end, so this adds the ending tangent times the
                // overshoot to the end point.
                segments[lastSegment].updateAngle(cosl);
                double posX = segments[lastSegment].getPositionX();
                t[0] = segments[lastSegment].getVelocityX() * offset + posX;
                double posY = segments[lastSegment].getPositionY();
                t[1] = segments[lastSegment].getVelocityY() * offset + posY;
            }
            return;
        }

        for (int i = 0; i < segments.length; i++) {

            // the first segment that ends at or after the time
            if (cosl <= segments[i].endTime) {
                if (!segments[i].linear) {
                    segments[i].updateAngle(cosl);
                    t[0] = segments[i].getPositionX();
                    t[1] = segments[i].getPositionY();
                } else {
                    t[0] = (segments[i].getLinearX(cosl));
                    t[1] = segments[i].getLinearY(cosl);
                }
                return;
            }
        }
    }
}
