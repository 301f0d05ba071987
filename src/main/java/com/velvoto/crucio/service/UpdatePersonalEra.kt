/*
 * Sends the era value to the profile API on the IO dispatcher, ignoring its result and errors.
 */
package com.velvoto.crucio.service

import com.velvoto.crucio.network.api.ProfileApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

suspend fun updatePersonalEra(eraValue: String) = ProfileApi.updateEra(eraValue)
    .flowOn(Dispatchers.IO)
    .catch { }
    .collect()
