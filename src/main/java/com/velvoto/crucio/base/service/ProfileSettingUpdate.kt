package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.api.ResponseDecodingCollector13
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

// Failures are ignored. Each response is decoded to its setting (ResponseDecodingCollector13) before it is stored.
@Suppress("UNCHECKED_CAST")
internal suspend fun profileSettingUpdate() = flow<Any?> { ProfileApi.profileSetting().collect(ResponseDecodingCollector13(this)) }
    .flowOn(Dispatchers.IO)
    .catch { }
    .collect(ProfileSettingCollector as FlowCollector<Any?>)
