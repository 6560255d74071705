/*
 * Card view that opens CountdownDayMainActivity when its start area is tapped. bind shows an error
 * label when the package check on the security string fails, passes the same string on to the list
 * screen, and filters taps through isFastClick.
 */
package com.raldator.countdown.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.countdown.ui.base.CountdownDayBaseConstraintLayout;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import countdown.ui.PressScaleTouchListener;

public class CountdownDayView extends CountdownDayBaseConstraintLayout {
    public static long lastClickTime = 0;
    public ConstraintLayout startCountLayout;
    public CountdownDayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The mark is shared by every instance. A click is fast within 500 ms of the last accepted
     * click, and rejected clicks do not move the mark: after an accepted click at 1000, a tap at
     * 1300 is dropped and a tap at 1600 is accepted. Math.abs also treats a clock that moved back
     * by less than 500 ms as fast.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean isFastClick = Math.abs(now - lastClickTime) < 500;
        if (!isFastClick) {
            lastClickTime = now;
        }
        return isFastClick;
    }
    @Override
    public int getLayout() {
        return R.layout.layout_countdown_day_view;
    }

    public void bind(final BFYBaseActivity activity, final String security) {
        View tvSecurity = findViewById(R.id.tvSecurity);
        boolean isPackageName = SecurityVerify.securityPackageName(activity.getPackageName(), security);//为true说明包名是正确的
        tvSecurity.setVisibility(isPackageName?View.GONE: View.VISIBLE);//为true 就可以隐藏错误提示;
        startCountLayout = findViewById(R.id.countdown_day_start_count);
        startCountLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastClick()) {
                    CountdownDayMainActivity.start(activity, security);
                    Log.e("qwe", "onClick: "+security );
                }
            }
        });
        // Touch feedback is attached on the same layout, separately from the click listener.
        startCountLayout.setOnTouchListener(new PressScaleTouchListener(this));


    }
}
