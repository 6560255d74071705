/*
 * Fills CountdownFragment's single view field from the source view by layout id and clears it on
 * unbind.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.countdown.ui.CountdownDayView;
import com.vr9.cv62.tvl.R;

public class CountdownFragment_ViewBinding implements Unbinder {
    public CountdownFragment target;

    @UiThread
    public CountdownFragment_ViewBinding(CountdownFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks countdownDayView or that view is not a CountdownDayView.
        target.countdownDayView = Utils.findRequiredViewAsType(source, R.id.countdownDayView, "field 'countdownDayView'", CountdownDayView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CountdownFragment target = this.target;
        // A second unbind throws, since the first sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.countdownDayView = null;
    }
}
