package unnamed

/** The "highlights" entry bean under the name its readers use. */
typealias VideoHighlight = VideoHighlightBean
