/*
 * Reader progress: index defaults to -1, both flags false.
 */
package unnamed

data class Story3ReadProgress(
    val index: Int = -1,
    val chapterEnd: Boolean = false,
    val trialBlocked: Boolean = false
)
