/*
 * Pairs a user with its click total and a selection flag that defaults to false.
 */
package unnamed

data class RecommendUserModel(
    val user: UserBean,
    val clickTotalCount: Long,
    val isSelected: Boolean = false
)
