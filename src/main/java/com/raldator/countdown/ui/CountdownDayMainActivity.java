/*
 * Lists the stored countdown events in a two-column grid. initBaseView shows an error layer when
 * the package check on the "security" extra fails, seeds two sample events on first run, builds
 * the adapter and loads the data. refreshData reloads every event from EventDatabase, reorders
 * them with sortEvents and hands sortedEvents to the adapter. The "on_resume" preference, set by
 * AddCountdownEventActivity after a save, makes onResume reload once, and refreshTimer rebinds the
 * list periodically.
 */
package com.raldator.countdown.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import countdown.model.CountdownEvent;
import countdown.ui.CountdownDayAdapter;
import countdown.ui.CountdownSpanSizeLookup;
import countdown.ui.DateUtil;
import countdown.ui.EventDeleteCallback;
import countdown.ui.ScreenHelper;

import data.db.EventDatabase;

import java.util.ArrayList;
import java.util.List;

public class CountdownDayMainActivity extends BFYBaseActivity {
    public RecyclerView recyclerView;
    public CountdownDayAdapter adapter = null;
    public CountdownEvent currentEvent = null;
    public TextView emptyText;
    public ConstraintLayout dataLayout;
    public ConstraintLayout bottomLayout;
    public EventDatabase database;
    public ImageView ivBack;
    public List<CountdownEvent> events;
    public ImageView ivAdd;
    public RelativeLayout rtlTop;
    public int tickCount = 0;
    /**
     * The timer runs for 100000000 ms, about 27.8 hours, with one tick per second; onFinish does
     * nothing, so the periodic rebind stops after that.
     */
    public CountDownTimer refreshTimer = new CountDownTimer(100000000, 1000) {
        @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
        @Override
        public void onTick(long millisUntilFinished) {
            // tickCount advances only while events are loaded. The first rebind comes on the 61st
            // such tick, and later ones every 59 ticks, because the counter wraps to 0 and is then
            // incremented to 1.
            if (events == null || events.size() == 0) {
                return;
            } else if (tickCount == 60) {
                tickCount = 0;
                // currentEvent is set only by refreshData, so no rebind happens before data has
                // loaded once.
                if (currentEvent == null) {
                } else if (adapter != null) {
                    adapter.notifyDataSetChanged(); // 数据更新时通知适配器
                }
            }
            tickCount++;
        }

        @Override
        public void onFinish() {
        }
    };
    /**
     * The security string travels as an extra and is checked in initBaseView.
     */
    public static void start(Context context, String security) {
        Intent intent = new Intent(context, CountdownDayMainActivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }

    /**
     * This gives the same press effect as AddCountdownEventActivity.addScaleTouch, but shrinks the
     * view to 75%.
     */
    public static void addScaleTouch(View v) {
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.animate().scaleX(0.75f).scaleY(0.75f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_countdown_day_main;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        database = EventDatabase.getInstance();
        dataLayout = findViewById(R.id.csl_data);
        emptyText = findViewById(R.id.tv_no_data);
        ivAdd = findViewById(R.id.iv_add);
        recyclerView = findViewById(R.id.rc_event);
        rtlTop = findViewById(R.id.rtl_top);
        bottomLayout = findViewById(R.id.csl_down);

        View errorLayout = findViewById(R.id.csl_error);
//        错误图层，包名校验失败时显示
        boolean isPackageName = SecurityVerify.securityPackageName(this.getPackageName(), getIntent().getStringExtra("security"));
        // A failed check shows csl_error, while the rest of the setup below still runs.
        errorLayout.setVisibility(isPackageName ? View.GONE : View.VISIBLE);
        ScreenHelper.fitScreen(this, findViewById(R.id.iv_screen));
        // The flag defaults to true and is cleared before the inserts, so the two sample events
        // are added only on the very first launch.
        if (PreferenceUtil.getBoolean("is_first_into_event", true)) {
            PreferenceUtil.put("is_first_into_event", false);
            CountdownEvent.addImportanceDate(database, "长按可删除事件", "2025年5月2日", false, 0, false, "", "");
            try {
                // Each insert is followed by a 20 ms pause on the main thread.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            CountdownEvent.addImportanceDate(database, "倒数日", "2025年1月1日", false, 0, false, "", "");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // This clears any flag left from an earlier save, since the load below already reads fresh
        // data.
        PreferenceUtil.put("on_resume", false);
        rtlTop.setOnClickListener(new View.OnClickListener() {
            // Taps on the top and bottom areas clear the adapter's selection.
            @Override
            public void onClick(View v) {
                adapter.clearSelection();
            }
        });
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.clearSelection();
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // CountdownSpanSizeLookup decides which positions span both columns.
        layoutManager.setSpanSizeLookup(new CountdownSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        // events is still null here; refreshData later hands the adapter its list through
        // adapter.events.
        adapter = new CountdownDayAdapter(this, (ArrayList<CountdownEvent>) events, new EventDeleteCallback(this));
        recyclerView.setAdapter(adapter);
//判断数据库是否有数据
        if (CountdownEvent.isHave(database, 10)) {
            refreshData();
            // isHave chooses between the list and the empty text, and refreshData repeats the same
            // check when it reloads.
            emptyText.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        }
        ivBack = findViewById(R.id.iv_back);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
        addScaleTouch(ivBack);
        ivAdd.setOnClickListener(v -> {
            onAddClicked(v);
        });
        // The timer starts only after the adapter exists, and onDestroy cancels it.
        refreshTimer.start();
        addScaleTouch(ivAdd);
    }
    private void onAddClicked(View view) {
        if (ScreenHelper.isFastClick()) return;
        AddCountdownEventActivity.start(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the anonymous timer from ticking against a destroyed screen.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }
    public List<CountdownEvent> sortedEvents = new ArrayList<>();
    @Override
    public void onResume() {
        super.onResume();
        // The flag is consumed here, so each save causes one reload rather than one per resume.
        if (PreferenceUtil.getBoolean("on_resume", false)) {
            PreferenceUtil.put("on_resume", false);
            refreshData();
        }
    }
    /**
     * Events are split into upcoming and past by DateUtil.isUpcoming, each group in input order,
     * with upcoming first. The first event of each group is added twice, and when both groups
     * exist the past group's extra copy is removed. So a non-empty result starts with its first
     * event repeated: upcoming u1,u2 and past p1 give u1,u1,u2,p1. Returns true when no event is
     * upcoming, including for an empty list.
     */
    public final boolean sortEvents(){
        sortedEvents = new ArrayList<>();
        List<CountdownEvent> upcomingEvents = new ArrayList<>();
        List<CountdownEvent> pastEvents = new ArrayList<>();
        boolean allLessThanToday = true;
        for (CountdownEvent event : events) {
            if (DateUtil.isUpcoming(event.getTime())){
                Log.e("zhenxiang", "getList: "+event.getTime() );
                if (upcomingEvents.size()==0){
                    upcomingEvents.add(event);
                }
                upcomingEvents.add(event);
                allLessThanToday = false;
            }else {
                if (pastEvents.size()==0){
                    pastEvents.add(event);
                }
                pastEvents.add(event);
            }
        }
        if (upcomingEvents.size() != 0 && pastEvents.size()!=0){
            pastEvents.remove(0);
        }
        sortedEvents.addAll(upcomingEvents);
        sortedEvents.addAll(pastEvents);
        return allLessThanToday;
    }
    private void onBackClicked(View view) {
        finish();
    }

    public final void refreshData() {
        // events keeps database order, and currentEvent below is its first entry, not the first
        // entry of sortedEvents.
        events = CountdownEvent.getAllImportanceDate(database);
        Log.e("231443", "dataUpdate: " + events.size());
        if (CountdownEvent.isHave(database, 10)) {
            sortEvents();
            currentEvent = events.get(0);
            emptyText.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
        } else {
            // With no data the adapter gets an empty list rather than the previous one.
            sortedEvents = new ArrayList<>();
            emptyText.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        }
        // The adapter shows the sorted copy, with its repeated first event, not events itself.
        adapter.events = sortedEvents; // 使用新数据更新适配器
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onPrepareCreate() {

    }
}
