/*
 * Receives the ProfileInfoBean values that a flow produces, as a FlowCollector. It keeps the
 * ResourceHolder it is built with, and FetchAccountInfoAction uses it for the updated login
 * profile.
 */
package com.velvoto.crucio.feature.setting.account

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileInfoBean
import unnamed.ResourceHolder

class AccountInfoCollector(private val resource: ResourceHolder) : FlowCollector<ProfileInfoBean> {
    // Every result ends in a NullPointerException here.
    override suspend fun emit(value: ProfileInfoBean) {
        throw NullPointerException()
    }
}
