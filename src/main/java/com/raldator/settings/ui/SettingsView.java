/*
 * A settings panel built from XML that shows real values only after one call to setup. setup sets
 * the background, icon and texts, reads the app's label and version from the package manager,
 * shows or hides the security notice, and wires the privacy-policy tap. Until setup runs, the
 * panel shows the layout's defaults.
 */
package com.raldator.settings.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;

/**
 * Settings panel: the app's icon, name and version, the keep-alive text, an extra line and the
 * privacy-policy entry.
 */
public class SettingsView extends FrameLayout {

    /**
     * Passing this as the parent attaches the layout's views to this frame, so findViewById on the
     * panel finds them. Only the XML constructor exists.
     */
    public SettingsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_settings_view, this);
    }

    /**
     * Fills the panel on the given background colour. Tapping the privacy-policy entry stores the
     * configured "PrivacyPolicy" value, which marks the current policy as read.
     */
    public void setup(String security, @DrawableRes int iconRes, @ColorRes int colorRes, String keepAliveText, String extra) {
        Context context = getContext();
        // A colour resource works as a background drawable; a value of 0 removes the background.
        setBackgroundResource(colorRes);
        ((ImageView) findViewById(R.id.iv_icon)).setImageResource(iconRes);
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flags 0 ask only for basic package info, which still includes versionName and
            // applicationInfo.
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            ((TextView) findViewById(R.id.tv_app_name)).setText(info.applicationInfo.loadLabel(packageManager));
            ((TextView) findViewById(R.id.tv_version)).setText("v" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
        ((TextView) findViewById(R.id.tv_keep_alive)).setText(keepAliveText);
        ((TextView) findViewById(R.id.tv_extra)).setText(extra);
        boolean isPackageName = SecurityVerify.securityPackageName(context.getPackageName(), security);
        // The notice is GONE when the security string is accepted and visible otherwise.
        findViewById(R.id.tvSecurity).setVisibility(isPackageName ? View.GONE : View.VISIBLE);
        // The stored value is read from BFYConfig at each tap, not once during setup.
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v ->
                PreferenceUtil.put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", "")));
    }
}
