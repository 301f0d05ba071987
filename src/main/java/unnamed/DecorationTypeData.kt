package unnamed

/** The decoration types "data"; DecorationResponseCollector decodes it as DecorationTypeResponse. */
typealias DecorationTypeData = DecorationTypeResponse
