package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.api.ResponseDecodingCollector13
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

// Failures are ignored. Each response is decoded to its setting (ResponseDecodingCollector13) before it is stored.
@Suppress("UNCHECKED_CAST")
internal suspend fun profileSettingUpdate() = ProfileApi.profileSetting()
    .flowOn(Dispatchers.IO)
    .catch { }
    .collect(ResponseDecodingCollector13(ProfileSettingCollector as FlowCollector<Any?>))
