/*
 * Holds only the on/off flag and paints it as a pill-shaped track with a white round thumb. The
 * view is set clickable at construction so taps reach performClick. performClick flips the flag
 * through setOpened, which redraws only on a real change, and then calls super, which runs the
 * click listener. The default size is 46x26dp plus padding when the parent leaves it free.
 */
package com.evrovan.shouyougamecenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * An on/off switch: a rounded track with a round thumb, orange and thumb right when on, grey and
 * thumb left when off. A tap flips it before the click listener runs, so the listener reads the
 * new state through a().
 */
public class SwitchView extends View {

    private static final int ON_COLOR = 0xffff6a00;
    private static final int OFF_COLOR = 0xffe5e5e5;
    private static final int THUMB_COLOR = 0xffffffff;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final int defaultWidth;
    private final int defaultHeight;
    private boolean opened;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics());
        // Wanted size in whole pixels; resolveSize lets an exact parent size override it.
        defaultWidth = (int) (46 * density);
        defaultHeight = (int) (26 * density);
        setClickable(true);
    }

    public void setOpened(boolean opened) {
        // Setting the state the switch already has causes no redraw.
        if (this.opened != opened) {
            this.opened = opened;
            invalidate();
        }
    }

    /**
     * Whether the switch is on.
     */
    public boolean a() {
        return opened;
    }

    @Override
    public boolean performClick() {
        // The flag flips first, so a click listener that calls a() already sees the new value.
        setOpened(!opened);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        // A corner radius of half the height gives fully round ends.
        float radius = track.height() / 2f;
        paint.setColor(opened ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The thumb is inset by a twelfth of the track height: for a 26-pixel track the radius is
        // 13, the inset about 2.2 and the thumb radius about 10.8.
        float inset = track.height() / 12f;
        float thumbRadius = radius - inset;
        // The thumb centre sits one radius in from the right end when on and from the left end
        // when off.
        float cx = opened ? track.right - radius : track.left + radius;
        paint.setColor(THUMB_COLOR);
        canvas.drawCircle(cx, track.centerY(), thumbRadius, paint);
    }
}
