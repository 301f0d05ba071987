/*
 * For logged-in users, fetches the current decoration theme and passes each emission to
 * DecorationThemeCollector.INSTANCE. Errors go to decorationCheckCurrentThemeError, so the task
 * still completes normally.
 */
package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.DecorationApi
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.catch
import unnamed.DecorationThemeCollector
import unnamed.ServiceTask

class DecorationCheckCurrentTheme : ServiceTask {
    override suspend fun execute() {
        if (!AuthStore.getInstance().isLoggedIn) {
            // 只检查登录用户的主题信息
            return
        }

        DecorationApi.decorationCurrentTheme().catch { cause ->
            decorationCheckCurrentThemeError(cause)
        }.collect(DecorationThemeCollector.INSTANCE)
    }
}
