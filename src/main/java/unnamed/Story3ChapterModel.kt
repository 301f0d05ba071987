/*
 * Holds a story bean and its extended bean, with a zero default index.
 */
package unnamed

data class Story3ChapterModel(
    val story: StoryBean,
    val xstory: XStoryBean
) {
    companion object {
        const val DEFAULT_INDEX = 0
    }
}
