/*
 * onMeasure and onLayout both walk the visible children in order with the same wrap rule: a child
 * starts a new line when it is not first on its line and would pass the right padding edge.
 * onMeasure sums the line heights and the widest line into the view's size. onLayout then places
 * each child at its measured size, clamped to the line width, and aligns it to the top of its
 * line. GONE children take no room in either pass. The spacings are fixed at construction and
 * shared by both passes, so the two passes agree on where lines break.
 */
package com.evrovan.shouyougamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new line when the next child does not fit
 * the width. Children keep their own size, with a fixed gap between neighbours and between lines.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Both gaps are 10dp, truncated to whole pixels.
     */
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The pixel size of 1dp, for example 2.0 on a 2x screen.
        float density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics());
        horizontalSpacing = (int) (10 * density);
        verticalSpacing = (int) (10 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit everything goes on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        boolean firstLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A child wider than the line is counted at the line width, so it sits alone on its
            // own line.
            int childWidth = Math.min(child.getMeasuredWidth(), maxLineWidth);
            int childHeight = child.getMeasuredHeight();
            // The lineWidth > 0 test keeps the first child of a line from wrapping. With a line of
            // 100, a spacing of 10 and three children 40 wide: 40, then 10 + 40 = 90, then 90 + 10
            // + 40 = 140 > 100, so the third child starts the second line.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + childWidth > maxLineWidth) {
                // Closes the current line and starts the next one with this child.
                usedWidth = Math.max(usedWidth, lineWidth);
                // The vertical gap goes only between lines, never above the first.
                totalHeight += (firstLine ? 0 : verticalSpacing) + lineHeight;
                firstLine = false;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // Adds the last open line, which no later child closed; with no visible children the
        // content size stays 0 and only the padding is measured. Continuing the example with
        // children 20 high, the height is 20 + 10 + 20 = 50.
        if (lineWidth > 0) {
            usedWidth = Math.max(usedWidth, lineWidth);
            totalHeight += (firstLine ? 0 : verticalSpacing) + lineHeight;
        }

        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size within an AT_MOST limit and gives way to an EXACTLY
        // one.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This is the right edge inside the padding, in the view's own coordinates.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // The same clamp as in onMeasure, so an over-wide child is cut to the line width here
            // too.
            int childWidth = Math.min(child.getMeasuredWidth(), maxRight - getPaddingLeft());
            int childHeight = child.getMeasuredHeight();
            // left already includes the gap after the previous child, so this matches onMeasure's
            // lineWidth + spacing + childWidth test.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            // Children are top-aligned on their line, and heights are not clamped.
            child.layout(left, top, left + childWidth, top + childHeight);
            left += childWidth + horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
