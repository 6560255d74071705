/*
 * Maps category titles to list offsets, and forwards the click throttle for the ringtone screens.
 */
package app.feature.ringtones.adapter;

import java.util.Arrays;

import app.ringtones.adapter.RingtoneData;

/**
 * Category titles and list offsets of the ringtone screens.
 */
public class RingtoneUtil {
    /**
     * Titles of the four category screens, in the order of the category buttons.
     */
    public static final String[] SORT_NAMES = {"热门铃声", "经典铃声", "轻音乐", "提示音"};

    /**
     * Start offset of the ringtone list for a tag: a category title starts at its index, any other
     * tag (such as "") at 0.
     */
    public static int getListOffset(String tag) {
        // indexOf gives -1 for an unknown or null tag, and max raises that to 0. The third title
        // gives 2. The first title also gives 0.
        return Math.max(0, Arrays.asList(SORT_NAMES).indexOf(tag));
    }

    /**
     * The ringtone screens share one click throttle.
     */
    public static boolean isFastClick() {
        return RingtoneData.isFastClick();
    }
}
