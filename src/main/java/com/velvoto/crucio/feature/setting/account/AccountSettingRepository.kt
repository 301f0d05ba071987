package com.velvoto.crucio.feature.setting.account

import com.velvoto.crucio.api.AccountApi
import com.velvoto.crucio.api.UserApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.AccountInfo

class AccountSettingRepository {
    var accountInfo: AccountInfo? = null
        private set

    suspend fun fetchAccountInfo(): Flow<Unit> {
        return flow {
            // A failed request is logged and swallowed, so accountInfo becomes null and the flow
            // still emits once.
            val response = runCatching {
                UserApi.fetchAccountInfo().single()
            }.onFailure {
                it.printStackTrace()
            }.getOrNull()
            accountInfo = response?.accountInfo
            emit(Unit)
        }
    }

    fun hasAccountInfo(): Boolean {
        return accountInfo != null
    }

    suspend fun fetchAccountStatus() = AccountApi.fetchAccountStatus()

    fun hasQqBinding(): Boolean {
        // True only when info is loaded and the value is non-empty; a null accountInfo reads as
        // unbound.
        return accountInfo?.qq?.isNullOrEmpty() == false
    }

    fun hasWeixinBinding(): Boolean {
        return accountInfo?.weixin?.isNullOrEmpty() == false
    }

    fun hasPhoneBinding(): Boolean {
        return accountInfo?.phone?.isNullOrEmpty() == false
    }

    suspend fun unbind(client: String): Flow<Unit> {
        return flow {
            when (client) {
                "qq" -> UserApi.unbindQq()
                "weixin" -> UserApi.unbindWeixin()
                else -> throw IllegalAccessError("不支持的绑定类型 $client")
            }.single()

            // Skips the refresh if the collector was cancelled after the unbind call returned.
            currentCoroutineContext().ensureActive()

            // Reloads accountInfo so the binding checks reflect the unbind before the flow emits.
            fetchAccountInfo().single()

            emit(Unit)
        }
    }
}
