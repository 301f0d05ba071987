package unnamed

/** The "data" of a video highlight's comments page (VideoHighlightApi.getComments), decoded as VideoHighlightCommentPageResponse. */
typealias VideoHighlightCommentsResponse = VideoHighlightCommentPageResponse
