package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * Reads the reading orientation from the server (the user's when logged in, else the guest's) and
 * keeps it in AuthStore; failures leave the stored value as it is.
 */
internal suspend fun fetchReadOrientation() {
    UserApi.readingOrientation(AuthStore.getInstance().isLoggedIn)
        .flowOn(Dispatchers.IO)
        .catch { }
        .collect { AuthStore.getInstance().setOrientation(it.toString()) }
}
