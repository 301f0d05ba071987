package com.velvoto.crucio.api

/** What RoleBoostLeaderBoardFlow2 emits: ResponseFlowCollector3 decodes RoleUserLeaderBoardRankResponse. */
typealias RoleBoostLeaderBoardResponse = unnamed.RoleUserLeaderBoardRankResponse
