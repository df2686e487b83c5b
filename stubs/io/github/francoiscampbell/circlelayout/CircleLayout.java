// Stand-in for the CircleLayout widget library (io.github.francoiscampbell.circlelayout), which no
// registry serves: a ViewGroup that places its children evenly on a circle around its centre.
package io.github.francoiscampbell.circlelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CircleLayout extends ViewGroup {

    public CircleLayout(Context context) {
        super(context);
    }

    /**
     * Reads none of the library's own XML attributes, so angle, radius or centre view settings
     * given in a layout are ignored here.
     */
    public CircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = 0;
        int largest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            count++;
            largest = Math.max(largest, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        if (count == 0) return;

        int width = r - l - getPaddingLeft() - getPaddingRight();
        int height = b - t - getPaddingTop() - getPaddingBottom();
        int centerX = getPaddingLeft() + width / 2;
        int centerY = getPaddingTop() + height / 2;
        // The children's centres lie on the largest circle that keeps every child inside the view.
        float radius = count == 1 ? 0 : Math.max(0, (Math.min(width, height) - largest) / 2f);

        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // The first child sits at the top; the others follow clockwise at equal angles.
            double angle = -Math.PI / 2 + 2 * Math.PI * index / count;
            int cx = centerX + (int) Math.round(radius * Math.cos(angle));
            int cy = centerY + (int) Math.round(radius * Math.sin(angle));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
            index++;
        }
    }
}
