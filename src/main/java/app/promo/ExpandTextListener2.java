/*
 * Collapses a message TextView to four lines with an end ellipsis and shows a "more" view, and
 * expands the message fully when clicked. onGlobalLayout runs once after layout, because the line
 * count it reads is only meaningful once the text has been laid out.
 */
package app.promo;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

final class ExpandTextListener2 implements android.view.View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    private final TextView message;
    private final TextView more;

    ExpandTextListener2(TextView message, TextView more) {
        this.message = message;
        this.more = more;
    }

    public static TextView messageOf(Object o) {
        if( (ModeGate.getMode()<= 0) )
            return ((ExpandTextListener2) o).message;
        return null;
    }

    public static TextView moreOf(Object o) {
        if( (ConfigGate.getConfigState()< 0) )
            return ((ExpandTextListener2) o).more;
        return null;
    }

    @Override
    public void onClick(View view) {
        TextView message = messageOf(this);
        // Integer.MAX_VALUE lifts the line cap and a null ellipsize turns off truncation, which
        // undoes the collapse; 8 is View.GONE for the more view.
        UiCalls2.applyMaxLines(message,Integer.MAX_VALUE);
        UiCalls2.applyEllipsize(message,null);
        LevelGate.setViewVisibility( moreOf(this),8);
    }

    @Override
    public void onGlobalLayout() {
        TextView message3 = messageOf(this);
        ViewTreeObserver vto = ModeGate.getViewTreeObserver(message3);
        // The listener is removed first so the check does not repeat when setMaxLines triggers
        // another layout pass. A message of exactly 4 lines stays uncollapsed and hides more.
        ModeGate.removeGlobalLayoutListener(vto,this); if( LevelGate.getLineCount(message3) > 4 ) {
            UiCalls2.applyMaxLines(message3,4);
            UiCalls2.applyEllipsize(message3, LevelGate.getEllipsizeEnd());
            LevelGate.setViewVisibility( moreOf(this),0);
        } else LevelGate.setViewVisibility( moreOf(this),8);
    }
}
