/*
 * Turns a flow of raw OkHttp responses into a flow of ProfileSetting, parsed only while it is
 * collected.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ProfileSettingBean as ProfileSetting

class ProfileSettingFlow(private val flow: Flow<Response>) : Flow<ProfileSetting> {
    override suspend fun collect(collector: FlowCollector<ProfileSetting>) {
        // Nothing runs until collect is called, and each call collects the wrapped flow again.
        flow.collect(ProfileSettingCollector(collector))
    }
}
