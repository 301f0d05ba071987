package unnamed

/** The "data" of /v10/collection/role/donate and /light_up; RoleMappedFlow12 and RoleLightUpFlow decode it as RoleActiveResponse. */
typealias CollectionUserApiResponse = RoleActiveResponse
