/*
 * Static tables and one piece of state shared by the ringtone lists. Everything here is public,
 * static and mutable, so a change made by one screen is seen by all.
 */
package app.ringtones.adapter;

import com.raldator.ringtones.ui.R;
import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * The ringtones the lists show: names, the raw sounds they play, their icons, and the key of the
 * row that plays.
 */
public class RingtoneData {
    /**
     * Rows of the ringtone pager.
     */
    public static String[] sortNames = {"清晨", "晴空", "微风", "星光"};
    /**
     * Rows of the category screens; name k plays rawIds[k % rawIds.length].
     */
    public static String[] typeNames = {"叮咚", "滴答", "嘟嘟", "铛铛", "咚咚", "嘀嘀", "当当", "啵啵"};
    /**
     * Four sounds serve eight names: name 5 plays rawIds[5 % 4], which is the second sound.
     */
    public static int[] rawIds = {R.raw.ringtone_a, R.raw.ringtone_b, R.raw.ringtone_c, R.raw.ringtone_d};
    public static int[] sortIcons = {R.mipmap.ic_ringtones_sort, R.mipmap.ic_ringtones_sort_one, R.mipmap.ic_ringtones_sort_two, R.mipmap.ic_ringtones_sort_three};
    /**
     * This is the same array object as sortIcons, not a copy, so writing an element of one changes
     * the other.
     */
    public static int[] tabIcons = sortIcons;
    /**
     * List prefix + name of the row last tapped; "" before any.
     */
    public static String currentKey = "";

    /**
     * True for a click within 500 ms of the last accepted one: the app's one throttle, which all
     * activities share.
     */
    public static boolean isFastClick() {
        // This delegates, so this throttle and BaseActivity's throttle are the same state.
        return BaseActivity.isFastClick();
    }
}
