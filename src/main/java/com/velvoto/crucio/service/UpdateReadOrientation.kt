/*
 * Posts the reading orientation and saves it locally per emitted value; a failed request saves
 * nothing.
 */
package com.velvoto.crucio.service

import com.velvoto.crucio.network.api.ProfileApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

suspend fun updateReadOrientation(gender: String) = ProfileApi.updateReadingOrientation(gender)
    .flowOn(Dispatchers.IO)
    .catch { }
    .collect(GenderSaver(gender))
