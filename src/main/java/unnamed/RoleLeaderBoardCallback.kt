package unnamed

/** What a role leaderboard row reports: a tap on the row and a tap on its light-up button. */
interface RoleLeaderBoardCallback {
    fun onRoleClick(role: RoleBean)

    fun onLightUpClick(role: RoleBean)
}
