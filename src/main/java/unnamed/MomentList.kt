package unnamed

/** A page of profile moments, decoded as MomentPageResponse. */
typealias MomentList = MomentPageResponse
