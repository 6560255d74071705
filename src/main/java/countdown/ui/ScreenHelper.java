package countdown.ui;

import android.app.Activity;
import android.view.View;

import app.lunar.LunarUtil;

import com.raldator.ringtones.core.RingtonesGuideActivity;

/**
 * Screen helpers of the countdown screens.
 */
public class ScreenHelper {
    private static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    public static long lastClickTime = 0;

    /**
     * Sizes the status-bar spacer view.
     */
    public static void fitScreen(Activity activity, View view) {
        RingtonesGuideActivity.adjustHeight(activity, view);
    }

    /**
     * True for a tap within 500 ms of the last accepted one.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * The sexagenary name of a year counted from a 甲子 year, e.g. 2024 − 4 gives 甲辰.
     */
    public static String getYearName(int year) {
        return "" + GAN.charAt(year % 10) + ZHI.charAt(year % 12);
    }

    public static int getLeapMonth(int year) {
        return LunarUtil.leapMonth(year);
    }
}
