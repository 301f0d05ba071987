/*
 * When a user is logged in, calls the login profile update endpoint and waits for its single
 * result, which is discarded.
 */
package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.single
import unnamed.SuspendTask

class UpdateLoginProfileWorker:SuspendTask{
    override suspend fun execute() {
        if(!AuthStore.instance.isLoggedIn)return
        UserApi.updateLoginProfile().single()
    }

}
