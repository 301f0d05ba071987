/*
 * Adapts a collector of ProfileInfo to accept raw OkHttp responses, parsing each response before
 * passing it on.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileEditNameTipBean as ProfileInfo
import lc.ResponseParser
import okhttp3.Response

class UpdateNameInfoMapCollector(private val collector: FlowCollector<ProfileInfo>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // ResponseParser builds a ProfileInfo from the response body; this is emitted downstream
        // unchanged.
        val data = ResponseParser.parseData(value, ProfileInfo::class.java)
        collector.emit(data)
    }
}
