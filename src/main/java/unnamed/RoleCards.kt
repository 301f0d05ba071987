package unnamed

/** The "data" of /v11/users/{uid}/role-cards; UserApi.roleCards (RoleCardsFlow) decodes it as RoleDetailCardResponse. */
typealias RoleCards = RoleDetailCardResponse
