package unnamed

/** The sketch preflight "data" (styles, is_free, price). */
typealias SketchPreflightResponse = SketchPreflight
