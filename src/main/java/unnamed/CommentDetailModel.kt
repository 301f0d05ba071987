package unnamed

/** The comment detail model the comment view holders bind; [CommentItem] keeps its serial name. */
typealias CommentDetailModel = CommentItem
