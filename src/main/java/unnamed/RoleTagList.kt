package unnamed

/** The role tags "data"; RoleTagsMappingFlow decodes it as RoleTagResponse. */
typealias RoleTagList = RoleTagResponse
