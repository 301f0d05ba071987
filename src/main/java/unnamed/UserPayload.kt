package unnamed

/** The "data" of /v10/recommend_users (index / feed types): IndexUsersApiCollector decodes the same endpoint into RecommendUserResponse. */
typealias UserPayload = RecommendUserResponse
