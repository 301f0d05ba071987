package unnamed

/** The role like status "data"; LikeResponseFlowCollector decodes it as RoleLikeResponse. */
typealias RoleLikeStatus = RoleLikeResponse
