package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.ProfileApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

/**
 * Any failure is silently dropped, and collect() discards every emitted value.
 */
internal suspend fun updatePersonalEra(eraValue: String) {
    ProfileApi.updateEra(eraValue)
        .flowOn(Dispatchers.IO)
        .catch { }
        .collect()
}
