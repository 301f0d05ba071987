package unnamed

/** A boost leaderboard page (RoleUserLeaderBoardRankRepository.buildRankPage reads it); RoleBoostLeaderBoardFlow decodes the same endpoint as RoleUserLeaderBoardRankResponse. */
typealias RankPageData = RoleUserLeaderBoardRankResponse
