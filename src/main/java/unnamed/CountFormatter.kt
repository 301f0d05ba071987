package unnamed

/** Counts shown on cards and profiles: as is below 10,000, then in 万 / 亿 with up to two decimals ([NumberFormatter.formatCount]). */
object CountFormatter {
    @JvmStatic
    fun format(count: Long): String = NumberFormatter.formatCount(count)

    @JvmStatic
    fun format(count: Int): String = format(count.toLong())

    /** A count in 万 as [format] gives it; a missing count shows as 0. */
    @JvmStatic
    fun formatWanCount(count: Int?): String = format((count ?: 0).toLong())
}
