/*
 * Static helpers that turn counts into short display strings. Small values are shown as plain
 * digits; larger ones are scaled by 10^4 or 10^8, rounded to at most two decimals and followed by
 * a fixed unit suffix.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class NumberFormatter {
    public static final NumberFormatter INSTANCE = new NumberFormatter();

    private NumberFormatter() {
    }

    /**
     * Returns toString only for values above zero; zero, negatives and NaN give an empty string.
     * Number types other than the four boxed ones are compared through doubleValue.
     */
    public static String formatPositive(Number number) {
        boolean z = number instanceof Integer ? number.intValue() > 0 : number instanceof Long ? number.longValue() > 0 : number instanceof Float ? number.floatValue() > 0.0f : number instanceof Double ? number.doubleValue() > 0.0d : number.doubleValue() > 0.0d;
        if (z) {
            return number.toString();
        }
        return "";
    }

    public static final String formatLargeNumber(long count, String pattern) {
        if (count <= 0) {
            return "0";
        }
        if (count < 10000) {
            return String.valueOf(count);
        }
        double doubleCount = (double) count;
        String unit;
        double value;
        if (count < 100000000) {
            value = doubleCount / 10000.0d;
            unit = "\u4e07";
        } else {
            value = doubleCount / 1.0E8d;
            unit = "\u4ebf";
        }
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        // Rounds HALF_UP to two places before formatting: 123456 gives 12.3456, which becomes
        // 12.35 and is printed by "#.##" as 12.35 with the first suffix, while 12000 gives 1.2.
        double doubleValue2 = new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
        return ComposeUtils.concat(decimalFormat.format(doubleValue2), unit);
    }

    public static String formatIntCount(NumberFormatter formatter, int count) {
        return formatLargeNumber(count, "#.##");
    }

    public static String formatBadgeCount(NumberFormatter formatter, int count) {
        return count > 999 ? "999+" : String.valueOf(count);
    }



    public static String chineseCount(long j) {
        // Integer division truncates, so 2500 gives "2" followed by one suffix and 56789 gives "5"
        // followed by another. From 1000000 upward only fixed suffix strings are returned, with no
        // digits.
        return j < 1000 ? String.valueOf(j) : j < 10000 ? j / 1000 + "\u5343" : j < 1000000 ? j / 10000 + "\u4e07" : j < 10000000 ? "\u767e\u4e07" : j < 100000000 ? "\u5343\u4e07" : "\u4e0a\u4ebf";
    }

    public static String formatChineseCount(long j) {
        return chineseCount(j);
    }

    public static String formatHundredths(long j) {
        // Treats the input as hundredths: 12345 gives 123.45 and 1200 gives 12.
        String format2 = new DecimalFormat("0.##").format(j / 100.0d);
        return format2;
    }

    public static String formatWanCount(Integer num) {
        if (num == null) {
            return "";
        }
        if (num.intValue() < 10000) {
            return String.valueOf(num.intValue());
        }
        String format2 = new DecimalFormat("0.##\u4e07").format(num.intValue() / 10000.0d);
        return format2;
    }

    public static String formatCount(long j) {
        return formatLargeNumber(j, "#.##");
    }
}
