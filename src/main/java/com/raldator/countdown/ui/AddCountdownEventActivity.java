/*
 * Screen for creating one countdown event: the user types a name and picks a date, and the finish
 * button stores both through CountdownEvent.addImportanceDate. initBaseView wires the views and
 * seeds today's date through setDate. setDate is the single place that keeps dateText, the lunar
 * or picker label and targetTime in step. onFinishClicked reads that shared state, saves it, sets
 * the "on_resume" preference so the list screen reloads once, and closes.
 */
package com.raldator.countdown.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import countdown.model.CountdownEvent;
import countdown.ui.EditNameWatcher;
import countdown.ui.EventNameFocusListener;
import app.lunar.DateFields;
import app.lunar.LunarDate;
import countdown.ui.LunarFormatter;
import countdown.ui.ScreenHelper;
import countdown.ui.DateUtil;

import data.db.EventDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AddCountdownEventActivity extends BFYBaseActivity {
    public String eventName = "";
    /**
     * "无" marks that no date is chosen, and onFinishClicked refuses to save while the field holds
     * it.
     */
    public String dateText = "无";
    public boolean isLunar = false;
    /**
     * Epoch milliseconds of the chosen day at midnight GMT+8, set by setDate; today's until a date
     * is picked.
     */
    public long targetTime = 0;

    /**
     * Only setDate's lunar branch writes this, so it keeps the last lunar label after a later
     * non-lunar choice.
     */
    public String lunarText = "";

    /**
     * Only the isSolar branch of setDate writes this raw picker text, which has the form
     * "label·year-month-day".
     */
    public String solarDate = "";
    public boolean isSolar = false;
    public EventDatabase database;
    public TextView finishText;
    public ImageView ivBack;
    public EditText nameEdit;
    public TextView timeText;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日");

    public static void start(Context context) {
        context.startActivity(new Intent(context, AddCountdownEventActivity.class));
    }

    /**
     * Shrinks the view to 85% on press and restores it on release or cancel; returning false lets
     * the click listener still fire.
     */
    public static void addScaleTouch(View v) {
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.animate().scaleX(0.85f).scaleY(0.85f).setDuration(50).start();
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
        return R.layout.activity_countdown_add_event;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        ScreenHelper.fitScreen(this, findViewById(R.id.iv_screen));
        database = EventDatabase.getInstance();
        finishText = findViewById(R.id.tv_finish);
        nameEdit = findViewById(R.id.edit_name);
        timeText = findViewById(R.id.tv_time);

        ivBack = findViewById(R.id.iv_back);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
        addScaleTouch(ivBack);
        Toast nameToast = Toast.makeText(getApplicationContext(), "请输入事件名称！", Toast.LENGTH_SHORT);
        nameToast.setGravity(Gravity.CENTER, 0, 0);
        Toast dateToast = Toast.makeText(getApplicationContext(), "请输入日期！", Toast.LENGTH_SHORT);
        dateToast.setGravity(Gravity.CENTER, 0, 0);
        findViewById(R.id.tv_finish).setOnClickListener(view -> this.onFinishClicked(nameToast, dateToast, view));
        addScaleTouch(finishText);
        findViewById(R.id.rtl_set_time).setOnClickListener(this::onSetTime);
        EditNameWatcher textWatcher = new EditNameWatcher(this);
        nameEdit.addTextChangedListener(textWatcher);
        nameEdit.setOnFocusChangeListener(new EventNameFocusListener(this));
        // The date shows today until the picker reports another one; targetTime follows it.
        dateText = dateFormat.format(DateUtil.getNowDate());
        timeText.setText(dateText);
        setDate(dateText, false, false);
    }

    private void onBackClicked(View view) {
        if (ScreenHelper.isFastClick()) return;
        hideKeyboard();
        finish();
    }

    private void onFinishClicked(Toast nameToast, Toast dateToast, View view) {
        // Line breaks and spaces are removed before the check, so a name made only of blanks is
        // rejected; the stored name below drops line breaks but keeps spaces.
        String compactName = nameEdit.getText().toString().replaceAll("\n", "").replaceAll(" ", "");
        if (compactName.isEmpty()) {
            nameToast.show();
            return;
        }
        if (nameEdit == null || nameEdit.getText().toString().isEmpty()) {
            nameToast.show();//请输入事件
            return;
        }
        // This blocks the "无" default and an empty date, so targetTime is saved only after setDate
        // has parsed a real date.
        if (dateText == null || dateText.equals("") || dateText.equals("无")) {
            dateToast.show();
            return;
        }
        hideKeyboard();
        CountdownEvent.addImportanceDate(database, nameEdit.getText().toString().replaceAll("\n", ""), dateText, isLunar, targetTime, isSolar, solarDate, lunarText);
        // CountdownDayMainActivity.onResume reads and clears this flag to reload its list once.
        PreferenceUtil.put("on_resume", true);
        finish();
    }

    public final void hideKeyboard() {
        // The decor view's window token closes the keyboard whichever view holds focus.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void onSetTime(View view) {
        hideKeyboard();
        LunarFormatter.showDatePicker(this, dateText, isLunar, isSolar,solarDate);
    }

    /**
     * There are three input forms: plain solar text "2025年5月2日" with both flags false; the same
     * text with isLunar set, which shows its lunar equivalent; and, with isSolar set, picker text
     * "x·2025-5-2", whose date part becomes dateText. In every case targetTime is recomputed from
     * dateText at the end.
     */
    public void setDate(String date, boolean isLunar, boolean isSolar) {
        this.isLunar = isLunar;
        this.isSolar = isSolar;
        if (!isSolar) {
            dateText = date;
            if (isLunar) {
                // The incoming text is still a solar date, and its three parts convert to the
                // LunarDate whose fields build the label.
                LunarDate lunarDate = DateFields.ofSolar(Integer.parseInt(DateUtil.getDatePart(date, 0)), Integer.parseInt(DateUtil.getDatePart(date, 1)), Integer.parseInt(DateUtil.getDatePart(date, 2))).toLunarDate();
                String year = ScreenHelper.getYearName(lunarDate.year - 4) + "年";
                String month;
                String day;
                int leapMonth = ScreenHelper.getLeapMonth(lunarDate.year);
                // In a year that has a leap month, a leap date is named from that month with the
                // "闰" prefix; otherwise the lunar month number is used.
                if (leapMonth != 0) {
                    if (lunarDate.isLeap) {
                        month = "闰" + LunarFormatter.getChineseNumber(leapMonth - 1) + "月";
                    } else {
                        month = LunarFormatter.getChineseNumber(lunarDate.month - 1) + "月";
                    }
                } else {
                    month = LunarFormatter.getChineseNumber(lunarDate.month - 1) + "月";
                }
                // The zero-based day picks the prefix. Day 5 gives d=4 and "初" with
                // getChineseNumber(4). Day 15 gives d=14 and "十" with getChineseNumber(4). Day 20
                // gives "二十", day 30 gives "三十", and day 21 gives d=20 and "廿" with
                // getChineseNumber(0).
                int d = lunarDate.day - 1;
                if (d < 10) {
                    day = "初" + LunarFormatter.getChineseNumber(d);
                } else if (d < 19) {
                    day = "十" + LunarFormatter.getChineseNumber(d - 10);
                } else if (d == 19) {
                    day = "二十";
                } else if (d == 29) {
                    day = "三十";
                } else {
                    day = "廿" + LunarFormatter.getChineseNumber(d - 20);
                }
                lunarText = year + month + day;
                timeText.setText(year + month + day);
            } else {
                timeText.setText(date);
            }
        } else {
            solarDate = date;
            // The text needs a "·" followed by three dash-separated parts, or the array indexing
            // throws; "x·2025-5-2" becomes "2025年5月2日".
            String[] labelAndDate = date.split("·");
            String[] parts = labelAndDate[1].split("-");
            dateText = parts[0]+"年"+parts[1]+"月"+parts[2]+"日";
            timeText.setText(date);
        }
        // This rebuilds "2025年5月2日" as "2025.5.2". Integer.parseInt throws outside the try if a
        // part is not numeric.
        String dottedDate = Integer.parseInt(DateUtil.getDatePart(dateText, 0))
                + "." + Integer.parseInt(DateUtil.getDatePart(dateText, 1))
                + "." + Integer.parseInt(DateUtil.getDatePart(dateText, 2));

        // Parsing in GMT+8 gives midnight of that day there, whatever the device zone; a failed
        // parse falls back to the current moment.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINESE);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date dateTime;
        try {
            dateTime = simpleDateFormat.parse(dottedDate);
        } catch (Exception e) {
            dateTime = new Date();
        }
        targetTime = dateTime.getTime();
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onPrepareCreate() {

    }
}
