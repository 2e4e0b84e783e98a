/*
 * Draws five star outlines built once from a shared Path, each translated along the row. Every
 * star is first painted grey. The orange fill is then painted over it, clipped to the part of the
 * star that the clamped mark covers. setStarMark is the only way to change the mark, and it
 * redraws the view. The measured size comes from the fixed star size and gap plus the padding.
 */
package com.evrovan.shouyougamecenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A row of five stars showing a game's score. The mark counts stars: 3.5 fills three stars and half
 * of the fourth. Marks outside 0 to 5 are clamped.
 */
public class StarBar extends View {

    /**
     * Used for the clamp, the measured width and the draw loop alike.
     */
    private static final int STAR_COUNT = 5;
    private static final int FILL_COLOR = 0xffff6a00;
    private static final int EMPTY_COLOR = 0xffe5e5e5;

    /**
     * Each star fills a square of this side, and the path is built for it, both in whole pixels
     * after truncating the dp value.
     */
    private final int starSize;
    private final int starDistance;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private float starMark;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        starSize = dp(context, 11);
        starDistance = dp(context, 2);
        paint.setStyle(Paint.Style.FILL);
        buildStarPath();
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * A five-pointed star inside a starSize square with its top-left corner at the origin.
     */
    private void buildStarPath() {
        float outer = starSize / 2f;
        float inner = outer * 0.382f;
        starPath.reset();
        // Ten corners alternate between the outer and inner radius, 36° apart. They start at -90°,
        // which is straight up because y grows downward.
        for (int i = 0; i < 10; i++) {
            float radius = (i % 2 == 0) ? outer : inner;
            double angle = Math.toRadians(-90 + i * 36);
            // Centred at (outer, outer), so the star fills the square from the origin.
            float x = outer + (float) (radius * Math.cos(angle));
            float y = outer + (float) (radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    /**
     * Values below 0 draw all grey, and values above 5 draw all orange.
     */
    public void setStarMark(float mark) {
        if (mark < 0) {
            mark = 0;
        } else if (mark > STAR_COUNT) {
            mark = STAR_COUNT;
        }
        starMark = mark;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 11dp stars and a 2dp gap on a 2x screen, the width is 5 * 22 + 4 * 4 = 126 pixels
        // plus padding.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize
                + (STAR_COUNT - 1) * starDistance;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float x = left + i * (starSize + starDistance);
            // Each star is saved and restored so the translate and the partial clip do not carry
            // over to the next star.
            canvas.save();
            canvas.translate(x, top);
            paint.setColor(EMPTY_COLOR);
            canvas.drawPath(starPath, paint);
            // The part of this star that the mark covers: all of it, none, or a left slice.
            float fill = starMark - i;
            if (fill > 0) {
                // A fill of 1 or more draws the whole star with no clip. With a mark of 3.5, the
                // fourth star (i = 3) is clipped to half the star's width, and the fifth gets fill
                // = -0.5 and stays grey.
                if (fill < 1) {
                    canvas.clipRect(0, 0, starSize * fill, starSize);
                }
                paint.setColor(FILL_COLOR);
                canvas.drawPath(starPath, paint);
            }
            canvas.restore();
        }
    }
}
