package unnamed

/** The role post tag "data"; RolePostTagCollector decodes it as RolePostTagResponse. */
typealias TagResponse = RolePostTagResponse
