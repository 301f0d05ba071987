package unnamed

/**
 * Closed set of feed item shapes, so a when over FeedItem4 can be exhaustive without an else
 * branch; a new subclass forces every such when to handle it.
 */
sealed class FeedItem4 {
    data class AdModel(
        val feedAdComposite: GmAdComposite.GmComposite,
        val renderType: String,
    ) : FeedItem4()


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
    ) : FeedItem4()


    data class DailySad(
        val text: String?,
        val dateColor: String?,
        val entrance: IndexEntrance?,
    ) : FeedItem4()


    data class AiCharacterModel(
        val aiCharacter: AiCharacterBean,
        val author: UserBean?,
    ) : FeedItem4()


    data class StoryModel(
        val composite: StoryComposite,
    ) : FeedItem4()


    data class TopicModel(
        val topic: TopicBean,
    ) : FeedItem4()


    data class StoryCardModel(
        val composite: StoryComposite,
        val recommendText: String?,
    ) : FeedItem4()


    data class StoryHighlightModel(
        val composite: HighlightItem,
    ) : FeedItem4()
}
