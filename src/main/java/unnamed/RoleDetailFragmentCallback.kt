package unnamed

/**
 * What the role detail card binder asks of its page: the role cards it shows and scrolls through,
 * the names for the barrage, and the background a settled page selects.
 */
interface RoleDetailFragmentCallback {
    fun getBackgroundRoles(): List<RoleCardBean>

    fun getCurrentRoleUuid(): String?

    fun getCurrentRole(): RoleCardBean

    fun getLatestRoles(): List<String>

    fun setBackgroundUuid(imageUuid: String)
}
