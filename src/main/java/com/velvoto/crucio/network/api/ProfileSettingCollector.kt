/*
 * Wraps a ProfileSetting collector so it can take raw OkHttp responses from an upstream flow.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.ProfileSettingBean as ProfileSetting

class ProfileSettingCollector(private val collector: FlowCollector<ProfileSetting>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Parses each response into ProfileSetting and passes it on, one emission per response, in
        // upstream order.
        collector.emit(ResponseParser.parse(value, ProfileSetting::class.java))
    }
}
