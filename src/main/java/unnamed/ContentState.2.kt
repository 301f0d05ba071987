package unnamed

/**
 * Closed set of feed item shapes, so a when over ContentState can be exhaustive without an else
 * branch; a new subclass forces every such when to handle it.
 */
sealed class ContentState {
    data class AdModel(
        val feedAdComposite: GmAdComposite.GmComposite,
        val renderType: String,
    ) : ContentState()


    /**
     * imageUuid is the only required field; action, title and desc may be null and must be checked
     * before use.
     */
    data class Banner(
        val imageUuid: String,
        val action: String?,
        val loginRequired: Boolean,
        val title: String?,
        val desc: String?,
    ) : ContentState()


    data class DailySad(
        val text: String?,
        val dateColor: String?,
        val entrance: IndexEntrance?,
    ) : ContentState()


    data class AiCharacterModel(
        val aiCharacter: AiCharacterBean,
        val author: UserBean?,
    ) : ContentState()


    data class StoryModel(
        val composite: StoryComposite,
    ) : ContentState()


    data class TopicModel(
        val topic: TopicBean,
    ) : ContentState()


    data class StoryCardModel(
        val composite: StoryComposite,
        val recommendText: String?,
    ) : ContentState()


    data class StoryHighlightModel(
        val composite: HighlightItem,
    ) : ContentState()
}
