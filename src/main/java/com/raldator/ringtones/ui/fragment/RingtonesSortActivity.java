/*
 * Shows one ringtone category. openSort stores the MusicData in the static sortData and passes the
 * position as an Intent extra. initBaseView reads that position to pick a span count, builds a
 * RingtoneTypeAdapter on a vertical list, sets the title from RingtoneUtil.SORT_NAMES, locks
 * portrait orientation and wires the back button. Pausing stops media playback and rebinds the
 * list.
 */
package com.raldator.ringtones.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.ringtones.ui.R;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.feature.ringtones.adapter.MusicData;
import app.ringtones.adapter.RingtoneTypeAdapter;
import app.feature.ringtones.adapter.RingtoneUtil;
import app.ringtone.MediaUtil;
import app.ui.statusbar.StatusBarUtil;

public class RingtonesSortActivity extends BFYBaseActivity {


    public int sortPosition;
    /**
     * Carries the MusicData from openSort to initBaseView. It holds whatever was stored last, or
     * null if openSort never ran.
     */
    public static MusicData sortData;
    public String currentTag = "";

    public TextView titleText;
    public ImageView backButton;
    public RecyclerView sortRecyclerView;
    public RingtoneTypeAdapter sortAdapter;

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_ringtones_sort;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        titleText = findViewById(R.id.tv_sort_name);
        backButton = findViewById(R.id.iv_sort_back);
        sortRecyclerView = findViewById(R.id.rc_sort_first);


        int spanCount;
        // A missing extra gives position 0. Position 0 gives span count 2, position 1 gives 4,
        // position 2 gives 5, and any other value gives 7; for example, position 3 gives 7.
        sortPosition = getIntent().getIntExtra("position", 0);
        if (sortPosition == 0) {
            Log.e("HuaDoActivity", "setHuaDo: 2222");
            spanCount = 2;
        } else if (sortPosition == 1) {
            Log.e("HuaDoActivity", "setHuaDo: 22555");
            spanCount = 4;
        } else if (sortPosition == 2) {
            Log.e("HuaDoActivity", "setHuaDo: 8888");
            spanCount = 5;
        } else {
            Log.e("HuaDoActivity", "setHuaDo: 77777");
            spanCount = 7;
        }

        sortAdapter = new RingtoneTypeAdapter(this, spanCount, currentTag, sortData);
        sortRecyclerView.setAdapter(sortAdapter);
        LinearLayoutManager sortManager = new LinearLayoutManager(null);
        sortManager.setOrientation(RecyclerView.VERTICAL);
        sortRecyclerView.setLayoutManager(sortManager);

        // The position also indexes SORT_NAMES, so a value outside that array's bounds throws
        // ArrayIndexOutOfBoundsException here. The four buttons in RingtonesView pass 0 to 3.
        titleText.setText(RingtoneUtil.SORT_NAMES[sortPosition]);

        addScaleTouch(backButton);

        StatusBarUtil.setStatusBar(getWindow());

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaUtil.pause();
        // Relies on initBaseView having assigned sortAdapter, otherwise this throws
        // NullPointerException. The refresh makes the rows rebind after playback is paused.
        sortAdapter.notifyDataSetChanged();
    }

    public static void openSort(Context context, int position, MusicData musicData) {
        sortData = musicData;
        Intent intent = new Intent(context, RingtonesSortActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public void initAnylayerShow() {

    }


    /**
     * Gives the same press feedback as RingtonesView.addScaleTouch: the view scales to 0.8 on down
     * and back to 1.0 on up or cancel. Returning false lets the click listener still fire.
     */
    public void addScaleTouch(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(50).start();
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50).start();
                }
                return false;
            }
        });
    }
}
