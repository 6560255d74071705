/*
 * Assigns FeaturedFragment's five view fields from the source view, matching each by layout id,
 * and nulls all five in unbind.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class FeaturedFragment_ViewBinding implements Unbinder {
    public FeaturedFragment target;

    @UiThread
    public FeaturedFragment_ViewBinding(FeaturedFragment target, View source) {
        this.target = target;

        // Field names differ from ids (btn_setting uses btn_settting). The ids must match the
        // layout, not the field names.
        target.btn_weather = Utils.findRequiredViewAsType(source, R.id.btn_weather, "field 'btn_weather'", Button.class);
        target.btn_ring = Utils.findRequiredViewAsType(source, R.id.btn_ring, "field 'btn_ring'", Button.class);
        target.btn_setting = Utils.findRequiredViewAsType(source, R.id.btn_settting, "field 'btn_setting'", ImageView.class);
        // viewTag is bound as a plain View, so unlike the other four fields no type check applies
        // to it.
        target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
        target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeaturedFragment target = this.target;
        // target is cleared before the fields, so a repeated unbind throws instead of touching the
        // fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_weather = null;
        target.btn_ring = null;
        target.btn_setting = null;
        target.viewTag = null;
        target.iv_new_update = null;
    }
}
