/*
 * Measures a StaggeredGridLayoutManager so that it wraps all of its items. Each item is measured
 * with the cross axis limited to one span's share and the scroll axis unconstrained. It is then
 * placed greedily into the span with the smallest running total, and the longest span becomes the
 * scroll-axis length. spanSums holds those totals for a single onMeasure call, and childSize
 * carries each child's size back from measureChild. For each axis, an EXACTLY mode takes the spec
 * size, and any other mode takes the computed value.
 */
package com.evrovan.shouyougamecenter.adapter.layoutmanager;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

public class FullyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    /**
     * This is a scratch buffer with the width in index 0 and the height in index 1. When measuring
     * a position fails, it is not rewritten, so that position counts the previous child's size
     * again.
     */
    private int[] childSize = new int[2];
    /**
     * Holds one running length per span. It is reallocated at the start of every onMeasure, so
     * totals never carry over from an earlier pass.
     */
    private int[] spanSums;

    public FullyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int measuredWidth = 0;
        int measuredHeight = 0;

        int count = getItemCount();
        spanSums = new int[getSpanCount()];
        boolean vertical = getOrientation() == VERTICAL;
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int crossSize = vertical ? widthSize : heightSize;
        // The padding is added back here because measureChild subtracts it again through
        // getChildMeasureSpec. For example, a vertical grid 1000 wide with 20+20 padding and 3
        // spans gives 960/3 + 40 = 360, and each child is then offered 320.
        int crossSpec = View.MeasureSpec.makeMeasureSpec(
                Math.max(0, crossSize - crossPadding) / getSpanCount() + crossPadding,
                vertical ? widthMode : heightMode);
        int scrollSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < count; i++) {
            // The cross axis is limited to one span; UNSPECIFIED on the scroll axis lets each
            // child report its own length.
            measureChild(recycler, i,
                    vertical ? crossSpec : scrollSpec,
                    vertical ? scrollSpec : crossSpec, childSize);
            // each child goes into the currently shortest span
            if (getOrientation() == VERTICAL) {
                int childHeight = childSize[1];
                // For example, spans of [300, 200] and a child of height 150 choose index 1 and
                // become [300, 350].
                spanSums[findShortestSpanIndex(spanSums)] += childHeight;
            } else {
                int childWidth = childSize[0];
                spanSums[findShortestSpanIndex(spanSums)] += childWidth;
            }
        }
        if (getOrientation() == VERTICAL) {
            // The longest column sets the scroll-axis length, so [300, 350] measures 350. The
            // cross-axis value stays 0 here.
            measuredHeight = findLongestSpan(spanSums);
        } else {
            measuredWidth = findLongestSpan(spanSums);
        }

        setMeasuredDimension(
                widthMode == View.MeasureSpec.AT_MOST ? measuredWidth : widthMode == View.MeasureSpec.EXACTLY ? widthSize : measuredWidth,
                heightMode == View.MeasureSpec.AT_MOST ? measuredHeight : heightMode == View.MeasureSpec.EXACTLY ? heightSize : measuredHeight);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        // This bound check repeats the loop condition, so an out-of-range position only skips the
        // measurement.
        if (position < getItemCount()) {
            try {
                View view = recycler.getViewForPosition(position);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);

                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
                    recycler.recycleView(view);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns the largest running span total and reads spans[0] as its starting value.
     */
    private int findLongestSpan(int[] spans) {
        int longest = spans[0];
        for (int span : spans) {
            if (span > longest) {
                longest = span;
            }
        }
        return longest;
    }

    /**
     * The strict less-than keeps the lowest index on ties. On the first item all totals are 0, so
     * filling starts at span 0 and moves left to right.
     */
    private int findShortestSpanIndex(int[] spans) {
        int smallest = spans[0];
        int index = 0;
        for (int i = 0; i < spans.length; i++) {
            if (spans[i] < smallest) {
                smallest = spans[i];
                index = i;
            }
        }
        return index;
    }

}
