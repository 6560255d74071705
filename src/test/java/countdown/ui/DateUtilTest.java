/*
 * Builds "Y年M月D日" texts relative to today with day() and checks DateUtil's date rules on them. The
 * three "still ahead" checks must agree on every text, and today counts as ahead. Also covered are
 * the day count, the split into parts, and the total and passed spans from a creation time.
 */
package countdown.ui;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/**
 * DateUtil's rules on "Y年M月D日" texts around today.
 */
public class DateUtilTest {

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        // MONTH is zero-based, hence the +1. Parts are not padded, so 12 May 2025 gives
        // "2025年5月12日".
        return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DATE) + "日";
    }

    private static void assertAhead(boolean ahead, String text) {
        // The text is the failure message, so a failing assertion names the date it failed on.
        assertEquals(text, ahead, DateUtil.isNotExpired(text));
        assertEquals(text, ahead, DateUtil.isUpcoming(text));
        assertEquals(text, ahead, DateUtil.isBeforeDate(text));
    }

    @Test
    public void todayCountsAsNotExpired() {
        assertAhead(true, day(0));
        assertEquals("0天", DateUtil.getCountdownText(day(0)));
        // Whole days left until the date begins.
        assertEquals("1天", DateUtil.getCountdownText(day(2)));
    }

    @Test
    public void yesterdayAndAPastYearHaveExpired() {
        assertAhead(false, day(-1));
        assertAhead(false, "2020年12月31日");
    }

    @Test
    public void datePartsAndSpans() {
        assertEquals("2025", DateUtil.getDatePart("2025年5月12日", 0));
        assertEquals("5", DateUtil.getDatePart("2025年5月12日", 1));
        assertEquals("12", DateUtil.getDatePart("2025年5月12日", 2));
        // Created 4 days before the start of today, dated 6 days after it: 10 days, 4 passed.
        Calendar created = Calendar.getInstance();
        created.setTime(DateUtil.getNowDate());
        created.set(Calendar.HOUR_OF_DAY, 0);
        created.set(Calendar.MINUTE, 0);
        created.set(Calendar.SECOND, 0);
        // Clearing the time fields puts created at midnight today, before the 4 days are taken
        // off.
        created.set(Calendar.MILLISECOND, 0);
        created.add(Calendar.DATE, -4);
        // Dated 6 days ahead and created 4 days back gives 4 + 6 = 10 days in total.
        assertEquals(10, DateUtil.getTotalDays(day(6), created.getTimeInMillis()));
        assertEquals(4, DateUtil.getPassedDays(created.getTimeInMillis()));
    }
}
