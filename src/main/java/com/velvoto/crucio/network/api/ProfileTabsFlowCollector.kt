/*
 * Parses every Response it is given into ProfileTabs through ResponseParser and forwards the
 * result to the wrapped collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.ProfileTabResponse as ProfileTabs

class ProfileTabsFlowCollector(private val collector: FlowCollector<ProfileTabs>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parseData(value, ProfileTabs::class.java))
    }
}
