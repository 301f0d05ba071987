package com.velvoto.crucio.api

/** What UgcNotifyPageFlow emits (/v6/notify/list): ApiDataCollector decodes NotifyPageResponse. */
typealias UgcNotifyPageResponse = unnamed.NotifyPageResponse
