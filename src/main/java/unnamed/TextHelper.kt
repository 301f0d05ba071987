package unnamed

/**
 * Plain string joins and checks.
 */
object TextHelper {
    @JvmStatic
    fun concat(first: String?, second: String?): String = first + second

    @JvmStatic
    fun joinStrings(first: String?, second: String?, third: String?): String = first + second + third

    /** Null, empty and whitespace-only text are all blank. */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()
}
