/*
 * Parses each raw response into a tab response and forwards it to the wrapped collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser
import unnamed.ProfileTabResponse as ProfileTabs

class ProfileTabsCollector(
    private val collector: FlowCollector<ProfileTabs>
) : FlowCollector<Response> {

    /**
     * A parse exception escapes emit and stops the upstream collect.
     */
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parse(value, ProfileTabs::class.java)
        collector.emit(result)
    }
}
