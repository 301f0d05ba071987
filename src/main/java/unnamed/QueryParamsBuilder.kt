package unnamed

/** The query parameters of an API request, as the AI API names their builder. */
typealias QueryParamsBuilder = QueryParams
