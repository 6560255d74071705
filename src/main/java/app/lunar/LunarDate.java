/*
 * A lunar date value: the base date fields plus the leap data that DateFields.toLunarDate computes
 * or copies from its indices 21 and 22.
 */
package app.lunar;

public class LunarDate extends BaseDate{
    /**
     * isLeap marks a day inside the leap month itself; leapMonthNumber is the year's leap month as
     * supplied.
     */
    public boolean isLeap;
    public int leapMonthNumber;

    public LunarDate(int year, int month, int day, int hour, int minute, int second, int millis, boolean isLeap, int leapMonthNumber) {
        super(year, month, day, hour, minute, second, millis);
        this.isLeap = isLeap;
        this.leapMonthNumber = leapMonthNumber;
    }

    @Override
    public String toString() {
        return "LunarDate{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", millis=" + millis +
                ", timestamp=" + timestamp +
                ", leapMonthOfCurrent=" + isLeap +
                ", leapMonth=" + leapMonthNumber +
                '}';
    }
}
