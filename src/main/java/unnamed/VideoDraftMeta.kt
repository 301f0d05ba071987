package unnamed

/** The video highlight draft meta "data" (styles), decoded as VideoHighlightDraftMetaBean. */
typealias VideoDraftMeta = VideoHighlightDraftMetaBean
