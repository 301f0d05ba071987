package xc

import rb.GiftTaskRecord
import textformat.TimeFormatter

/**
 * Remaining-time texts for live screens, in the largest whole unit ("2小时", "5分钟", "30秒"), as
 * [TimeFormatter.formatDurationCn] gives them.
 */
object DurationFormatter {
    /**
     * Time left until [record] ends, e.g. "2小时"; empty when it has no end time or the end has
     * passed.
     */
    fun formatRemainingTime(record: GiftTaskRecord): String {
        val endTime = record.endTime ?: return ""
        return TimeFormatter.formatDurationCn(endTime - System.currentTimeMillis()) ?: ""
    }
}
