package unnamed

/** The AI skin generation estimation "data" under the spelling its collector uses. */
typealias AiSkinGenerationEstimationBean = AISkinGenerationEstimationBean
