/*
 * Formats millisecond durations either as the single largest Chinese unit or as a zero-padded
 * clock string.
 */
package unnamed

import java.util.Locale

object TimeFormatter {

    /**
     * 将毫秒时长格式化为中文描述，如 "2小时", "45分钟", "32秒"
     */
    fun formatDurationChinese(durationMs: Long): String? {
        val totalSeconds = (durationMs / 1000).toInt()
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = (durationMs / 1000 % 60).toInt()

        // Only the largest nonzero unit is kept, so 7,530,000 ms (2 h 5 m 30 s) yields "2小时", and
        // anything under one second yields null.
        return when {
            hours > 0 -> "${hours}小时"
            minutes > 0 -> "${minutes}分钟"
            seconds > 0 -> "${seconds}秒"
            else -> null
        }
    }

    /**
     * 将毫秒时长格式化为时钟样式，如 "01:05:30", "02:45"
     */
    fun formatDurationClock(durationMs: Long): String {
        val totalSeconds = (durationMs / 1000).toInt()
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = ((durationMs / 1000) % 60).toInt()
        // The hour field appears only when nonzero: 3,930,000 ms gives 01:05:30, while 165,000 ms
        // gives 02:45.
        return if (hours > 0) {
            String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds)
        }
    }
}
