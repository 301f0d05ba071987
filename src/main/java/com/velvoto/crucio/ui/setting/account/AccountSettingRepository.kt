/*
 * Caches the signed-in account's AccountInfo and exposes it through the has* checks.
 * fetchAccountInfo and unbind return cold flows that update account only when they are collected,
 * then emit Unit as a completion signal. Callers should therefore read the checks after
 * collection.
 */
package com.velvoto.crucio.ui.setting.account

import com.velvoto.crucio.network.api.AccountApi
import com.velvoto.crucio.network.api.UserApi
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import model.AccountInfo

class AccountSettingRepository {
    var account: AccountInfo? = null
        private set

    suspend fun fetchAccountInfo() = flow {
        val accountInfo = try {
            UserApi.getAccountInfo().single()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        account = accountInfo?.accountInfo
        emit(Unit)
    }

    fun hasAccount(): Boolean {
        return account != null
    }

    suspend fun fetchAccountItems() = AccountApi.getAccountItems()

    fun hasUsername(): Boolean {
        return !account?.username.isNullOrEmpty()
    }

    fun hasEmail(): Boolean {
        return !account?.email.isNullOrEmpty()
    }

    fun hasPhone(): Boolean {
        return !account?.phone.isNullOrEmpty()
    }

    suspend fun unbind(client: String) = flow {
        when (client) {
            "qq" -> UserApi.unbindQq().single()
            "weixin" -> UserApi.unbindWeixin().single()
            else -> return@flow
        }
        account = UserApi.getAccountInfo().single().accountInfo
        emit(Unit)
    }
}
