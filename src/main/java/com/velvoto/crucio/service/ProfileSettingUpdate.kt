/*
 * Fetches the profile setting on the IO dispatcher and hands each result to
 * ProfileSettingCollector.
 */
package com.velvoto.crucio.service

import com.velvoto.crucio.network.api.ProfileApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

suspend fun profileSettingUpdate() {
ProfileApi.profileSetting()
    .flowOn(Dispatchers.IO)
    .catch {  }
    .collect(ProfileSettingCollector)
}
