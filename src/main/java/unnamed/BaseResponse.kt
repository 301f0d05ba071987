package unnamed

/**
 * A page reply that a comment paging source can load (CommentItemPagingSource's RESPONSE); the
 * dialog comment page reply names it Response2.
 */
interface BaseResponse

typealias Response2 = BaseResponse
