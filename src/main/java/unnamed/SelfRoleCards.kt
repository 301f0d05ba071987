package unnamed

/** The "data" of /v11/user/role-cards; SelfRoleCardsCollector decodes it as RoleCardsResponse. */
typealias SelfRoleCards = RoleCardsResponse
