/*
 * Formats dates for display in Chinese or other languages, choosing the wording by how far a date
 * lies from the current moment. formatRelativeTime drives the flow. It tests same year, then same
 * day, yesterday, tomorrow and same week through the Calendar helpers, and each helper compares
 * against a fresh Calendar.getInstance() when no calendar is passed. Chinese wording is chosen
 * whenever the locale's language equals Locale.CHINESE's language, whatever the country. Every
 * pattern passes through formatDate.
 */
package app.util3

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to
 * index 6.
 */
@JvmField
internal val chineseWeekdays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

internal fun Date.formatDate(
    pattern: String,
    locale: Locale = Locale.getDefault(),
): String {
    // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
    // calls or threads.
    val formatter = SimpleDateFormat(pattern, locale)
    return formatter.format(this)
}

internal fun Calendar.isSameWeek(comparedCalendar: Calendar? = null): Boolean {
    val calendar = comparedCalendar ?: Calendar.getInstance()
    // Weeks are matched on year, month and WEEK_OF_MONTH, and week numbering follows each
    // calendar's first-day-of-week setting.
    return get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
        get(Calendar.MONTH) == calendar.get(Calendar.MONTH) &&
        get(Calendar.WEEK_OF_MONTH) == calendar.get(Calendar.WEEK_OF_MONTH)
}

internal fun Calendar.isSameYear(comparedCalendar: Calendar? = null): Boolean {
    val calendar = comparedCalendar ?: Calendar.getInstance()
    return get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
}

internal fun Calendar.isSameDay(comparedCalendar: Calendar? = null): Boolean {
    val calendar = comparedCalendar ?: Calendar.getInstance()
    return get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
        get(Calendar.MONTH) == calendar.get(Calendar.MONTH) &&
        get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)
}

internal fun Calendar.isTomorrow(comparedCalendar: Calendar? = null): Boolean {
    val calendar = comparedCalendar ?: Calendar.getInstance()
    return get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
        get(Calendar.MONTH) == calendar.get(Calendar.MONTH) &&
        get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH) + 1
}

internal fun Calendar.isYesterday(comparedCalendar: Calendar? = null): Boolean {
    // Works on a clone so that shifting back one day never changes the caller's calendar.
    val calendar = (comparedCalendar ?: Calendar.getInstance()).clone() as Calendar
    // add rolls over month and year boundaries, so March 1 becomes the last day of February before
    // the comparison.
    calendar.add(Calendar.DAY_OF_MONTH, -1)
    return isSameDay(calendar)
}

internal fun Date.formatRelativeTime(
    enableTimeAgo: Boolean = false,
    locale: Locale = Locale.getDefault(),
): String {
    val time = this.time
    val date = Calendar.getInstance().apply { this.time = this@formatRelativeTime }
    val now = Calendar.getInstance()
    val isSameYear = date.isSameYear(now)
    // Dates in another year, past or future, always show the full year and time.
    if (!isSameYear) {
        return if (locale.language == Locale.CHINESE.language) {
            this.formatDate("yyyy-MM-dd HH:mm", locale)
        } else {
            this.formatDate("MMM dd, yyyy HH:mm", locale)
        }
    }
    // The order decides overlaps: a date that is both yesterday and in the same week is shown as
    // yesterday.
    return when {
        date.isSameDay(now) -> {
            when {
                enableTimeAgo -> {
                    // Both values are truncated to whole seconds before subtracting. A time later
                    // today gives a difference of zero or less and falls into "just now".
                    val toDateMillis = (now.timeInMillis / 1000).toInt()
                    val fromDateMillis = (time / 1000).toInt()
                    val timeDiff = toDateMillis - fromDateMillis
                    when {
                        timeDiff <= 0 -> {
                            if (locale.language == Locale.CHINESE.language) {
                                "刚刚"
                            } else {
                                "just now"
                            }
                        }
                        // Boundaries are inclusive: 60 seconds still reads "60 seconds ago", while
                        // 61 seconds reads "1 minute ago".
                        timeDiff <= 60 -> {
                            if (locale.language == Locale.CHINESE.language) {
                                "$timeDiff 秒前"
                            } else {
                                if (timeDiff <= 1) "$timeDiff second ago" else "$timeDiff seconds ago"
                            }
                        }
                        timeDiff <= 3600 -> {
                            // Integer division rounds down, so a difference of 150 seconds shows 2
                            // minutes and 3599 seconds shows 59.
                            val minutes = timeDiff / 60
                            if (locale.language == Locale.CHINESE.language) {
                                "$minutes 分钟前"
                            } else {
                                if (minutes <= 1) "$minutes minute ago" else "$minutes minutes ago"
                            }
                        }
                        timeDiff <= 86400 -> {
                            // For example, 7199 seconds gives 1 hour and 7200 seconds gives 2
                            // hours.
                            val hours = timeDiff / 3600
                            if (locale.language == Locale.CHINESE.language) {
                                "$hours 小时前"
                            } else {
                                if (hours <= 1) "$hours hour ago" else "$hours hours ago"
                            }
                        }
                        else -> {
                            if (locale.language == Locale.CHINESE.language) {
                                this.formatDate("HH:mm", locale)
                            } else {
                                this.formatDate("HH:mm", locale)
                            }
                        }
                    }
                }
                else -> {
                    // Without time-ago wording, an earlier time today shows only hour and minute.
                    if (locale.language == Locale.CHINESE.language) {
                        this.formatDate("HH:mm", locale)
                    } else {
                        this.formatDate("HH:mm", locale)
                    }
                }
            }
        }
        date.isYesterday(now) -> {
            if (locale.language == Locale.CHINESE.language) {
                "昨天 ${this.formatDate("HH:mm", locale)}"
            } else {
                "Yesterday, ${this.formatDate("HH:mm", locale)}"
            }
        }
        date.isTomorrow(now) -> {
            if (locale.language == Locale.CHINESE.language) {
                "明天 ${this.formatDate("HH:mm", locale)}"
            } else {
                "Tomorrow, ${this.formatDate("HH:mm", locale)}"
            }
        }
        date.isSameWeek(now) -> {
            // Chinese output takes its weekday from the fixed table. Other languages use the
            // formatter's localized full weekday name.
            if (locale.language == Locale.CHINESE.language) {
                "${date.getWeekdayName(locale)} ${this.formatDate("HH:mm", locale)}"
            } else {
                "${this.formatDate("EEEE, HH:mm", locale)}"
            }
        }
        else -> {
            // Remaining dates in the current year drop the year.
            if (locale.language == Locale.CHINESE.language) {
                "${this.formatDate("MM-dd HH:mm", locale)}"
            } else {
                "${this.formatDate("MMMM dd, HH:mm", locale)}"
            }
        }
    }
}

/**
 * Same as formatRelativeTime, but with the seconds/minutes/hours-ago wording turned on for times
 * earlier today.
 */
internal fun Date.formatTimeAgo(locale: Locale = Locale.getDefault()): String {
    return this.formatRelativeTime(true, locale)
}

internal fun Date.formatWeekdayName(locale: Locale = Locale.getDefault()): String {
    return this.formatDate("EEEE", locale)
}

internal fun Calendar.getWeekdayName(locale: Locale): String {
    if (locale.language == Locale.CHINESE.language) {
        val weekday = get(Calendar.DAY_OF_WEEK)
        return chineseWeekdays[weekday - 1]
    } else {
        // getDisplayName can return null, and that case yields an empty string.
        return getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, locale) ?: ""
    }
}

internal fun Date.formatShortDate(locale: Locale = Locale.getDefault()): String {
    if (locale.language == Locale.CHINESE.language) {
        return this.formatDate("yyyy.MM.dd", locale)
    } else {
        return this.formatDate("MMM dd, yyyy", locale)
    }
}

internal fun Date.formatLongDate(locale: Locale = Locale.getDefault()): String {
    if (locale.language == Locale.CHINESE.language) {
        return this.formatDate("yyyy年MM月dd日", locale)
    } else {
        // Outside Chinese, the long form is identical to formatShortDate.
        return this.formatDate("MMM dd, yyyy", locale)
    }
}
