/*
 * Opens the weather layout through a static starter that passes the security string as an extra.
 * initBaseView checks that string against the package name and shows the security notice only when
 * the check refuses it. The back button finishes the screen.
 */
package com.raldator.weather.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.R;

/**
 * Weather screen. Shows its security notice when the security string is refused.
 */
public class WeatherActivity extends BFYBaseActivity {

    /**
     * The security string travels as the "security" extra that initBaseView reads back.
     */
    public static void startActivity(Context context, String security) {
        Intent intent = new Intent(context, WeatherActivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_weather;
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // A missing extra passes null to the check.
        boolean isPackageName = SecurityVerify.securityPackageName(getPackageName(), getIntent().getStringExtra("security"));
        findViewById(R.id.tvSecurity).setVisibility(isPackageName ? View.GONE : View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    public void initAnylayerShow() {
    }
}
