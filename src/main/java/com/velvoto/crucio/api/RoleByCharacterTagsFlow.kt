/*
 * Adapts a flow of HTTP responses into a flow of CharacterTagData by routing each response through
 * RoleByCharacterTagsCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.CharacterTagData

class RoleByCharacterTagsFlow(private val flow: Flow<Response>) : Flow<CharacterTagData> {
    override suspend fun collect(collector: FlowCollector<CharacterTagData>) {
        flow.collect(RoleByCharacterTagsCollector(collector))
    }

}
