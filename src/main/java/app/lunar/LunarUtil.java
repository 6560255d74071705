/*
 * Decodes packed lunar-year words. Each entry is indexed by year − 1900 and holds the leap month
 * in its low 4 bits, the month lengths in bits 15 to 4, and the leap month's length in bit 16. A
 * year before 1900 gives a negative index and throws.
 */
package app.lunar;

/**
 * Reads {@link LunarTable#lunarInfo} for lunar years 1900–2100.
 */
public class LunarUtil {

    /**
     * The lunar year's leap month (1–12), or 0 if it has none.
     */
    public static int leapMonth(int year) {
        return LunarTable.lunarInfo[year - 1900] & 0xf;
    }

    /**
     * Days of the lunar year's leap month, or 0 if it has none.
     */
    public static int leapMonthDays(int year) {
        if (leapMonth(year) == 0) {
            return 0;
        }
        return (LunarTable.lunarInfo[year - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    /**
     * Days of lunar month 1–12 (the month itself, not its leap month).
     */
    public static int monthDays(int year, int month) {
        // Month 1 tests 0x10000 >> 1 = 0x8000 (bit 15), and month 12 tests 0x10 (bit 4); a set bit
        // means 30 days.
        return (LunarTable.lunarInfo[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    /**
     * The count bits of value that start at bit offset (bit 0 is the lowest).
     */
    public static int extractBits(int value, int count, int offset) {
        // Example: value 52 (110100), count 3, offset 2: 52 >> 2 = 13 (1101), and masking with 111
        // gives 5.
        return (value >> offset) & ((1 << count) - 1);
    }
}
