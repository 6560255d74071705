/*
 * A Gregorian date that adds nothing to BaseDate: the constructor passes every field through, and
 * BaseDate computes the timestamp.
 */
package app.lunar;

/**
 * Solar (Gregorian) date; its timestamp is the date's instant in the default time zone.
 */
public class SolarDate extends BaseDate {

    public SolarDate(int year, int month, int day, int hour, int minute, int second, int millis) {
        super(year, month, day, hour, minute, second, millis);
    }
}
