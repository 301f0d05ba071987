/*
 * Groups a role with its story composite, counts and top boosting users.
 */
package unnamed

data class RoleModel(
    val role: RoleBean,
    val storyComposite: StoryComposite,
    val tagCount: Int,
    val discussionCount: Int,
    val fanImageCount: Int,
    val topBoostUsers: List<User>,
    val topBoostTips: String?
)
