package unnamed

/**
 * Joins a number with the text around it, as in "12 秒前" or "余额：30".
 */
object TextFormat {
    @JvmStatic
    fun concatIntString(value: Int, suffix: String): String = value.toString() + suffix

    /** The prefix first, then the value. */
    @JvmStatic
    fun withPrefix(value: Long, prefix: String): String = prefix + value
}
