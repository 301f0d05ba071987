package unnamed

/** The "data" of /v13/ai/characters/status/generation-estimation, decoded as AICharacterSketchGenerationEstimationBean. */
typealias AiCharacterSketchEstimationBean = AICharacterSketchGenerationEstimationBean
