package unnamed

/** The video sketch preflight "data"; ApiDataCollector3 decodes it as AugcVideoSketchPreflightResponse. */
typealias VideoSketchPreflightResult = AugcVideoSketchPreflightResponse
