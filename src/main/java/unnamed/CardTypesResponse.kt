package unnamed

/** The card types "data"; CardTypesCollector decodes it as ProfileCardResponse. */
typealias CardTypesResponse = ProfileCardResponse
