/*
 * Binds a countdown-style card that opens the remembrance screen. initView shows or hides the
 * tvSecurity notice depending on whether SecurityVerify.securityPackageName accepts the activity's
 * package name with the given security string. It then makes the action area start
 * RemembranceDayMainActivity, passing that same string as the "security" extra.
 */
package com.raldator.remembrance.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.countdown.ui.CountdownDayView;
import com.raldator.countdown.ui.base.CountdownDayBaseConstraintLayout;
import com.raldator.remembrance.ui.R;
import com.raldator.remembrance.ui.RemembranceDayMainActivity;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import countdown.ui.PressScaleTouchListener;

public class MyRemembranceDayView extends CountdownDayBaseConstraintLayout {

    public ConstraintLayout actionLayout;

    public MyRemembranceDayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs tvSecurity and csl_remembrance_day_lijichakan in this view's hierarchy; if either is
     * missing, findViewById returns null and the call made on it throws.
     */
    public void initView(BFYBaseActivity activity, String security) {
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(activity.getPackageName(),security)?View.GONE:View.VISIBLE);
        actionLayout = findViewById(R.id.csl_remembrance_day_lijichakan);
        actionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that CountdownDayView.isFastClick flags, so a quick double tap does
                // not launch the activity twice.
                if (CountdownDayView.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(activity, RemembranceDayMainActivity.class);
                intent.putExtra("security", security);
                activity.startActivity(intent);
            }
        });
        // Press-scale feedback is added on the same view as the click listener, and both stay
        // active.
        actionLayout.setOnTouchListener(new PressScaleTouchListener(this));
    }

    @Override
    public int getLayout() {
        return R.layout.layout_my_remembrance_day_view;
    }
}
