package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.ProfileApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

// Failures are ignored.
internal suspend fun profileSettingUpdate() = ProfileApi.profileSetting()
    .flowOn(Dispatchers.IO)
    .catch { }
    .collect(ProfileSettingCollector)
