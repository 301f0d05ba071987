package unnamed

/** The sticky-comment "data"; StickyCommentCollector decodes it as StickCommentResponse. */
typealias StickyCommentResponse = StickCommentResponse
