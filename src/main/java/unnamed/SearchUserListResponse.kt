package unnamed

/** The "data" of /v11/search/users: a user page (user_uuids + users), which SearchUserPageResponse decodes. */
typealias SearchUserListResponse = SearchUserPageResponse
