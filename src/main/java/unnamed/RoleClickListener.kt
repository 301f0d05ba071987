package unnamed

/**
 * A tap on a role row of the followed-roles page (FollowRolePageAdapter).
 */
interface RoleClickListener {
    fun onRoleClick(role: RoleBean)
}
