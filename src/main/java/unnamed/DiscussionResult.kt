package unnamed

/** The new-discussion "data"; AddDiscussionMappingFlow decodes it as DiscussNewResponse. */
typealias DiscussionResult = DiscussNewResponse
