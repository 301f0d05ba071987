package com.velvoto.crucio.api

/** What RoleUpdateLikeStatusFlow emits: LikeResponseFlowCollector decodes RoleLikeResponse. */
typealias LikeStatusResponse = unnamed.RoleLikeResponse
