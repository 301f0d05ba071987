package unnamed

/** The notify counts "data" (NotifyApi.allCount), decoded as NotifyCountResponse. */
typealias NotifyCount = NotifyCountResponse
