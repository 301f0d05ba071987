/*
 * Sends a push setting change, then fetches the profile setting again and stores it in AuthStore,
 * all on the IO dispatcher; failures go to catchApiError with ToastUtil::show.
 */
package com.velvoto.crucio.service

import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.ProfileApi
import com.velvoto.crucio.network.exception.catchApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import unnamed.ProfileSettingBean as ProfileSetting
import unnamed.ToastHelper as ToastUtil

suspend fun settingPushUpdate(setting: ProfileSetting) {
    flow {
        // single() throws unless exactly one response arrives, so a failed update skips the
        // refetch.
        ProfileApi.settingPushUpdate(setting).single()
        AuthStore.Companion.getInstance().updateProfileSetting(ProfileApi.profileSetting().single())
        emit(Unit)
    }.flowOn(Dispatchers.IO)
        .catchApiError(ToastUtil::show)
        .collect()
}
