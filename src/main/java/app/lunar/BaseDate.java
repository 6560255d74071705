/*
 * Stores date-time fields exactly as given and computes their epoch milliseconds once, in the
 * constructor. Changing the public fields later leaves timestamp unchanged.
 */
package app.lunar;

import java.util.GregorianCalendar;

/**
 * Date and time fields (month 1–12) shared by solar and lunar dates.
 */
public class BaseDate {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int millis;
    /**
     * The instant of these fields read as a Gregorian date in the default time zone.
     */
    public long timestamp;

    public BaseDate(int year, int month, int day, int hour, int minute, int second, int millis) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.millis = millis;
        // Calendar months count from 0, so month 3 becomes index 2. The calendar is lenient, so
        // day 32 of month 1 rolls into month 2.
        GregorianCalendar calendar = new GregorianCalendar(year, month - 1, day, hour, minute, second);
        // This constructor has no millisecond argument and leaves milliseconds at 0, so they are
        // set here.
        calendar.set(GregorianCalendar.MILLISECOND, millis);
        this.timestamp = calendar.getTimeInMillis();
    }
}
