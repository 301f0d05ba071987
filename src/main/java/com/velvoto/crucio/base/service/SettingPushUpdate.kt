/*
 * Pushes a changed push setting to the server, then refreshes AuthStore's copy by fetching the
 * profile setting again, all on the IO dispatcher.
 */
package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.base.network.exception.catchApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import unnamed.ProfileSettingBean as ProfileSetting
import unnamed.ToastHelper

internal suspend fun settingPushUpdate(setting: ProfileSetting) = flow {
    ProfileApi.settingPushUpdate(setting).single()
    // Runs only after the update call succeeds; fetch errors are caught inside
    // profileSettingUpdate, so they never reach the toast handler.
    profileSettingUpdate()
    emit(Unit)
}.flowOn(Dispatchers.IO)
    .catchApiError { ToastHelper.show(it) }
    .collect()
