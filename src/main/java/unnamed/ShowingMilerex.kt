package unnamed

/** The showing-milerex "data"; UserShowingMilerexFlow decodes it as MilerexShowingResponse. */
typealias ShowingMilerex = MilerexShowingResponse
