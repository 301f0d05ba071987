/*
 * Sends a profile update with a single "era" field set to the given value, with the request run on
 * the IO dispatcher.
 */
package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.ProfileApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import unnamed.JsonObjectBuilder2

internal suspend fun updatePersonalEra(eraValue: String?) {
    // Emitted values are discarded and errors are swallowed silently; a null eraValue is still
    // passed to putString.
    ProfileApi.updateAnyPersonalInfo(JsonObjectBuilder2().apply { putString("era", eraValue) })
        .flowOn(Dispatchers.IO)
        .catch { }
        .collect()
}
