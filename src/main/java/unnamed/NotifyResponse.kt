package unnamed

/** The "data" of /v6/notify/list (UgcApi.getNotifyPage -> ApiDataCollector), decoded as NotifyPageResponse. */
typealias NotifyResponse = NotifyPageResponse
