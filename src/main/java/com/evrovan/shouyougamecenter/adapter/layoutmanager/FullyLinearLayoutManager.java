/*
 * Measures a LinearLayoutManager so that it wraps all of its items, not just the visible ones.
 * onMeasure asks the Recycler for every adapter position and sizes each one through measureChild.
 * It sums the child sizes along the orientation axis and takes the cross-axis size from the first
 * item alone. The shared childSize array carries each child's margin-inclusive size from
 * measureChild back to onMeasure. Padding is then added, and chooseSize reconciles the total with
 * the incoming specs and the minimum size.
 */
package com.evrovan.shouyougamecenter.adapter.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = "FullyLinearLayoutManager";
    /**
     * This is a scratch buffer reused for every child, with index 0 holding the width and index 1
     * the height. When a position yields no view or throws, the buffer is not rewritten and still
     * holds the previous child's size.
     */
    private int[] childSize = new int[2];

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // Every position is fetched and measured on each pass, so the cost grows with the item
        // count. With zero items, width and height stay 0 and only padding and the minimum size
        // count.
        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(widthSize, widthMode),
                    View.MeasureSpec.makeMeasureSpec(heightSize, heightMode),
                    childSize);
            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                width += childSize[0];
                // Only item 0 sets the cross-axis size. For example, horizontal items of 100x40
                // and 120x60 give a width of 220 and a height of 40.
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                height += childSize[1];
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }
        setMeasuredDimension(chooseSize(widthSpec, width + getPaddingLeft() + getPaddingRight(), getMinimumWidth()),
                chooseSize(heightSpec, height + getPaddingTop() + getPaddingBottom(), getMinimumHeight()));
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        try {
            // The view is bound for this position, measured with the parent's padding taken out of
            // the specs, and handed back to the Recycler through recycleView once its size has
            // been read.
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);

                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                recycler.recycleView(view);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
