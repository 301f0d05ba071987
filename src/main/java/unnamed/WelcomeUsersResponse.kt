package unnamed

/** The "data" of /v10/recommend_users?type=welcome: WelcomeUsersFlow decodes the same endpoint into RecommendUserResponse. */
typealias WelcomeUsersResponse = RecommendUserResponse
