package unnamed

/** The role cards "data" (by collection or character); CollectionRoleApi.roleCardsByCharacter (RoleCardsFlow) decodes it as RoleDetailCardResponse. */
typealias CardListData = RoleDetailCardResponse
