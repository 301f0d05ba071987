package unnamed

/** The discussion comment page (DiscussionApi.comments2) under the name the api flow uses. */
typealias DiscussionCommentsResponse = DiscussDetailPage2Response
