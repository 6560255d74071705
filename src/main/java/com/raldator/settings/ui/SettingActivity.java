/*
 * Launches and hosts the settings panel. startActivity packs the five values as extras.
 * initBaseView reads them back under the same keys and passes them to SettingsView.setup in a
 * single call, so the keys in the two methods must match.
 */
package com.raldator.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.R;

/**
 * Settings screen: hosts a SettingsView with the values it was started with.
 */
public class SettingActivity extends BFYBaseActivity {

    /**
     * All values travel as extras; initBaseView hands them to the SettingsView.
     */
    public static void startActivity(Context context, String security, int iconRes, int colorRes, String keepAliveText, String extra) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("security", security);
        intent.putExtra("iconRes", iconRes);
        intent.putExtra("colorRes", colorRes);
        intent.putExtra("keepAliveText", keepAliveText);
        intent.putExtra("extra", extra);
        context.startActivity(intent);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        SettingsView settingsView = findViewById(R.id.settingView);
        // A missing int extra becomes 0 and a missing string becomes null. A colorRes of 0 makes
        // setup remove the panel's background.
        settingsView.setup(intent.getStringExtra("security"), intent.getIntExtra("iconRes", 0), intent.getIntExtra("colorRes", 0),
                intent.getStringExtra("keepAliveText"), intent.getStringExtra("extra"));
        // Back only finishes this activity.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    public void initAnylayerShow() {
    }
}
