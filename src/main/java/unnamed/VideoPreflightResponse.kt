package unnamed

/** The video preflight "data"; VideoPreflightMappingCollector decodes it as AiCharacterSketchVideoPreflightBean. */
typealias VideoPreflightResponse = AiCharacterSketchVideoPreflightBean
