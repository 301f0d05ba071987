package com.velvoto.crucio.feature.setting.account

import com.velvoto.crucio.api.AccountApi
import com.velvoto.crucio.api.UserApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.UserAccountBean

class AccountSettingRepository {
    var settings: UserAccountBean? = null
        private set

    suspend fun fetchAccountInfo(): Flow<Unit> {
        return flow {
            // A failed request is logged and swallowed, so settings becomes null and the flow
            // still emits once.
            val response = runCatching {
                AccountApi.account().single()
            }.onFailure {
                it.printStackTrace()
            }.getOrNull()
            settings = response
            emit(Unit)
        }
    }

    fun hasAccountInfo(): Boolean {
        return settings != null
    }

    suspend fun fetchVerificationDetail() = AccountApi.verificationDetail()

    fun hasQqBinding(): Boolean {
        // True only when info is loaded and the value is non-empty; a null settings reads as
        // unbound.
        return settings?.qq?.isNullOrEmpty() == false
    }

    fun hasWeixinBinding(): Boolean {
        return settings?.weixin?.isNullOrEmpty() == false
    }

    fun hasPhoneBinding(): Boolean {
        return settings?.mobile?.isNullOrEmpty() == false
    }

    suspend fun unbind(client: String): Flow<Unit> {
        return flow {
            when (client) {
                "qq" -> UserApi.unbindQQRequest()
                "weixin" -> UserApi.unbindWeixinRequest()
                else -> throw IllegalAccessError("不支持的绑定类型 $client")
            }.single()

            // Skips the refresh if the collector was cancelled after the unbind call returned.
            currentCoroutineContext().ensureActive()

            // Reloads settings so the binding checks reflect the unbind before the flow emits.
            fetchAccountInfo().single()

            emit(Unit)
        }
    }
}
