/*
 * NestedScrollView that steals touches from its child only when that child is taller than the
 * visible area; with short content, drags and taps go to the child views untouched.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class PassThroughNestedScrollView extends NestedScrollView {
    public PassThroughNestedScrollView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (getChildCount()==0) {
            return false;
        }

        final View child=getChildAt(0);
        final int viewportHeight=getHeight()-getPaddingTop()-getPaddingBottom();
        // Viewport excludes vertical padding; if the content fits, super is never called and the
        // event is not intercepted.
        return child.getHeight()>viewportHeight&&super.onInterceptTouchEvent(event);
    }

    public PassThroughNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }

    public PassThroughNestedScrollView(Context context){
        super(context,null);
    }
}
