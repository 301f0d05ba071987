package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.ProfileApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

// Failures are ignored.
private suspend fun profileSettingUpdate() = ProfileApi.fetchSetting()
    .flowOn(Dispatchers.IO)
    .catch { }
    .collect(ProfileSettingCollector)
