/*
 * Turns each okhttp Response it receives into a ProfileSetting via ResponseParser and emits that
 * to the wrapped collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.ProfileSettingBean as ProfileSetting

class ProfileSettingFlowCollector(private val collector: FlowCollector<ProfileSetting>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parseData(value, ProfileSetting::class.java))
    }
}
