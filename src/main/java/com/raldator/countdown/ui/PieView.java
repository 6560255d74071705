/*
 * Pie chart of how much of an event's span has passed. setData turns the event's creation date and
 * target time into sweepAngle. onDraw paints that share in light purple clockwise from twelve
 * o'clock and the rest in dark purple, then draws a white hub and two white bars at zero and at
 * the current angle. Width and height come from onSizeChanged.
 */
package com.raldator.countdown.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import countdown.model.CountdownEvent;
import countdown.ui.DateUtil;

public class PieView extends View {
    // 宽高
    public int width;
    public int height;
    // 画笔
    public Paint paint;
    // 扇形

    public RectF arcBounds;
    /**
     * The fraction runs from 0 to 1, and sweepAngle is this value times 360.
     */
    public float progress;
    public float sweepAngle;
    public CountdownEvent data;

    public PieView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }


    public PieView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(30);
        arcBounds = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moving the origin to the centre lets the arcs and bars be drawn around 0,0; width / 2 is
        // integer division.
        canvas.translate(width / 2, height / 2);
        // 绘制扇形
        float radius = Math.min(width, height) / 2;
        // The radius is halved in integers, so a 201 by 300 view gives a radius of 100.
        arcBounds.set(-radius, -radius, radius, radius);
        paint.setColor(Color.parseColor("#BEB7FF"));

        float startAngle_1 = 0;
        float sweepAngle_1 = sweepAngle;
        Log.e("234342", "onDraw: "+startAngle_1+"/"+sweepAngle);
        // Subtracting 90 moves the start from three o'clock, where drawArc begins, to twelve
        // o'clock.
        canvas.drawArc(arcBounds, startAngle_1 - 90f, sweepAngle_1, true, paint);
        float startAngle_2 = startAngle_1 + sweepAngle_1;
        float sweepAngle_2 = 360 - sweepAngle_1;
        paint.setColor(Color.parseColor("#211641"));
        Log.e("234342", "onDraw: "+startAngle_2+"/"+360);
        canvas.drawArc(arcBounds, ( startAngle_2 - 90f), sweepAngle_2, true, paint);

        // 在指针中间绘制白色圆点
        paint.setColor(Color.WHITE);
        canvas.drawCircle(0, 0, 6, paint);
        canvas.drawRect(-6, -radius, 6, 0, paint);
        // Rotating by sweepAngle and then back by the same amount puts the second bar on the
        // boundary between the two arcs and leaves the canvas as it was.
        canvas.rotate(sweepAngle);
        canvas.drawRect(-6, -radius, 6, 0, paint);
        canvas.rotate(-sweepAngle);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

    }


    public void setData(CountdownEvent data) {
        this.data = data;
        if (data != null) {//创建时间
            // For example, a 10-day span with 4 days passed gives 0.4 and a sweep of 144 degrees,
            // while 15 days passed is capped at 1, which is 360 degrees.
            long duration = DateUtil.getDuration(this.data.getTime(), this.data.getCreate_date());
            long passedTime = DateUtil.getPassedTime(this.data.getCreate_date());
            // A date that has passed, or that lies before the creation, fills the pie.
            progress = duration > 0 ? Math.min(1f, passedTime / (float) duration) : 1f;
            Log.e("234342", "initData: "+duration);
            Log.e("234342", "initData: "+passedTime);
            Log.e("234342", "initData: "+progress);
            sweepAngle = progress * 360;
            Log.e("234342", "initData: "+sweepAngle);
        }
        // Null data leaves progress and sweepAngle unchanged but still triggers a redraw.
        invalidate();
    }

}
