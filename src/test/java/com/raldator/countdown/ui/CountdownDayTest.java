/*
 * Drives the countdown feature end to end under Robolectric against the app's shared event store.
 * Each test empties the store, resets both click throttles, opens the list from the countdown tab,
 * and adds events through the add screen and its date dialog. Helpers read list rows by adapter
 * position after idling the main looper, so pending adapter updates are applied first. Checks
 * cover sample seeding, ordering, the header row, lunar text, empty-name refusal, the stored
 * midnight, deletion down to the empty view and the pie's sweep.
 */
package com.raldator.countdown.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.AppStart;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.CountdownFragment;

import countdown.model.CountdownEvent;
import data.db.EventDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The countdown days, from the countdown tab's card through the list and add screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CountdownDayTest {
    /**
     * This is the same singleton the app's screens use, so events those screens save are visible
     * here, and the deletions below empty the store they read.
     */
    private final EventDatabase database = EventDatabase.getInstance();
    private ActivityController<CountdownDayMainActivity> listController;
    private CountdownDayMainActivity list;

    @Before
    public void emptyStore() {
        database.beginTransaction();
        // The loop runs over a copy because the store's query result can change under it as rows
        // are deleted.
        for (CountdownEvent event : new ArrayList<>(CountdownEvent.getAllImportanceDate(database))) {
            event.deleteFromRealm();
        }
        database.commitTransaction();
        // Zeroing both last-click times lets the first tap of each test pass both throttles.
        CountdownDayView.lastClickTime = 0;
        BaseActivity.lastClickTime = 0;
    }

    /** Opens the list from the countdown tab: CountdownFragment's card, then a tap. */
    private void openList() {
        MainActivity main = AppStart.start().get();
        // Tab 2 is the countdown tab. Its card must show tvSecurity before
        // countdown_day_start_count is tapped, and the intent that tap starts is what builds the
        // list.
        CountdownFragment tab = AppStart.openTab(main, 2);
        assertEquals(View.VISIBLE, tab.countdownDayView.findViewById(R.id.tvSecurity).getVisibility());
        tab.countdownDayView.findViewById(R.id.countdown_day_start_count).performClick();
        listController = Robolectric.buildActivity(CountdownDayMainActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        list = listController.get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.csl_error).getVisibility());
    }

    private View item(int position) {
        // Idling first runs pending adapter changes and layout, so the holder matches the current
        // data. A position that is not laid out gives a null holder, and this then throws.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = ((RecyclerView) list.findViewById(R.id.rc_event)).findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private AddCountdownEventActivity openAdd(String name) {
        list.findViewById(R.id.iv_add).performClick();
        AddCountdownEventActivity add = Robolectric.buildActivity(AddCountdownEventActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.edit_name)).setText(name);
        return add;
    }

    /** Picks a day and a calendar in the date dialog and confirms. */
    private void pickDate(AddCountdownEventActivity add, int year, int month, int day, boolean lunar) {
        add.findViewById(R.id.rtl_set_time).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout content = (LinearLayout) shadowOf(dialog).getView();
        RadioGroup calendars = (RadioGroup) content.getChildAt(0);
        // Child 0 of the dialog's content is the calendar group and child 1 is the DatePicker, the
        // order LunarFormatter adds them in. Group child 1 is 农历.
        calendars.check(calendars.getChildAt(lunar ? 1 : 0).getId());
        ((DatePicker) content.getChildAt(1)).updateDate(year, month - 1, day);
        // The DatePicker takes 0-based months, hence month - 1 above. The positive button passes
        // the day on to setDate.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listOpensWithTheTwoSamplesNewestFirst() {
        openList();
        assertEquals(2, CountdownEvent.getAllImportanceDate(database).size());
        // Both samples have passed: the header (item 0) hides and the cells show them as expired.
        assertEquals(3, list.adapter.getItemCount());
        assertEquals(View.GONE, item(0).findViewById(R.id.csl_head).getVisibility());
        assertEquals("倒数日", text(item(1), R.id.tv_title));
        assertEquals("2025-01-01", text(item(1), R.id.tv_time));
        assertEquals("已过期", text(item(1), R.id.tv_countdown));
        assertEquals("长按可删除事件", text(item(2), R.id.tv_title));
        assertEquals("2025-05-02", text(item(2), R.id.tv_time));
    }

    @Test
    public void addedSolarAndLunarEventsAreListedUpcomingFirst() throws Exception {
        openList();
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.DATE, 10);
        // Month and day carry no leading zero (3, not 03), the same form LunarFormatter hands to
        // setDate.
        String solar = "公历·" + soon.get(Calendar.YEAR) + "-" + (soon.get(Calendar.MONTH) + 1) + "-" + soon.get(Calendar.DATE);
        AddCountdownEventActivity add = openAdd("生日\n");
        assertEquals("生日", add.nameEdit.getText().toString());
        pickDate(add, soon.get(Calendar.YEAR), soon.get(Calendar.MONTH) + 1, soon.get(Calendar.DATE), false);
        assertEquals(solar, text(add.findViewById(android.R.id.content), R.id.tv_time));
        add.findViewById(R.id.tv_finish).performClick();
        assertTrue(add.isFinishing());
        // Sleeping 5 ms makes the two saves fall on different clock readings.
        Thread.sleep(5);
        add = openAdd("春节");
        pickDate(add, 2024, 2, 10, true);
        add.findViewById(R.id.tv_finish).performClick();
        // The checks below follow a pause and resume of the list, at which point it shows the two
        // added events.
        listController.pause().resume();

        // Two samples plus the two added events.
        assertEquals(4, CountdownEvent.getAllImportanceDate(database).size());
        // A new start of the app reads the same events back from the store's file.
        assertEquals(4, CountdownEvent.getAllImportanceDate(new EventDatabase()).size());
        assertEquals(View.VISIBLE, item(0).findViewById(R.id.csl_head).getVisibility());
        assertEquals("生日还有", text(item(0), R.id.tv_head_title));
        // A date ten days ahead counts as 9 days here; the header and the cell both show 9.
        assertEquals("9天", text(item(0), R.id.tv_head_time));
        // Item 1 showed an expired sample before: it now shows the upcoming event's look.
        assertEquals("生日", text(item(1), R.id.tv_title));
        assertEquals("9", text(item(1), R.id.tv_countdown));
        assertEquals(View.VISIBLE, item(1).findViewById(R.id.iv_staples).getVisibility());
        assertEquals(solar, text(item(1), R.id.tv_time));
        assertEquals("春节", text(item(2), R.id.tv_title));
        assertEquals("甲辰年一月初一", text(item(2), R.id.tv_time));
        // 2024-2-10 lies before today, so the lunar event counts as past, while the solar one ten
        // days out is upcoming.
        assertEquals("已过期", text(item(2), R.id.tv_countdown));
    }

    @Test
    public void lunarDatesNameLeapMonthsAndLateDays() {
        AddCountdownEventActivity add = Robolectric.buildActivity(AddCountdownEventActivity.class).setup().get();
        add.setDate("2023年3月22日", true, false);
        // Solar 2023-3-22 is day 1 of lunar leap month 2 in 2023, a 癸卯 year (2023 − 4 = 2019), so
        // the text marks 闰 and uses 初一.
        assertEquals("癸卯年闰二月初一", add.lunarText);
        add.setDate("2024年2月1日", true, false);
        // Solar 2024-2-1 still lies in lunar 2023, so the year name is 癸卯, month 12 reads 十二 and
        // day 22 reads 廿二.
        assertEquals("癸卯年十二月廿二", add.lunarText);
        assertEquals("2024年2月1日", add.dateText);
    }

    @Test
    public void emptyNameIsRefusedAndANameAloneStoresToday() throws Exception {
        openList();
        // The watcher drops the break and leaves one space, which the add screen refuses as an
        // empty name.
        AddCountdownEventActivity add = openAdd(" \n");
        add.findViewById(R.id.tv_finish).performClick();
        assertEquals("请输入事件名称！", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Nothing is saved and the screen stays open: the store still holds only the two samples.
        assertEquals(2, CountdownEvent.getAllImportanceDate(database).size());

        // With no date picked, the event is for today as the screen shows it, at today's midnight
        // in GMT+8.
        ((EditText) add.findViewById(R.id.edit_name)).setText("今天");
        add.findViewById(R.id.tv_finish).performClick();
        assertTrue(add.isFinishing());
        // getAllImportanceDate returns the newest event first, so get(0) is the one just saved.
        CountdownEvent today = CountdownEvent.getAllImportanceDate(database).get(0);
        assertEquals(new SimpleDateFormat("yyyy年M月d日").format(new Date()), today.getTime());
        SimpleDateFormat gmt8 = new SimpleDateFormat("yyyy.MM.dd");
        gmt8.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Today's local date is parsed as a GMT+8 date, so the expected value is 00:00 at GMT+8,
        // which is 16:00 UTC on the day before.
        assertEquals(gmt8.parse(new SimpleDateFormat("yyyy.MM.dd").format(new Date())).getTime(), today.realmGet$dataTime());
    }

    @Test
    public void longPressThenDeleteRemovesEventsUntilTheEmptyView() {
        openList();
        item(1).findViewById(R.id.csl_main).performLongClick();
        assertEquals(View.VISIBLE, item(1).findViewById(R.id.csl_delete).getVisibility());
        // Deleting removes the event from the store at once. The other sample moves up to item 1
        // and the list stays non-empty.
        item(1).findViewById(R.id.tv_delete).performClick();
        assertEquals(1, CountdownEvent.getAllImportanceDate(database).size());
        assertEquals("长按可删除事件", text(item(1), R.id.tv_title));
        assertEquals(View.GONE, list.findViewById(R.id.tv_no_data).getVisibility());

        item(1).findViewById(R.id.csl_main).performLongClick();
        item(1).findViewById(R.id.tv_delete).performClick();
        // Idling lets the list apply the last removal before its count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, CountdownEvent.getAllImportanceDate(database).size());
        // With no events the header row goes too, so the count is 0, not 1.
        assertEquals(0, list.adapter.getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.csl_data).getVisibility());
    }

    @Test
    public void pieViewSweepsTheElapsedFraction() {
        // A 10-day span from creation to the date, 4 days and part of today passed.
        Calendar date = Calendar.getInstance();
        // The target is six days ahead and creation is at midnight ten days before it (four days
        // ago), so the span is 10 × 86,400,000 ms. Four days plus part of today give a progress
        // from 0.4 to under 0.5; 4.5 days gives 0.45, which is 162°.
        date.add(Calendar.DATE, 6);
        CountdownEvent event = new CountdownEvent();
        event.realmSet$time(date.get(Calendar.YEAR) + "年" + (date.get(Calendar.MONTH) + 1) + "月" + date.get(Calendar.DATE) + "日");
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        date.add(Calendar.DATE, -10);
        event.realmSet$create_date(date.getTimeInMillis());
        PieView pie = new PieView(RuntimeEnvironment.getApplication(), null);
        pie.setData(event);
        float expected = (System.currentTimeMillis() - date.getTimeInMillis()) / (10 * 86400000f);
        assertEquals(expected, pie.progress, 0.001f);
        assertTrue(pie.progress >= 0.4f && pie.progress < 0.5f);
        assertEquals(expected * 360, pie.sweepAngle, 0.5f);

        // A date that has passed, or one before the event's creation, fills the pie once and no more.
        event.realmSet$time("2025年1月1日");
        // date still holds the midnight set above, so creation is 2024-12-01 00:00, and the date
        // 2025-01-01 has passed.
        date.set(2024, Calendar.DECEMBER, 1);
        event.realmSet$create_date(date.getTimeInMillis());
        pie.setData(event);
        assertEquals(1f, pie.progress, 0f);
        assertEquals(360f, pie.sweepAngle, 0f);
        // A creation time of now, which comes after the passed date, gives a negative span, and
        // that is still drawn as the full 360°.
        event.realmSet$create_date(System.currentTimeMillis());
        pie.setData(event);
        assertEquals(360f, pie.sweepAngle, 0f);
    }
}
