/*
 * Keeps the last countdown event it was given and asks for a redraw. It reads the event's span and
 * elapsed time, but draws nothing beyond the default View drawing.
 */
package com.raldator.countdown.ui;

import android.content.Context;
import android.view.View;

import countdown.model.CountdownEvent;
import countdown.ui.DateUtil;

public class ProgressView extends View {
    public CountdownEvent data;

    public ProgressView(Context context) {
        super(context);
    }


    public void setData(CountdownEvent data) {
        this.data = data;
        if (data != null) {
            long duration = DateUtil.getDuration(data.getTime(), this.data.getCreate_date());
            long passedTime = DateUtil.getPassedTime(this.data.getCreate_date());
        }
        invalidate();
    }
}
