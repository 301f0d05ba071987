/*
 * Sealed set of two feed item shapes, so a when over FeedItem2 can be exhaustive without an else
 * branch.
 */
package unnamed

sealed class FeedItem2 {
    data class Session(
        val title: String,
        val type: Int,
        val showMore: Boolean
    ) : FeedItem2()

    data class Ai(
        val aiCharacter: AiCharacterBean
    ) : FeedItem2()
}
