package com.velvoto.crucio.api

/** What ExpeditingStatusFlow emits: ApiResponseCollector22 decodes UgcStoryExpeditingStatusResponse. */
typealias ExpeditingStatus = unnamed.UgcStoryExpeditingStatusResponse
