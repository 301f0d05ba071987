package unnamed

/** The role follow toggle "data"; ToggleFollowResponseCollector decodes it as RoleActiveResponse. */
typealias RoleFollow = RoleActiveResponse
