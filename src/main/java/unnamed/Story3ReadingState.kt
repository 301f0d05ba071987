/*
 * Groups read control, read progress and an optional pending scroll segment id, each with a
 * default.
 */
package unnamed

data class Story3ReadingState(
    val control: Story3ReadControl = Story3ReadControl(),
    val readProgress: ReadProgress = ReadProgress(),
    val pendingScrollSegmentId: String? = null
)
