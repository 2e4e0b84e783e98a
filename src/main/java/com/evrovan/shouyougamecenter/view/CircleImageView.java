/*
 * Paints the ImageView's drawable as a centre-cropped circle, with no call to the default
 * ImageView drawing, so only the circle appears and the scale type has no effect. onDraw gets a
 * bitmap through getBitmapFromDrawable and finds the largest circle that fits inside the padding.
 * It then fills that circle with a BitmapShader whose matrix scales the bitmap to cover the circle
 * and shifts it so the bitmap is centred. The paint and the matrix are reused on each draw, while
 * a new shader is built each time.
 */
package com.evrovan.shouyougamecenter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

/**
 * An ImageView that shows its image centre-cropped into a circle, as used for the avatar.
 */
public class CircleImageView extends ImageView {

    /**
     * Anti-aliased so the circle's edge is smooth; its shader is replaced on every onDraw.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set to the scale first and the translation second, so the shift is in view pixels after
     * scaling.
     */
    private final Matrix shaderMatrix = new Matrix();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The drawable as a bitmap: a BitmapDrawable's or Glide's own bitmap, or any other drawable
     * drawn into a new one at its intrinsic size (the view size when it has none).
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Reached only for a drawable that is not a BitmapDrawable, so Glide's drawable also gives
        // its bitmap without a redraw.
        if (drawable instanceof GlideBitmapDrawable) {
            return ((GlideBitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size, such as a colour, which reports -1, is drawn at the
        // view's own size instead.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        // Before the first layout the view is 0x0, so a sizeless drawable yields null here and
        // onDraw draws nothing.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // A new bitmap is made on every call for such drawables, and setBounds below changes the
        // drawable's own bounds.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Bitmap bitmap = getBitmapFromDrawable(drawable);
        if (bitmap == null) {
            return;
        }
        // These give the area inside the padding, and the circle uses its shorter side: a 120x80
        // content area gives a diameter of 80, and left below adds 20 to centre the circle across.
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(contentWidth, contentHeight);
        if (diameter <= 0) {
            return;
        }
        // Centre-crop: scale the shorter side to the diameter and centre the longer one.
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        float left = getPaddingLeft() + (contentWidth - diameter) / 2f;
        float top = getPaddingTop() + (contentHeight - diameter) / 2f;
        // For example, a 100-pixel circle with no padding and a 200x100 bitmap gives scale =
        // max(0.5, 1) = 1, dx = (100 - 200) / 2 = -50 and dy = 0, so the middle 100 columns are
        // shown.
        float dx = left + (diameter - bitmap.getWidth() * scale) / 2f;
        float dy = top + (diameter - bitmap.getHeight() * scale) / 2f;
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(dx, dy);
        // CLAMP covers pixels outside the bitmap, but the centre-crop scale already keeps the
        // whole circle inside the scaled bitmap.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        float radius = diameter / 2f;
        canvas.drawCircle(left + radius, top + radius, radius, bitmapPaint);
    }
}
