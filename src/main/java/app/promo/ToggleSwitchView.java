/*
 * Switch subclass that draws itself as a rounded track with a round knob instead of the platform
 * look, since onDraw never calls super, and measures at a fixed 36 by 28 dp. Colors come from
 * decoded strings parsed as colors: one track color for right-to-left layout, another otherwise,
 * and one knob color. The knob's side depends only on layout direction, not on the checked state.
 * setChecked calls ConfigGate.refreshCheckedState after each superclass update.
 */
package app.promo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.Switch;

public final class ToggleSwitchView extends Switch {

    private static final short[] encodedData = new short[] {2416, 2407, 2402, 2405, 2410, 2326, 2402, 1809, 1793, 1907, 1798, 1794, 1799,
            1796, 2036, 1937, 1937, 1937, 1937, 1937, 1937};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ToggleSwitchView(Context context) {
        super(context);
        ConfigGate.setShowSwitchText(this,false);
        ModeGate.setTrackFlag(this,true);
        UiCalls2.setViewFocusable(this,true);
    }

    public static Paint paintOf(Object o) {
        if( (LevelGate.getGateState()<= 0) )
            return ((ToggleSwitchView) o).paint;
        return null;
    }

    public static void setMeasuredSize(Object o, int n, int i1) {
        if( (LevelGate.getGateState()<= 0) )
            ((ToggleSwitchView) o).setMeasuredDimension(n,i1);
    }

    public static short[] getEncodedData() {
        if( (LevelGate.getGateState()< 0) )
            return encodedData;
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = UiCalls2.viewWidth(this);
        int h = ModeGate.getViewHeight(this);
        // Width or height is zero before the first layout, and drawing at that size would produce
        // an empty or inverted track.
        if (w <= 0 || h <= 0) return;

        // Worked example: h = 100 px gives a 58 px track from 21 to 79 with corner radius 29, a
        // track inset of 50 * 0.14 = 7, and a knob radius of 35 centred at y 50.
        float trackHeight = h * 0.58f;
        float trackTop = (h - trackHeight) / 2f;
        float trackBottom = trackTop + trackHeight;
        float radius = trackHeight / 2f;
        Paint paint = paintOf(this);
        ConfigGate.setPaintColor( paint, ModeGate.parseColorString(ConfigGate.isLayoutRtl(this) ? LevelGate.decodeShortRange(getEncodedData(),0 ,7 ,0x953): ModeGate.decodeShortSpan(getEncodedData(),7,7,1842)));
        float trackInset = h / 2f * 0.14f;
        RectF track = new RectF( trackInset, trackTop, w - trackInset, trackBottom);

        LevelGate.drawRoundRect( canvas, track, radius, radius, paint);
        float knobRadius = h / 2f * 0.7f;
        // knobLeft is the knob's centre x. In right-to-left layout it sits at the right end,
        // otherwise at the left end, in both cases one knob radius in from the track inset.
        float knobLeft = ConfigGate.isLayoutRtl(this)
                        ? w - trackInset - knobRadius
                        : trackInset + knobRadius;
        ConfigGate.setPaintColor( paint, ModeGate.parseColorString(ModeGate.decodeShortSpan(getEncodedData(),14 ,7 ,0x7D7)));
        UiCalls2.drawCircleOn( canvas, knobLeft, h / 2f, knobRadius, paint);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float d = ConfigGate.densityOf(ConfigGate.getDisplayMetricsOf( UiCalls2.getContextOf(this)));
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 2.625, 36 dp gives
        // 94.5 + 0.5 = 95 px and 28 dp gives 73.5 + 0.5 = 74 px. widthSpec and heightSpec are
        // ignored, so the parent's constraints never change this size.
        int width = (int) (36 * d + .5f);
        int height = (int) (28 * d + .5f);
        setMeasuredSize(this,width,height);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        ConfigGate.refreshCheckedState(this);
    }
}
