/*
 * Draws a line of text centred over a ProgressBar. setProgress rewrites the text as the percentage
 * of getMax before updating the bar. setText and setTextResId replace it with any string until the
 * next setProgress.
 */
package com.evrovan.shouyougamecenter.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.evrovan.shouyougamecenter.R;

public class DownloadProgress extends ProgressBar {

    private String text;
    private Paint paint;

    public DownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(getContext().getResources().getColor(R.color.color_white));
        setTextSize(13);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public synchronized void setProgress(int progress) {
        setText(progress);
        super.setProgress(progress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        paint.getTextBounds(this.text, 0, this.text.length(), rect);
        // Text bounds are measured from the baseline, so centerY is negative and subtracting it
        // moves the baseline down; for height 40 and bounds from top -10 to bottom 0, y is 20 + 5
        // = 25.
        int x = (getWidth() / 2) - rect.centerX();
        int y = (getHeight() / 2) - rect.centerY();
        canvas.drawText(this.text, x, y, this.paint);
    }

    private void setText(int progress) {
        // Integer division truncates: progress 1 of max 3 gives "33%", and progress 50 of max 200
        // gives "25%".
        this.text = String.valueOf((progress * 100) / getMax()) + "%";
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextResId(int textId) {
        this.text = this.getResources().getString(textId);
        invalidate();
    }

    public String getText() {
        return this.text;
    }

    public void setTextSize(float textSize) {
        Context ctx = getContext();
        Resources res = ctx == null ? Resources.getSystem() : ctx.getResources();
        // Treats the value as sp and converts it to pixels with the display metrics, so 13 sp at a
        // scale of 2 becomes 26 px.
        float val = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, res.getDisplayMetrics());
        if (val != paint.getTextSize()) {
            paint.setTextSize(val);
        }
    }

}
