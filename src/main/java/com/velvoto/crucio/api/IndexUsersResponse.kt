package com.velvoto.crucio.api

/** What IndexUsersFlow emits: IndexUsersApiCollector decodes RecommendUserResponse. */
typealias IndexUsersResponse = unnamed.RecommendUserResponse
