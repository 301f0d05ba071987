package unnamed

import kotlinx.serialization.Serializable

/**
 * One tab of a tag page ("tabs" of StoryFeedTagInfoResponse): TagDetailFragment picks the page by id
 * ("square", "ai_character", "hot", "new", else a story feed) and shows title. Missing keys decode as "".
 */
@Serializable
data class TagTab(
    val id: String = "",
    val title: String = "",
)
