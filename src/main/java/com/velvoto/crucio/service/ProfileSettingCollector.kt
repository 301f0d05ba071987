/*
 * Stores each profile setting emitted by a flow through the AuthStore singleton's
 * updateProfileSetting.
 */
package com.velvoto.crucio.service

import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileSettingBean as ProfileSetting

object ProfileSettingCollector : FlowCollector<ProfileSetting> {
    override suspend fun emit(value: ProfileSetting) {
        AuthStore.Companion.getInstance().updateProfileSetting(value)
    }
}
