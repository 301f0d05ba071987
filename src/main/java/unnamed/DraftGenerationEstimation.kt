package unnamed

/** The draft (skin) generation estimation "data"; DraftGenerationEstimationFlow decodes it as AISkinGenerationEstimationBean. */
typealias DraftGenerationEstimation = AISkinGenerationEstimationBean
