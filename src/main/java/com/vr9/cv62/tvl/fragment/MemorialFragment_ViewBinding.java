/*
 * Binds MemorialFragment's one view field by layout id and clears it on unbind.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.remembrance.ui.view.MyRemembranceDayView;
import com.vr9.cv62.tvl.R;

public class MemorialFragment_ViewBinding implements Unbinder {
    public MemorialFragment target;

    @UiThread
    public MemorialFragment_ViewBinding(MemorialFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks myRemembranceDayView or it has another type; the quoted field
        // name goes into the message.
        target.myRemembranceDayView = Utils.findRequiredViewAsType(source, R.id.myRemembranceDayView, "field 'myRemembranceDayView'", MyRemembranceDayView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemorialFragment target = this.target;
        // Guards against a second unbind once target has been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myRemembranceDayView = null;
    }
}
