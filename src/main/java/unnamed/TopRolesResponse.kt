package unnamed

/** The top roles "data"; CollectionRoleApi.topRoles (TopRolesFlow -> TopRolesDecoder) decodes it as RoleLeaderBoardResponse. */
typealias TopRolesResponse = RoleLeaderBoardResponse
