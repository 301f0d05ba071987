package com.velvoto.crucio.api

/** What ToggleLikeFlow emits (DialogApi/StoryApi.toggleLike): DialogLikeUnwrapCollector decodes LikeBean (like_count, liked). */
typealias LikeResponse = unnamed.LikeBean
