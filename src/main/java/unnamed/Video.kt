package unnamed

/** The video bean under the name the response beans use for their lists. */
typealias Video = VideoBean
