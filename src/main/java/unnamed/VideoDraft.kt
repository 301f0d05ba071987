package unnamed

/** A page of video highlight drafts, decoded as VideoHighlightDraftPageResponse. */
typealias VideoDraft = VideoHighlightDraftPageResponse
