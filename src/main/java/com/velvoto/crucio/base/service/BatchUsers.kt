package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.RecommendApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

/**
 * Follows the given users in one request; failures are dropped.
 */
internal suspend fun batchUsers(users: List<String>) {
    RecommendApi.batchUsers(users)
        .flowOn(Dispatchers.IO)
        .catch { }
        .collect()
}
