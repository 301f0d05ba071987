package unnamed

/** The sketch video preflight "data"; SketchVideoPreflightMapFlow decodes it as AiCharacterSketchVideoPreflightBean. */
typealias SketchVideoData = AiCharacterSketchVideoPreflightBean
