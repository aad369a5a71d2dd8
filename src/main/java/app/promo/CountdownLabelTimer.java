/*
 * Counts down 15 seconds in one-second ticks, writing a label into the target TextView on each
 * tick and a final text when the count ends. Each tick builds its label from a decoded prefix, the
 * remaining seconds and a decoded suffix, then fades the view from half to full opacity over 250
 * ms. Both callbacks return early when targetOf yields null.
 */
package app.promo;

import android.os.CountDownTimer;
import android.widget.TextView;

final class CountdownLabelTimer extends CountDownTimer {
    private static final short[] encodedText = new short[] {1072, 1032, 1034, 1043, 1091, 1107, 1040, 2402, 2394, 2392, 2369, 2321, 314};
    private final TextView target;

    CountdownLabelTimer(TextView target0) {
        super(15000L, 1000L);
        target = target0;
    }

    public static short[] getEncodedText() {
        if( (StateGate.getState()> 0) )
            return encodedText;
        return null;
    }

    public static TextView targetOf(Object o) {
        if( (ModeGate.getMode()< 0) )
            return ((CountdownLabelTimer) o).target;
        return null;
    }

    @Override
    public void onFinish() {
        TextView target = targetOf(this); if( target == null )
            return;
        UiCalls2.setViewText(target, LevelGate.decodeShortRange(getEncodedText(),0 ,7 ,1123));
        UiCalls2.refreshView(target);
    }

    @Override
    public void onTick(long l) {
        TextView target = targetOf(this); if( target == null )
            return;
        // The +1 rounds the remaining time up so the label never reads 0 while time is left:
        // 14,300 ms gives 14 + 1 = 15, and 999 ms gives 0 + 1 = 1.
        long seconds= (l /1000)+ 1;
        UiCalls2.setViewText(target, LevelGate.builderToString(ModeGate.appendString(LevelGate.appendLong(ModeGate.appendString(new StringBuilder(), LevelGate.decodeShortRange(getEncodedText(),0x7,5,2353)), seconds), ModeGate.decodeShortSpan(getEncodedText(),12,1,329))));
        LevelGate.setViewAlpha(target,0.5F);
        ConfigGate.startAnimation( LevelGate.setAnimatorDuration(ConfigGate.setAnimatorAlpha( LevelGate.animateView(target), 1),250));
    }
}
