package unnamed

/** A comment detail / replies page; CommentDetailPageFlow and CommentRepliesFlow2 decode the same endpoints as CommentDetailPageResponse. */
typealias CommentDetailPayload = CommentDetailPageResponse
