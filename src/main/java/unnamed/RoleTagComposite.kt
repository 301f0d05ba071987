/*
 * Joins a role tag with its author and optional role into one serializable record, looking each up
 * by uuid in the given maps.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class RoleTagComposite(
    val roleTagUuid: String = "",
    val tag: RoleTagBean = RoleTagBean(),
    val user: UserBean = UserBean(),
    val role: RoleBean? = null
) {
    companion object {
        fun composeFromMaps(roleTagUuid: String, roleTagMap: LinkedHashMap<String, RoleTagBean>, userMap: LinkedHashMap<String, UserBean>, roleMap: LinkedHashMap<String, RoleBean>?): RoleTagComposite? {
            val tag = roleTagMap[roleTagUuid] ?: return null
            // A missing tag or missing author yields null. A missing role, or no role map at all,
            // only leaves role null.
            val user = userMap[tag.authorUuid] ?: return null

            return RoleTagComposite(roleTagUuid = roleTagUuid, tag = tag, user = user, role = roleMap?.get(tag.roleUuid))
        }
    }
}
