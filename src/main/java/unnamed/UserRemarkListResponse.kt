package unnamed

/** The "data" of /v11/search/remark_users: a user page under remark_user_uuids, which SearchUserPageResponse decodes. */
typealias UserRemarkListResponse = SearchUserPageResponse
