/*
 * Hosts a RingtonesView full screen. Callers use startActivity, which stores the MusicData in the
 * static dataSource before launching and passes the security string as an extra. initBaseView then
 * hands both to the view's setup and makes its back button visible. Pausing stops media playback
 * and refreshes the ringtone list.
 */
package com.raldator.ringtones.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.feature.ringtones.adapter.MusicData;
import app.ringtone.MediaUtil;
import app.ui.statusbar.StatusBarUtil;

public class RingtonesActivity extends BFYBaseActivity {

    public RingtonesView ringtonesView;

    /**
     * The MusicData is handed over through this static field rather than the Intent. A launch that
     * skips startActivity sees the last stored value, or null if none was ever stored.
     */
    public static MusicData dataSource;

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_ringtones;
    }

    public static void startActivity(Context context, String security, MusicData musicData) {

        dataSource = musicData;
        Intent intent = new Intent(context, RingtonesActivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {


        ringtonesView = findViewById(R.id.rtv_ringtones);

        String security = getIntent().getStringExtra("security");
        ringtonesView.setup(this, security, dataSource);


        if (ringtonesView.backButton != null) {
            ringtonesView.backButton.setVisibility(View.VISIBLE);
        }

        StatusBarUtil.setStatusBar(getWindow());
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onPause() {
        super.onPause();
        MediaUtil.pause();
        // Both checks cover a pause that happens before the view or its adapter has been assigned.
        if (ringtonesView != null) {
            if (ringtonesView.adapter != null) {
                ringtonesView.adapter.notifyDataSetChanged();
            }
        }
    }
}
