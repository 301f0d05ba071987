package unnamed

/**
 * Maps a user onto the copy that carries the follow/follower stats and blocked flag of the xuser
 * with the same uuid in [xusers]; a user without an xuser entry is returned unchanged.
 */
class MapperFunction(private val xusers: Map<String, XUser>) : (UserBean) -> UserBean {
    override fun invoke(user: UserBean): UserBean = user.withStats(xusers[user.uuid])
}
