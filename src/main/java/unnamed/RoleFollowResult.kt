package unnamed

/** What a role follow toggle answers: the role as it now stands (its follow flag included). */
typealias RoleFollowResult = RoleActiveResponse
