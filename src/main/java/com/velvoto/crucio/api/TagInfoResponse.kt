package com.velvoto.crucio.api

/** What TagInfoFlow emits: TagInfoDecoder decodes StoryFeedTagInfoResponse. */
typealias TagInfoResponse = unnamed.StoryFeedTagInfoResponse
