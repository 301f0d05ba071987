package com.velvoto.crucio.api

/** What LeaderBoardGroupsFlow emits (/v10/leaderboards/groups): ResponseFlowCollector2 decodes LeaderBoardGroupResponse. */
typealias LeaderBoardGroupsResponse = unnamed.LeaderBoardGroupResponse
