/*
 * Carries a collection's uuid together with a flag saying whether it is sticky.
 */
package unnamed

data class StickCollectionEvent(
    val isSticky: Boolean,
    val collectionUuid: String
)
