/*
 * Shows a fixed layout whose back button finishes the screen and whose notice depends on the
 * "security" extra check. The base-class hooks onPrepareCreate and initAnylayerShow do nothing
 * here.
 */
package com.raldator.remembrance.ui;

import android.os.Bundle;
import android.view.View;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * Remembrance-day screen, started by MyRemembranceDayView with the "security" extra. Shows its
 * security notice when that string is refused.
 */
public class RemembranceDayMainActivity extends BFYBaseActivity {

    @Override
    public int getBaseLayout() {
        return R.layout.activity_remembrance_day_main;
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // A missing extra passes null to the check.
        boolean isPackageName = SecurityVerify.securityPackageName(getPackageName(), getIntent().getStringExtra("security"));
        // GONE rather than INVISIBLE, so an accepted string leaves no gap.
        findViewById(R.id.tvSecurity).setVisibility(isPackageName ? View.GONE : View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    public void initAnylayerShow() {
    }
}
