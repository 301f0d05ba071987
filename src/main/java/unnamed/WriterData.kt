package unnamed

/** The co-writers "data"; WritersFlow decodes it as UgcCoWritersResponse. */
typealias WriterData = UgcCoWritersResponse
