package com.velvoto.crucio.base.service

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileSettingBean as ProfileSetting

/**
 * Stateless singleton, so the same instance can collect any number of profile setting flows.
 */
object ProfileSettingCollector : FlowCollector<ProfileSetting> {

    override suspend fun emit(value: ProfileSetting) {
        emitSetting(value)
    }

    // The fetched setting is not used here.
    private suspend fun emitSetting(
        setting: ProfileSetting
    ) {
    }
}
