package com.velvoto.crucio.base.instances

import com.velvoto.crucio.api.PushApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

object PushRegistration {
    /**
     * Sends the registration id to the endpoint of the device's push channel (PushRegistrar's
     * channelType: 0 Xiaomi, 1 vivo, 2 OPPO, 3 Huawei, 4 Honor). Once the server answers, the store
     * counts as registered, so registerPush(false) does not send it again; a failure is logged and
     * leaves it unregistered for a later try.
     */
    suspend fun pushRegistration(authStore: AuthStore, pushType: Int, registrationId: String) {
        val flow: Flow<*> = when (pushType) {
            0 -> PushApi.registerXiaomi(registrationId)
            1 -> PushApi.registerVivo(registrationId)
            2 -> PushApi.registerOppo(registrationId)
            3 -> PushApi.registerHuawei(registrationId)
            4 -> PushApi.registerHonor(registrationId)
            else -> return
        }
        flow.flowOn(Dispatchers.IO)
            .catch { it.printStackTrace() }
            .collect { authStore.pushRegistered = true }
    }
}
