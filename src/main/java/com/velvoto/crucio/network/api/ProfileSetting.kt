package com.velvoto.crucio.network.api

import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.api.build
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import li.etc.skyhttpclient.SkyHttp
import lc.ResponseParser
import unnamed.ProfileSettingBean as ProfileSetting

/**
 * Emits exactly one setting per collection; it is built from a single settings request.
 */
fun profileSetting(): Flow<ProfileSetting> = flow {
    val request = ApiUrl.path("/v11/user/settings")
        .build()
    val response = SkyHttp.requestFlow(request)

    // single() fails if the response flow is empty or yields more than one response, so the
    // exception propagates.
    var profileSetting = response.map { ResponseParser.parse(it, ProfileSetting::class.java) }.single()
    // The image color is optional: a failed lookup still emits the setting
    try {
        // Only the color lookup is guarded; a request or parse failure above still reaches the
        // collector.
        // The image is the custom story background; its colour is the background's average hue.
        profileSetting.backgroundImageUuid.ifEmpty { null }?.let { encryptUrl ->
            profileSetting = profileSetting.copy(backgroundImageAverageHue = ApiUrl.Image.averageHueApi(encryptUrl).single())
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    emit(profileSetting)
}
