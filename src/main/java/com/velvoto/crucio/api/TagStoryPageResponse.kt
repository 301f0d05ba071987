package com.velvoto.crucio.api

/** What TagStoryPageFlow emits: StoryPageResponseCollector decodes StoryFeedResponse. */
typealias TagStoryPageResponse = unnamed.StoryFeedResponse
