package unnamed

/** The AI-IF generation estimation "data" under the spelling its collector uses. */
typealias AiifGenerationEstimationBean = AIIFGenerationEstimationBean
