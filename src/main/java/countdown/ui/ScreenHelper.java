/*
 * Static front for the countdown screens. Spacer sizing, the click throttle and leap months are
 * handed to other classes; only the sexagenary year name is worked out here.
 */
package countdown.ui;

import android.app.Activity;
import android.view.View;

import app.lunar.LunarUtil;

import com.raldator.ringtones.core.RingtonesGuideActivity;
import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * Screen helpers of the countdown screens.
 */
public class ScreenHelper {
    private static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";

    /**
     * Sizes the status-bar spacer view.
     */
    public static void fitScreen(Activity activity, View view) {
        RingtonesGuideActivity.adjustHeight(activity, view);
    }

    /**
     * True for a tap within 500 ms of the last accepted one: the app's one throttle, which all
     * activities share.
     */
    public static boolean isFastClick() {
        return BaseActivity.isFastClick();
    }

    /**
     * The sexagenary name of a year counted from a 甲子 year, e.g. 2024 − 4 gives 甲辰.
     */
    public static String getYearName(int year) {
        // Both strings are indexed by remainder, so year must not be negative. 2020 % 10 = 0 gives
        // 甲 and 2020 % 12 = 4 gives 辰; 2019 gives 癸 and 卯.
        return "" + GAN.charAt(year % 10) + ZHI.charAt(year % 12);
    }

    public static int getLeapMonth(int year) {
        return LunarUtil.leapMonth(year);
    }
}
