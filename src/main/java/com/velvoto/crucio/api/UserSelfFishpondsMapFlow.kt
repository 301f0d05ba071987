/*
 * Exposes a response flow as a SelfFishponds flow; each collect runs the source once through a new
 * UserSelfFishpondsMapCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.MilerexPageResponse as SelfFishponds

internal class UserSelfFishpondsMapFlow(
    private val source: Flow<Response>,
) : Flow<SelfFishponds> {
    override suspend fun collect(collector: FlowCollector<SelfFishponds>) {
        source.collect(UserSelfFishpondsMapCollector(collector))
    }
}
