/*
 * Bundles extra collection data: an optional milerex response, three lists defaulting to empty,
 * and a new-discussion flag defaulting to false.
 */
package unnamed

data class Story3CollectionExtras(
    val milerex: MilerexUserResponse? = null,
    val decorations: List<DecorationItemBean> = emptyList(),
    val roleCards: List<RoleCardComposite> = emptyList(),
    val userBadges: List<CollectionUserBadgeItemBean> = emptyList(),
    val hasNewDiscussion: Boolean = false,
)
