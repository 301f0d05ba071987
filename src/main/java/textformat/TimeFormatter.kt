/*
 * Formats a millisecond duration as clock text or as a single Chinese unit. Both functions split
 * it into hours, minutes and seconds the same way and drop leftover milliseconds.
 */
package textformat

import java.util.Locale

object TimeFormatter {
    // 将时间长度（毫秒）格式化为 HH:mm:ss 或 mm:ss 格式
    @JvmStatic
    fun formatDuration(milliseconds: Long): String {
        val allSeconds = milliseconds / 1000
        // For example, 3725000 ms is 3725 s, which is 1 hour, 2 minutes and 5 seconds, shown as
        // "01:02:05".
        val hour = allSeconds.toInt() / 3600
        val minutes = allSeconds.toInt() % 3600 / 60
        val seconds = (allSeconds % 60).toInt()

        return if (hour > 0) {
            String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, minutes, seconds)
        } else {
            String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds)
        }
    }

    // 将持续时间格式化为中文表示
    fun formatDurationCn(milliseconds: Long): String? {
        val allSeconds = milliseconds / 1000
        val hour = allSeconds.toInt() / 3600
        val minutes = allSeconds.toInt() % 3600 / 60
        val seconds = (allSeconds % 60).toInt()

        // Only the largest nonzero unit is kept, so 3725000 ms yields "1小时". Anything under one
        // second yields null.
        return when {
            hour > 0 -> "${hour}小时"
            minutes > 0 -> "${minutes}分钟"
            seconds > 0 -> "${seconds}秒"
            else -> null
        }
    }
}
