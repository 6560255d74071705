/*
 * Round-trips solar dates through DateFields to lunar and back, checking the lunar year, month,
 * day, leap flag and the year's leap-month number, and checks the range errors. One test changes
 * the JVM default time zone. The @After hook puts back the zone saved when the test object was
 * made.
 */
package app.lunar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

/**
 * Solar ↔ lunar conversion through DateFields and the lunar tables.
 */
public class DateFieldsTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // JUnit makes a new instance for each test, so zone is the default from before that test
        // ran.
        TimeZone.setDefault(zone);
    }

    /** Converts the solar date, checks the lunar "year-month-day" (an "L" before a leap month), and converts it back. */
    private static void assertBothWays(int year, int month, int day, String lunar, int leapMonthNumber) {
        LunarDate l = DateFields.ofSolar(year, month, day).toLunarDate();
        assertEquals(lunar, l.year + "-" + (l.isLeap ? "L" : "") + l.month + "-" + l.day);
        // leapMonthNumber is the year's leap month even for dates outside it: lunar 2023-3-1 still
        // reports 2.
        assertEquals(lunar, leapMonthNumber, l.leapMonthNumber);

        // The lunar fields read back, isLeap and leapMonthNumber included, are passed in
        // unchanged, so the round trip must land on the starting solar day.
        SolarDate s = DateFields.ofLunar(l.year, l.month, l.day, 0, 0, 0, 0, l.isLeap, l.leapMonthNumber).toSolarDate();
        assertEquals(lunar, year + "-" + month + "-" + day, s.year + "-" + s.month + "-" + s.day);
    }

    @Test
    public void newYearAndYearBoundary() {
        assertBothWays(2024, 2, 10, "2024-1-1", 0);
        assertBothWays(2025, 1, 28, "2024-12-29", 0);
    }

    @Test
    public void leapMonthFollowsItsNamesake() {
        assertBothWays(2023, 3, 22, "2023-L2-1", 2);
        assertBothWays(2023, 4, 19, "2023-L2-29", 2);
        // Solar 3-22 through 4-19 make the leap second month 29 days long, and the regular third
        // month starts the next day.
        assertBothWays(2023, 4, 20, "2023-3-1", 2);
    }

    @Test
    public void daysCountInTheDefaultTimeZone() {
        // East of Beijing, and a day of China's daylight saving (1990-04-15 to 09-16).
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        assertBothWays(2024, 2, 10, "2024-1-1", 0);
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // 1990's leap month is the fifth, so leapMonthNumber is 5 even for this day in the
        // ordinary fifth month.
        assertBothWays(1990, 6, 1, "1990-5-9", 5);
    }

    @Test
    public void yearAndMonthOutOfRangeAreRefused() {
        // 1899 and 2101 are one past each end of 1900–2100, and 0 and 13 are one past each end of
        // the month range. The messages are compared as exact text.
        assertRefused("the argument 'year' must between 1900 and 2100", () -> DateFields.ofSolar(1899, 12, 31));
        assertRefused("the argument 'year' must between 1900 and 2100",
                () -> DateFields.ofLunar(2101, 1, 1, 0, 0, 0, 0, false, 0));
        assertRefused("the argument 'month' must between 1 and 12", () -> DateFields.ofSolar(2024, 13, 1));
        assertRefused("the argument 'month' must between 1 and 12",
                () -> DateFields.ofLunar(2024, 0, 1, 0, 0, 0, 0, false, 0));
    }

    private static void assertRefused(String message, org.junit.function.ThrowingRunnable call) {
        // assertThrows fails unless an IllegalArgumentException is thrown, and it returns that
        // exception so its message can be compared.
        assertEquals(message, assertThrows(IllegalArgumentException.class, call).getMessage());
    }
}
