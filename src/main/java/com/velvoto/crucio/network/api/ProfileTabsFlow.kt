/*
 * Wraps a response flow so each collection parses responses into tab responses through
 * ProfileTabsCollector, lazily and once per collect call.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ProfileTabResponse as ProfileTabs

class ProfileTabsFlow(
    private val flow: Flow<Response>
) : Flow<ProfileTabs> {

    override suspend fun collect(collector: FlowCollector<ProfileTabs>) {
        flow.collect(ProfileTabsCollector(collector))
    }
}
