/*
 * Works on dates stored as year-month-day text, parsed in the default time zone. Day checks
 * compare start-of-day instants. The countdown text and the durations compare against the current
 * instant, so the two can differ by part of a day. isNotExpired, isUpcoming and isBeforeDate
 * always give the same answer.
 */
package countdown.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Rules on the stored date text "Y年M月D日": its parts, how it stands to today, and the span from
 * an event's creation to its date.
 */
public class DateUtil {
    private static final long DAY = 86400000L;
    private static final String FORMAT = "yyyy年M月d日";

    public static Date getNowDate() {
        return new Date();
    }

    /**
     * Part 0, 1 or 2 of "Y年M月D日": the year, month or day as written.
     */
    public static String getDatePart(String text, int index) {
        // Both separators become "-" and 日 is dropped before the split. Parts keep any leading
        // zeros, and an index of 3 or more throws.
        return text.replace("年", "-").replace("月", "-").replace("日", "").split("-")[index];
    }

    /**
     * The start of the day the text names, in the default time zone.
     */
    private static Date parse(String text) {
        try {
            // Each call makes a new formatter, since SimpleDateFormat is not thread-safe. The
            // formatter is lenient, so a day past the month's end rolls into the next month.
            return new SimpleDateFormat(FORMAT).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    /**
     * Whole days from today to the date; negative once it has passed.
     */
    private static long getDaysLeft(String text) {
        // Formatting now and parsing it back cuts the current time to today's midnight.
        Date today = parse(new SimpleDateFormat(FORMAT).format(getNowDate()));
        // Rounding absorbs daylight-saving days of 23 or 25 hours: 47 hours / 24 = 1.96, which
        // gives 2.
        return Math.round((parse(text).getTime() - today.getTime()) / (double) DAY);
    }

    /**
     * True from today on: the day itself counts as not expired.
     */
    public static boolean isNotExpired(String text) {
        return getDaysLeft(text) >= 0;
    }

    public static boolean isUpcoming(String text) {
        return isNotExpired(text);
    }

    public static boolean isBeforeDate(String text) {
        return isNotExpired(text);
    }

    /**
     * Whole days left until the date begins, counted as the list's cells count them: 36 hours gives
     * "1天".
     */
    public static String getCountdownText(String text) {
        // Division truncates toward zero: a date that began 10 hours ago gives 0天, and one that
        // began 34 hours ago gives -1天.
        return (parse(text).getTime() - getNowDate().getTime()) / DAY + "天";
    }

    /**
     * Milliseconds from the event's creation to the start of its date.
     */
    public static long getDuration(String text, Long createDate) {
        // createDate is unboxed, so null throws NullPointerException. The result is negative when
        // the date starts before the creation time.
        return parse(text).getTime() - createDate;
    }

    /**
     * Milliseconds since the event's creation.
     */
    public static long getPassedTime(Long createDate) {
        return getNowDate().getTime() - createDate;
    }

    public static long getTotalDays(String text, Long createDate) {
        return getDuration(text, createDate) / DAY;
    }

    public static long getPassedDays(Long createDate) {
        return getPassedTime(createDate) / DAY;
    }
}
