package unnamed

/**
 * Counts text the way the editors show it to the user: one per code point, so an emoji or
 * other surrogate pair counts once; null or empty text counts 0.
 */
object CharacterCounter {
    /** A run of line breaks, with any blank space between them. */
    @JvmField
    val regex = Regex("\\s*(\\r?\\n)+\\s*")

    /** Same runs, for callers that turn each run into a paragraph break. */
    @JvmField
    val newlineRegex = regex

    @JvmStatic
    fun count(text: CharSequence?): Int {
        if (text.isNullOrEmpty()) return 0
        return Character.codePointCount(text, 0, text.length)
    }

    @JvmStatic
    fun calculateLength(text: CharSequence?): Int = count(text)

    @JvmStatic
    fun countCharacters(text: CharSequence?): Int = count(text)
}
