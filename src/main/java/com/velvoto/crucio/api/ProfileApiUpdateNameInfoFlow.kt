/*
 * Adapts a flow of responses into a flow of name-tip beans by wrapping each downstream collector
 * in ProfileApiUpdateNameInfoCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ProfileEditNameTipBean

/**
 * ProfileApi的 updateNameInfo()
 */
class ProfileApiUpdateNameInfoFlow(private val upstream: Flow<Response>) : Flow<ProfileEditNameTipBean> {
    override suspend fun collect(collector: FlowCollector<ProfileEditNameTipBean>) {
        upstream.collect(ProfileApiUpdateNameInfoCollector(collector))
    }
}
