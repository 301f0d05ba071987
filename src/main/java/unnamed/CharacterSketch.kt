package unnamed

/** A story character's draft-sketch preflight (default prompt, price), as AugcApi.newDraftSketchPreflight answers it. */
typealias CharacterSketch = AugcDraftSketchPreflightResponse
