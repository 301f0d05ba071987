package unnamed

/** The role card bean under the name the role leaderboard's card flows use. */
typealias RoleCard = RoleCardBean
