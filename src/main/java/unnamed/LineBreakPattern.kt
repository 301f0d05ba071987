package unnamed

/**
 * The run of line breaks that text blocks collapse into one blank line: three or more breaks in a
 * row, whatever their style (the same rule the editors apply to multi-line input).
 */
object LineBreakPattern {
    private val MULTIPLE_LINE_BREAKS = Regex("(\r\n|\r|\n){3,}")

    fun pattern(): Regex = MULTIPLE_LINE_BREAKS
}
