/*
 * Pairs a story composite with an optional badge image UUID and fan count.
 */
package unnamed

data class PickUserCollectionModel (
    val storyComposite: StoryComposite,
    val badgeImageUuid: String?,
    val fansValue: Long?
)
