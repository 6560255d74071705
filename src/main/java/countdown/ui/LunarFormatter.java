/*
 * Builds the add screen's date dialog in code and maps month indexes to Chinese numerals.
 * showDatePicker stacks a 公历/农历 radio group over a DatePicker preset from dateText. On 确定 it
 * formats the picked day and calls activity.setDate, which the add screen turns into its shown
 * text. getChineseNumber is a plain array lookup.
 */
package countdown.ui;

import android.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raldator.countdown.ui.AddCountdownEventActivity;

/**
 * The date dialog of the add screen, and the Chinese numerals of lunar dates.
 */
public class LunarFormatter {
    /**
     * Index i holds the numeral for i + 1; 十一 and 十二 are two characters each.
     */
    private static final String[] NUMBERS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};

    /**
     * Opens a date picker at the current date choice with a 公历/农历 switch. 确定 hands the picked
     * day to activity.setDate: as "Y年M月D日" for 农历, as "公历·Y-M-D" for 公历.
     */
    public static void showDatePicker(AddCountdownEventActivity activity, String dateText, boolean isLunar, boolean isSolar, String solarDate) {
        RadioGroup calendarGroup = new RadioGroup(activity);
        calendarGroup.setOrientation(LinearLayout.HORIZONTAL);
        RadioButton solarButton = new RadioButton(activity);
        solarButton.setText("公历");
        RadioButton lunarButton = new RadioButton(activity);
        lunarButton.setText("农历");
        calendarGroup.addView(solarButton);
        calendarGroup.addView(lunarButton);
        // RadioGroup gives each added button that has no id a generated one, so the ids read here
        // are the ones that check and isChecked go by.
        calendarGroup.check(isLunar ? lunarButton.getId() : solarButton.getId());
        DatePicker datePicker = new DatePicker(activity);
        // Each of the three parts of dateText must parse as an int, or parseInt throws. The month
        // is shifted down by one because DatePicker months run 0–11, so February presets month 1.
        datePicker.updateDate(Integer.parseInt(DateUtil.getDatePart(dateText, 0)), Integer.parseInt(DateUtil.getDatePart(dateText, 1)) - 1, Integer.parseInt(DateUtil.getDatePart(dateText, 2)));
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(calendarGroup);
        content.addView(datePicker);
        new AlertDialog.Builder(activity)
                .setTitle("选择日期")
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    int year = datePicker.getYear();
                    // Back to 1-based: a picked February gives 2. The picked day is a solar day
                    // either way; 农历 only selects the string form, and the add screen shows that
                    // form in lunar terms, e.g. 2024年2月10日 as 甲辰年一月初一.
                    int month = datePicker.getMonth() + 1;
                    int day = datePicker.getDayOfMonth();
                    if (lunarButton.isChecked()) {
                        activity.setDate(year + "年" + month + "月" + day + "日", true, false);
                    } else {
                        activity.setDate("公历·" + year + "-" + month + "-" + day, false, true);
                    }
                })
                .show();
    }

    /**
     * 一 … 十二 for 0 … 11.
     */
    public static String getChineseNumber(int i) {
        // Throws ArrayIndexOutOfBoundsException outside 0–11; for example, 11 gives 十二.
        return NUMBERS[i];
    }
}
