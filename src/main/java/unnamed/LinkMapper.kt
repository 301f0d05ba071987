package unnamed

/**
 * Maps a page's user to the same user with its XUser stats applied (follow counts, follow state,
 * blocked), the XUser looked up by the user's uuid. [kind] tells the call sites apart; every site
 * does the same mapping.
 */
class LinkMapper(private val xusers: Map<String, XUser>, val kind: Byte = 0) : (UserBean) -> UserBean {
    override fun invoke(user: UserBean): UserBean = user.withStats(xusers[user.uuid])
}
