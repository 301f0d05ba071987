package unnamed

/** The character sketch generation estimation "data", decoded as AICharacterSketchGenerationEstimationBean. */
typealias SketchGenerationEstimation = AICharacterSketchGenerationEstimationBean
