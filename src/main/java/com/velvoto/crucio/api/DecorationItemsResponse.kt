package com.velvoto.crucio.api

/** What UserDecorationAvailableFlow emits: DecorationItemsUnwrapCollector decodes DecorationItemPageResponse. */
typealias DecorationItemsResponse = unnamed.DecorationItemPageResponse
