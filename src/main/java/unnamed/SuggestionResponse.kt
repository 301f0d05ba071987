package unnamed

/** The search suggestion "data"; SearchSuggestionCollector decodes it as SearchSuggestionResponse. */
typealias SuggestionResponse = SearchSuggestionResponse
