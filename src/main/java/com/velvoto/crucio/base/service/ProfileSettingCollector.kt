/*
 * Final collector for profileSettingUpdate: each ProfileSetting emitted to it goes through
 * emitSetting into AuthStore, with one store update per value.
 */
package com.velvoto.crucio.base.service

import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileSettingBean as ProfileSetting

object ProfileSettingCollector : FlowCollector<ProfileSetting> {

    /**
     * Runs in the collecting coroutine, not on IO, because flowOn upstream moves only the upstream
     * work.
     */
    override suspend fun emit(value: ProfileSetting) {
        emitSetting(value)
    }

    // The fetched setting replaces the one AuthStore holds.
    private suspend fun emitSetting(
        setting: ProfileSetting
    ) {
        AuthStore.instance.updateProfileSetting(setting)
    }
}
