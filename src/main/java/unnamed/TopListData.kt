package unnamed

/** The top-list "data"; TopListCollector decodes the same endpoint as TopSearchResponse. */
typealias TopListData = TopSearchResponse
