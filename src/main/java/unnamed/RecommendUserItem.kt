package unnamed

/** A row of the recommended-users list (header space, title, recommended user): the name its callers use for [FeedItem5]. */
typealias RecommendUserItem = FeedItem5
