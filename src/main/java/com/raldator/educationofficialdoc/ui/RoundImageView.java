/*
 * Image view that draws its drawable clipped to a rounded rectangle that fills the view, scaled to
 * cover it. onDraw turns the drawable into a bitmap and wraps it in a shader scaled by the larger
 * of the width and height ratios. It then paints one rounded rectangle with that shader.
 * super.onDraw is not called, so scaleType has no effect.
 */
package com.raldator.educationofficialdoc.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.base.util.view.DensityUtil;

public class RoundImageView extends AppCompatImageView {

    public Paint paint;
    /**
     * The constructor replaces 32 with 4 dp converted to pixels.
     */
    public int cornerRadius = 32;

    public Matrix matrix = new Matrix();
    public BitmapShader shader;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        cornerRadius = DensityUtil.dpToPx(4.0F);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if ( getDrawable() == null){
            return;
        }
        final Drawable mDrawable = getDrawable();
        Bitmap bitmap ;
        if (mDrawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) mDrawable).getBitmap();
        } else {
            // A drawable without a bitmap is rasterized into a new bitmap on each draw. It uses
            // its intrinsic size, or the view's size where the intrinsic size is zero or negative,
            // as with a plain color.
            int w = mDrawable.getIntrinsicWidth() <= 0 ? getWidth() : mDrawable.getIntrinsicWidth();
            int h = mDrawable.getIntrinsicHeight() <= 0 ? getHeight() : mDrawable.getIntrinsicHeight();
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas bCanvas = new Canvas(bitmap);
            mDrawable.setBounds(0, 0, w, h);
            mDrawable.draw(bCanvas);
        }
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float scale = 1.0f;
        if (bitmap == null ||
                bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            float scaleX = getWidth() * 1.0f / bitmap.getWidth();
            float scaleY = getHeight() * 1.0f / bitmap.getHeight();
            // The larger ratio makes the bitmap cover the whole view. For example, a 200x100
            // bitmap in a 100x100 view gives scaleX 0.5 and scaleY 1.0, so scale is 1.0 and the
            // right half is cut off. With no translation, cropping keeps the top-left rather than
            // the centre.
            scale = Math.max(scaleX, scaleY);
        }

        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        // The rectangle spans the whole view and is filled from the shader, so the area outside
        // the rounded corners stays transparent.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }
}
