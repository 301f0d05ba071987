/*
 * Maps raw HTTP responses to nullable profile card results by collecting the source through a
 * CardTypesCollector that wraps the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ProfileCardResponse

class CardTypesResponseFlow(@JvmField val source: Flow<Response>) : Flow<ProfileCardResponse?> {
    override suspend fun collect(collector: FlowCollector<ProfileCardResponse?>) {
        source.collect(collector = CardTypesCollector(collector))
    }
}
