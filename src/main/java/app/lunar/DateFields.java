/*
 * Stores a date as Calendar-indexed fields tagged with sourceType, 1 for solar input and 2 for
 * lunar input, and converts it to either form. The factories validate all arguments, then write
 * each one through setValue, which checks it again. A conversion to the source's own form copies
 * the fields. Otherwise toLunarDate counts days from a 1900 base date through lunar year and month
 * lengths, and toSolarDate finds the lunar year's solar new-year date and adds the day of the
 * lunar year by day-number arithmetic.
 */
package app.lunar;

import java.util.Calendar;

/**
 * fields 数组下标都写死,做如下映射
 */

public class DateFields {

    /**
     * 1 公历, 2 农历
     */
    public int sourceType;
    /**
     * 年月日时分秒毫秒 闰 闰月
     */
    public int[] fields = new int[25];


    /**
     * Month is kept as 1–12, not as Calendar's zero-based month; only the constants' values serve
     * as indices. Index 21 holds the leap flag as 1 or 0 and index 22 holds leapMonth, and neither
     * is range-checked.
     */
    public static DateFields ofLunar(int year, int month, int day, int hour, int minute, int second, int millis, boolean isLeap, int leapMonth) {
        validateDate(year, month, day, hour, minute, second, millis);

        DateFields dateFields = new DateFields();
        dateFields.setValue(Calendar.YEAR, year);
        dateFields.setValue(Calendar.MONTH, month);
        dateFields.setValue(Calendar.DATE, day);
        dateFields.setValue(Calendar.HOUR_OF_DAY, hour);
        dateFields.setValue(Calendar.MINUTE, minute);
        dateFields.setValue(Calendar.SECOND, second);
        dateFields.setValue(Calendar.MILLISECOND, millis);
        dateFields.setValue(21, isLeap ? 1 : 0);
        dateFields.setValue(22, leapMonth);

        dateFields.sourceType = 2;
        return dateFields;
    }

    /**
     * field is both a Calendar field constant and the array index. Values outside 0–24 throw
     * ArrayIndexOutOfBoundsException. A rejected value leaves the array unchanged.
     */
    public void setValue(int field, int value) {
        validateField(field, value);
        fields[field] = value;
    }

    /**
     * Only the date part is taken: the time fields are fixed at zero, and indices 21 and 22 stay
     * 0.
     */
    public static DateFields ofSolar(int year, int month, int day) {
        validateDate(year, month, day, 0,0,0,0);

        DateFields dateFields = new DateFields();
        dateFields.setValue(Calendar.YEAR, year);
        dateFields.setValue(Calendar.MONTH, month);
        dateFields.setValue(Calendar.DATE, day);
        dateFields.setValue(Calendar.HOUR_OF_DAY, 0);
        dateFields.setValue(Calendar.MINUTE, 0);
        dateFields.setValue(Calendar.SECOND, 0);
        dateFields.setValue(Calendar.MILLISECOND, 0);
        dateFields.sourceType = 1;
        return dateFields;
    }

    public static void validateDate(int year, int month, int day, int hour, int minute, int second, int millis) {
        if (year < 1900 || year > 2100) {
            throw new IllegalArgumentException("the argument 'year' must between 1900 and 2100");
        }
        if (month < 1 || month > 12) {
            throw new IllegalArgumentException("the argument 'month' must between 1 and 12");
        }
        if (day < 1 || day > 31) {
            throw new IllegalArgumentException("the argument 'day' must between 1 and 31");
        }
        if (hour < 0 || hour > 23) {
            throw new IllegalArgumentException("the argument 'hour' must between 0 and 23");
        }
        if (minute < 0 || minute > 59) {
            throw new IllegalArgumentException("the argument 'minute' must between 0 and 59");
        }
        if (second < 0 || second > 59) {
            throw new IllegalArgumentException("the argument 'second' must between 0 and 59");
        }
        if (millis < 0 || millis > 999) {
            throw new IllegalArgumentException("the argument 'millis' must between 0 and 999");
        }
    }


    /**
     * Only the seven indices 1, 2, 5, 11, 12, 13 and 14 are range-checked, with validateDate's
     * bounds; any other index, including 21 and 22, passes.
     */
    public final void validateField(int field, int value) {
        if (field == 1 && (value < 1900 || value > 2100)) {
            throw new IllegalArgumentException("the argument 'year' must between 1900 and 2100");
        }
        if (field == 2 && (value < 1 || value > 12)) {
            throw new IllegalArgumentException("the argument 'month' must between 1 and 12");
        }
        if (field == 5 && (value < 1 || value > 31)) {
            throw new IllegalArgumentException("the argument 'day' must between 1 and 31");
        }
        if (field == 11 && (value < 0 || value > 23)) {
            throw new IllegalArgumentException("the argument 'hour' must between 0 and 23");
        }
        if (field == 12 && (value < 0 || value > 59)) {
            throw new IllegalArgumentException("the argument 'minute' must between 0 and 59");
        }
        if (field == 13 && (value < 0 || value > 59)) {
            throw new IllegalArgumentException("the argument 'second' must between 0 and 59");
        }
        if (field == 14 && (value < 0 ||value > 999)){
            throw new IllegalArgumentException("the argument 'millis' must between 0 and 999");
        }
    }

    public LunarDate toLunarDate() {
        if (sourceType == 1) {
            // toSolarDate copies the fields for sourceType 1, so this call does not recurse.
            long solarTimestamp = this.toSolarDate().timestamp;
            // 距 1900 年基准日 (默认时区的 1900-01-31) 的天数, rounded across daylight-saving shifts
            int offsetDays = (int) Math.round((solarTimestamp - new SolarDate(1900, 1, 31, 0, 0, 0, 0).timestamp) / (1440 * 60 * 1000.0));

            // 逐年减去农历年的天数, 求出农历年份
            int y = 1900;
            int daysOfLunarYear = 0;
            // Each pass removes one whole lunar year until offsetDays is zero or less or y reaches
            // 2100. An exact zero leaves y on the next year, whose first day is the date.
            while (y < 2100 && offsetDays > 0) {
                int daysOfTwelveMonths = 348;
                // 348 is twelve 29-day months. i runs from 0x8000 down to 0x10, twelve bits, and
                // each set bit in the year's entry adds a day for a 30-day month.
                for (int i = 1 << 15; i > 0x8; i >>= 1) {
                    daysOfTwelveMonths += ((LunarTable.lunarInfo[y - 1900] & i) != 0) ? 1 : 0;
                }
                daysOfLunarYear = daysOfTwelveMonths + LunarUtil.leapMonthDays(y);
                offsetDays -= daysOfLunarYear;
                y++;
            }

            // A negative remainder means the date lies in the year just removed, so that year's
            // length is added back and y steps back, leaving a zero-based offset within it.
            if (offsetDays < 0) {
                offsetDays += daysOfLunarYear;
                y--;
            }

            // 逐月减去农历月的天数, 求出农历月份, 闰月插在其同名月之后
            int daysOfMonth = 0, day = 0;
            int leapMonth = LunarUtil.leapMonth(y),
                    m = 1;
            boolean isLeapMonth = false;

            while (m < 13 && offsetDays > 0) {
                // The first time m reaches leapMonth + 1, m steps back and the leap month's length
                // is used. For leapMonth 4 the passes run 1, 2, 3, 4, leap 4, 5, 6; the m++ below
                // restores m, and the flag clears after month 5.
                if ((leapMonth > 0) && (m == (leapMonth + 1)) && !isLeapMonth) {
                    --m;
                    daysOfMonth = LunarUtil.leapMonthDays(y);
                    isLeapMonth = true;
                } else {
                    daysOfMonth = LunarUtil.monthDays(y, m);
                }
                offsetDays -= daysOfMonth;

                // 闰月切换
                if (isLeapMonth && (m == (leapMonth + 1))) isLeapMonth = false;
                m++;
            }

            // An exact zero at m = leapMonth + 1 means the date is the first day after the month
            // just removed. After ordinary month leapMonth that day is in the leap month, so m
            // steps back and the flag is set. After the leap month it is month leapMonth + 1, so
            // the flag is cleared.
            if (offsetDays == 0 && leapMonth > 0 && m == (leapMonth + 1)) {
                if (isLeapMonth) {
                    isLeapMonth = false;
                } else {
                    isLeapMonth = true;
                    --m;
                }
            }

            // A negative remainder means the date lies in the month just removed, so that month's
            // length is restored and m steps back; day is then offsetDays + 1.
            if (offsetDays < 0) {
                offsetDays += daysOfMonth;
                --m;
            }

            day = offsetDays + 1;

            // The time of day comes from the same timestamp in the default time zone, because the
            // day count drops it.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(solarTimestamp);

            return new LunarDate(
                    y,
                    m,
                    day,
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    calendar.get(Calendar.SECOND),
                    calendar.get(Calendar.MILLISECOND),
                    isLeapMonth,
                    leapMonth
            );
        } else {
            return new LunarDate(
                    this.fields[1],
                    this.fields[2],
                    this.fields[5],

                    this.fields[11],
                    this.fields[12],
                    this.fields[13],
                    this.fields[14]
                    ,
                    this.fields[21] == 1,
                    this.fields[22]
            );
        }

    }

    public SolarDate toSolarDate() {
        if (sourceType == 1) {
            return new SolarDate(
                    this.fields[1],
                    this.fields[2],
                    this.fields[5],

                    this.fields[11],
                    this.fields[12],
                    this.fields[13],
                    this.fields[14]
            );
        } else {
            // sourceType is not 1 here, so this returns the stored lunar fields unconverted.
            LunarDate lunarDate = this.toLunarDate();
            if (lunarDate == null) {
                throw new IllegalArgumentException("the param 'lunarDate' must not be null");
            }
            int monthInfo = LunarTable.lunarMonthInfo[lunarDate.year - 1887];
            // 当年之前已过的农历月数
            int monthsBefore = LunarUtil.extractBits(monthInfo, 4, 13);
            // An ordinary month counts month months before it when month exceeds the value just
            // read and that value is nonzero, else month - 1; a leap month keeps the value. With
            // value 4, month 6 counts 6, month 3 counts 2 and leap month 4 counts 4.
            if (!lunarDate.isLeap) {
                int month = lunarDate.month;
                if (month > monthsBefore && monthsBefore != 0) {
                    monthsBefore = month;
                } else {
                    monthsBefore = month - 1;
                }
            }
            int daysBefore = 0;
            // Each counted month adds 30 days when its flag at 12 - i reads 1, else 29, so
            // dayOfLunarYear is one-based.
            for (int i = 0; i < monthsBefore; i++) {
                daysBefore += LunarUtil.extractBits(monthInfo, 1, 12 - i) == 1 ? 30 : 29;
            }
            int dayOfLunarYear = daysBefore + lunarDate.day;

            // 当年正月初一对应的公历日期
            int newYearInfo = LunarTable.solarNewYearInfo[lunarDate.year - 1887];
            int newYearYear = LunarUtil.extractBits(newYearInfo, 12, 9);
            int newYearMonth = LunarUtil.extractBits(newYearInfo, 4, 5);
            int newYearDay = LunarUtil.extractBits(newYearInfo, 5, 0);

            // 公历日期与日序数互转 (以三月为年首)
            int shiftedMonth = (newYearMonth + 9) % 12;
            // March becomes shifted month 0, and January and February become 10 and 11 of the
            // previous year, so any leap day ends the shifted year.
            int shiftedYear = newYearYear - shiftedMonth / 10;
            // For new year 1900-01-31, shiftedMonth is 10 and shiftedYear is 1899, and (3060 + 5)
            // / 10 = 306 plus 30 days places it; dayOfLunarYear - 1 then moves forward from that
            // day.
            long dayNumber = (long) (shiftedYear * 365 + shiftedYear / 4 - shiftedYear / 100 + shiftedYear / 400
                    + (shiftedMonth * 306 + 5) / 10 + (newYearDay - 1)) + dayOfLunarYear - 1L;
            // The year estimate uses the 365.2425-day mean year, and a negative dayOfYear means it
            // came out one too high.
            long year = (10000L * dayNumber + 14780L) / 3652425L;
            long dayOfYear = dayNumber - (year * 365L + year / 4L - year / 100L + year / 400L);
            if (dayOfYear < 0L) {
                year -= 1L;
                dayOfYear = dayNumber - (365L * year + year / 4L - year / 100L + year / 400L);
            }
            // With dayOfLunarYear 1 this gives year 1899, dayOfYear 336 and monthIndex (33600 +
            // 52) / 3060 = 10. monthOffset 12 then gives January 1900, and the day is 336 - 306 +
            // 1 = 31. dayOfYear 337 gives monthIndex 11 and 1900-02-01.
            long monthIndex = (100L * dayOfYear + 52L) / 3060L;
            long monthOffset = 2L + monthIndex;
            long solarMonth = monthOffset % 12L + 1L;
            long solarYear = year + monthOffset / 12L;
            long solarDay = dayOfYear - (monthIndex * 306L + 5L) / 10L + 1L;

            return new SolarDate(
                    (int) solarYear,
                    (int) solarMonth,
                    (int) solarDay,
                    lunarDate.hour,
                    lunarDate.minute,
                    lunarDate.second,
                    lunarDate.millis
            );
        }

    }

}
