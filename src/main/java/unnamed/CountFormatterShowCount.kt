package unnamed

/**
 * The count as shown next to a like or comment icon: empty when there is none (null or 0), so the
 * icon stands alone, else [CountFormatter.format].
 */
fun CountFormatter.toShowCount(count: Number?): String {
    val value = count?.toLong() ?: 0L
    return if (value <= 0L) "" else format(value)
}
