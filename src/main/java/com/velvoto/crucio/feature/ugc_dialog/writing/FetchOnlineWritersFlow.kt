/*
 * Adapts a WritersResponse flow into a character-list flow: each collect collects upstream through
 * FetchOnlineWritersCollector, one list per response.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CharacterBean
import unnamed.WritersResponse

/**
 * 接收 [WritersResponse] 输出 List<[CharacterBean]>
 *
 */
class FetchOnlineWritersFlow(private val upstream: Flow<WritersResponse>) : Flow<List<CharacterBean>> {

    override suspend fun collect(collector: FlowCollector<List<CharacterBean>>) {
        upstream.collect(FetchOnlineWritersCollector(collector))
    }
}
