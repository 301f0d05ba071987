package util

import app.util3.formatRelativeTime
import java.util.Date

/**
 * The date as the lists show it (time today, "昨天"/weekday/date further back), which is
 * [formatRelativeTime] under the name these screens call.
 */
fun Date.formatRelative(enableTimeAgo: Boolean = false): String = formatRelativeTime(enableTimeAgo)
