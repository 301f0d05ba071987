package unnamed

/** The pages' name for a video highlight with its author, story, collection and video. */
typealias HighlightItem = VideoHighlightComposite
