/*
 * A tab of three buttons that each open a screen, plus an update icon and a tag view.
 * finishCreateView shows the update icon when App.hasNewVersion holds and wires the buttons
 * through addClick with the shared debounce. onResume re-evaluates the tag each time the tab comes
 * back into view.
 */
package com.vr9.cv62.tvl.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.raldator.ringtones.ui.RingtonesActivity;
import com.raldator.settings.ui.SettingActivity;
import com.raldator.weather.ui.WeatherActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.module.shared.core.AppConstants;
import app.module.shared.core.callback.RingtoneCallback;

/**
 * Entry tab for the weather, ringtone and settings screens, with a tag view whose visibility
 * depends on App.hasNewVersion and the privacy policy value.
 */
public class FeaturedFragment extends BaseFragment {

    @BindView(R.id.btn_weather)
    public Button btn_weather;
    @BindView(R.id.btn_ring)
    public Button btn_ring;
    @BindView(R.id.btn_settting)
    public ImageView btn_setting;

    @BindView(R.id.viewTag)
    public View viewTag;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;


    @Override
    public void finishCreateView(Bundle state) {
        // INVISIBLE keeps the tag's layout space. While App.hasNewVersion is set, onResume never
        // changes the tag.
        if (App.hasNewVersion) {
            viewTag.setVisibility(View.INVISIBLE);
            iv_new_update.setVisibility(View.VISIBLE);
        }
        initClickListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_featured;
    }

    public final void initClickListeners() {
        addClick(new int[]{R.id.btn_weather, R.id.btn_ring, R.id.btn_settting}, v -> {
            // Uses BaseFragment's static debounce, so two taps within 500 ms on any of the three
            // buttons open only one screen.
            if (FeaturedFragment.isFastClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.btn_weather:
                    WeatherActivity.startActivity(requireActivity(), "YOUR_APP_ID");
                    break;
                case R.id.btn_ring:
                    RingtonesActivity.startActivity(requireActivity(), "YOUR_APP_ID",new RingtoneCallback(this));
                    break;
                case R.id.btn_settting:
                    SettingActivity.startActivity(requireActivity(), "YOUR_APP_ID", R.mipmap.ic_launcher_round, R.color.color_f6f6f6_100, "保活文案", AppConstants.SETTINGS_EXTRA);
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tag is hidden when the configured PrivacyPolicy value equals the stored one. For
        // example, config "v2" with stored "v2" gives GONE, and config "v2" with stored "v1" gives
        // VISIBLE.
        if (!App.hasNewVersion) {
            if (BFYConfig.getOtherParamsForKey("PrivacyPolicy", "").equals(PreferenceUtil.getString("PrivacyPolicy", ""))) {
                viewTag.setVisibility(View.GONE);
            } else {
                viewTag.setVisibility(View.VISIBLE);
            }
        }
    }
}
