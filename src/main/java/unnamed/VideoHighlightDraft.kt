package unnamed

/** One video highlight draft as its readers use it (uuid, duration, characters); the same entry as VideoHighlightDraftBean. */
typealias VideoHighlightDraft = VideoHighlightDraftBean
