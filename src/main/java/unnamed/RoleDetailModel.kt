/*
 * Groups a role with its tags, role cards and an optional AI character.
 */
package unnamed

data class RoleDetailModel(
    val roleModel: RoleModel,
    val tags: List<String>,
    val roleCards: List<RoleCardBean>,
    val aiCharacter: AiCharacterBean?
)
