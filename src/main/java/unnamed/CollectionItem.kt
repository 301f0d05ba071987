/*
 * Defines the closed set of row kinds a collection list can hold, so a `when` over CollectionItem
 * can cover every case without an else branch. Rows wrap a story, a role with its collection, or
 * an AI character, and several carry a Long score.
 */
package unnamed

sealed class CollectionItem {
    data object Empty : CollectionItem()

    data class CollectionModel(
        val storyComposite: StoryComposite
    ) : CollectionItem()

    data class CollectionRoleModel(
        val role: RoleBean,
        val collection: CollectionBean,
        val score: Long
    ) : CollectionItem()

    data class CollectionRoleHeaderModel(
        val role: RoleBean,
        val collection: CollectionBean,
        val score: Long
    ) : CollectionItem()

    data class AiCharacterModel(
        val aiCharacter: AiCharacterBean,
        val author: UserBean?
    ) : CollectionItem()

    data class CollectionUpdateWordsModel(
        val storyComposite: StoryComposite,
        val score: Long,
        val periodText: String,
    ) : CollectionItem()

    data class CollectionMonthTicketModel(
        val storyComposite: StoryComposite,
        val score: Long,
    ) : CollectionItem()
}
