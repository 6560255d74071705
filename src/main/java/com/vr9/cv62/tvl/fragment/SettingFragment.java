/*
 * Tab that configures the settings view right after binding, passing an id string, the round
 * launcher icon, a colour resource, a text label and AppConstants.SETTINGS_EXTRA.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import butterknife.BindView;

import com.raldator.settings.ui.SettingsView;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.module.shared.core.AppConstants;

@SuppressLint("NonConstantResourceId")
public class SettingFragment extends BaseFragment {

    @BindView(R.id.settingView)
    public SettingsView settingView;


    @Override
    public void finishCreateView(Bundle state) {
        // Same arguments as FeaturedFragment's settings button, except the colour here is
        // color_ffffff_100 rather than color_f6f6f6_100.
        settingView.setup("YOUR_APP_ID", R.mipmap.ic_launcher_round, R.color.color_ffffff_100, "保活文案", AppConstants.SETTINGS_EXTRA);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }


}
