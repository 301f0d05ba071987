package unnamed

/** The cards page "data"; CardsResponseCollector decodes it as CardsPageResponse. */
typealias CardsResponse = CardsPageResponse
