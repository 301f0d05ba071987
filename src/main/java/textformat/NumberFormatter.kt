/*
 * Formats counts and money into short display strings, mostly with Chinese units. The functions
 * are independent and keep no state. Zero and negative input is handled differently per function:
 * an empty string, "0", or plain digits.
 */
package textformat

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * 数字的各种格式化
 *
 *
 * ⚠️⚠️ 注意啦，这里的所有函数都只能处理正数 ⚠️⚠️
 *
 */
object NumberFormatter {

    // 如果原始值 <= 0，返回 ""；否则返回原始值
    fun Int.intToText(): String {
        return if (this <= 0) "" else this.toString()
    }

    // 如果原始值 <= 0，返回 ""；否则返回原始值
    fun Long.longToText(): String {
        return if (this <= 0) "" else this.toString()
    }

    // 如果原始值 > max，返回 max+；否则返回原始值
    fun formatCapped(count: Int, maxCount: Int = 999): String? {
        if (count > maxCount) {
            // With the default max of 999, 1000 gives "999+" while 999 is returned as is.
            return "$maxCount+"
        }

        return count.toString()
    }

    // 分转元，最多2位小数
    fun Long.formatCents(): String {
        // Dividing by 100.0 keeps the fraction, and # drops trailing zeros, so 1050 cents gives
        // "10.5".
        return DecimalFormat("0.##").format(this / 100.0)
    }

    // 根据位数返回 万 亿 等单位
    @JvmStatic
    @JvmOverloads
    fun formatLargeNumber(number: Long, pattern: String = "#.##"): String {
        if (number <= 0) {
            return "0"
        }

        if (number < 10000) {
            return number.toString()
        }

        val num: Double
        val chn: String

        when {
            number < 100000000 -> {
                num = number / 10000.toDouble()
                chn = "万"
            }
            else -> {
                num = number / 100000000.toDouble()
                chn = "亿"
            }
        }

        // Rounds half-up to two decimals before the pattern applies: 12345 becomes 1.2345, then
        // 1.23, shown as "1.23万"; 100000000 gives "1亿".
        val target = BigDecimal(num).setScale(2, RoundingMode.HALF_UP).toDouble()
        return DecimalFormat(pattern).format(target) + chn
    }

    // 数字 < 1000，返回原值。否则返回千、万级别的简单描述
    fun formatChineseUnit(number: Long): String {
        return when {
            number < 1000 -> number.toString()
            // Integer division truncates, so 1999 gives "1千" and 999999 gives "99万". From one
            // million on, a word without digits is returned.
            number < 10000 -> "${number / 1000}千"
            number < 1000000 -> "${number / 10000}万"
            number < 10000000 -> "百万"
            number < 100000000 -> "千万"
            else -> "上亿"
        }
    }

    // 超过万以万为单位，没过万就直接传，最多2位小数; 空值返回 “”
    fun formatWanValue(value: Int?): String {
        return if (value == null) {
            ""
        } else if (value < 10000) {
            "$value"
        } else DecimalFormat("0.##万").format(value / 10000.0)!!
    }

}
