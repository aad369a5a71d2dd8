/*
 * ViewGroup that lays children out left to right, wrapping to a new row when the next child would
 * exceed the available width, and hides every child that would fall beyond maxLines rows.
 * onMeasure decides which children stay visible and the total height; onLayout then repeats the
 * same wrapping over the children still visible to assign positions. Child margins count toward
 * both width and row height, which is why only MarginLayoutParams are accepted.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MaxLinesFlowLayout extends ViewGroup {
    /**
     * Default row limit; setMaxLines clamps to at least 1 and triggers a new layout.
     */
    public int maxLines=3;

    public MaxLinesFlowLayout(Context context,AttributeSet attrs){
        super(context,attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
        // Row width available for children; the size part of the spec is used whatever its mode.
        final int maxWidth= MeasureSpec.getSize(widthMeasureSpec)-getPaddingLeft()-getPaddingRight();
        int currentX=0;
        int currentY=getPaddingTop();
        int lineHeight=0;
        int lines=1;

        for (int index=0;index<getChildCount();index++){
            View child=getChildAt(index);
            // Every measure pass starts by making children visible again, so children hidden
            // earlier reappear when width or maxLines grows.
            child.setVisibility(VISIBLE);
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth,MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));

            MarginLayoutParams params=(MarginLayoutParams)child.getLayoutParams();
            final int childWidth=child.getMeasuredWidth()+params.leftMargin+params.rightMargin;
            // currentX>0 keeps a child wider than the row from wrapping on an empty row; it is
            // placed alone there.
            if (currentX>0&&currentX+childWidth>maxWidth) {
                currentX=0;
                currentY+=lineHeight;
                lineHeight=0;
                lines++;
            }

            // lines never decreases, so once the limit is passed every remaining child is hidden
            // and adds nothing to width or height.
            if (lines>maxLines) {
                child.setVisibility(GONE);
                continue;
            }

            currentX+=childWidth;
            lineHeight=Math.max(lineHeight,child.getMeasuredHeight()+params.topMargin+params.bottomMargin);
        }

        // With maxLines 3, three rows of 40 px and a fourth overflowing row: currentY reaches the
        // top padding plus 120 and the fourth row's height is excluded.
        final int totalHeight=currentY+(maxLines>=lines?lineHeight:0)+getPaddingBottom();
        // resolveSize honours EXACTLY or AT_MOST height specs from the parent; width always takes
        // the full spec size.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),resolveSize(totalHeight,heightMeasureSpec));
    }

    @Override
    public final void onLayout(boolean changed,int l,int t,int r,int b) {
        int maxWidth=getWidth()-getPaddingLeft()-getPaddingRight();
        int currentX=getPaddingLeft();
        int currentY=getPaddingTop();
        int lineHeight=0;

        for (int i=0;i<getChildCount();i++) {
            View child=getChildAt(i);
            // Children hidden in onMeasure are skipped, so only the first maxLines rows are
            // positioned.
            if (child.getVisibility()==GONE) continue;

            MarginLayoutParams params=(MarginLayoutParams)child.getLayoutParams();
            final int childWidth=child.getMeasuredWidth()+params.leftMargin+params.rightMargin;
            // Same wrap test as onMeasure but measured from the left padding, so rows break at the
            // same children.
            if (currentX>getPaddingLeft() && currentX-getPaddingLeft()+childWidth>maxWidth) {
                currentX=getPaddingLeft();
                currentY+=lineHeight;
                lineHeight=0;
            }

            final int left=currentX+params.leftMargin;
            final int top=currentY+params.topMargin;
            child.layout(left,top,left+child.getMeasuredWidth(),top+child.getMeasuredHeight());

            currentX+=childWidth;
            lineHeight=Math.max(lineHeight,child.getMeasuredHeight()+params.topMargin+params.bottomMargin);
        }
    }

    @Override
    public final boolean checkLayoutParams(LayoutParams params) {
        // Both passes cast children's params to MarginLayoutParams, so anything else is rejected
        // and converted by the generate methods.
        return params instanceof MarginLayoutParams;
    }

    @Override
    public final LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(),attrs);
    }

    @Override
    public final LayoutParams generateLayoutParams(LayoutParams params) {
        return new MarginLayoutParams(params);
    }

    public void setMaxLines(int maxLines) {
        // Values below 1 become 1, so at least one row is always shown.
        this.maxLines=Math.max(1,maxLines);
        requestLayout();
    }
}
