package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.ProfileApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import unnamed.JsonObjectBuilder2

/**
 * Saves the gender in the personal info; a null gender sends nothing, and failures are dropped.
 */
internal suspend fun updatePersonalGender(gender: String?) {
    if (gender == null) return
    ProfileApi.updateAnyPersonalInfo(JsonObjectBuilder2().apply { putString("gender", gender) })
        .flowOn(Dispatchers.IO)
        .catch { }
        .collect()
}
