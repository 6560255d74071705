/*
 * Forwards straight to MainActivity.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;

import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * The launcher: opens the main screen and closes itself.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps back on the main screen from returning here.
        finish();
    }
}
