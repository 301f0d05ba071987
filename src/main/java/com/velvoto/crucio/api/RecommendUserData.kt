package com.velvoto.crucio.api

/** What RecommendUsersFlow emits: ResponseDataCollector17 decodes RecommendUserResponse. */
typealias RecommendUserData = unnamed.RecommendUserResponse
