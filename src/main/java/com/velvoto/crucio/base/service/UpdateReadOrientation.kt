package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.api.ResponseCheckCollector2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.JsonObjectBuilder2

/**
 * The gender is stored locally only after the request emits; on failure nothing is saved.
 */
internal suspend fun updateReadOrientation(gender: String?) {
    if (gender == null) return
    // The response is checked where it is fetched: its body is closed once it has gone past flowOn.
    flow { ProfileApi.updatePersonalInfo(JsonObjectBuilder2().apply { putString("reading_orientation", gender) }).collect(ResponseCheckCollector2(this)) }
        .flowOn(Dispatchers.IO)
        .catch { }
        .collect(GenderSaver(gender))
}
