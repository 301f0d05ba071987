/*
 * Turns one page response into display items: skins and users are indexed by uuid, and each page
 * uuid is resolved in page order. The items, with the page's cursor and hasMore, go downstream
 * paired with the original response.
 */
package com.velvoto.crucio.feature.ai.skin.page

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiSkinComposite
import unnamed.AiSkinPageResponse as ResponseData
import unnamed.ValueHolder

// Resolves each skin uuid of the page to its skin and author; entries missing either are dropped
class ItemPairMapper(
    private val downstream: FlowCollector<Pair<ValueHolder<List<AiSkinComposite>>, ResponseData>>
) : FlowCollector<ResponseData> {

    override suspend fun emit(value: ResponseData) {
        val (page, skins, users) = value
        // If two skins share a uuid, associateBy keeps the last one.
        val skinMap = skins.associateBy { it.uuid }
        val userMap = users.associateBy { it.uuid }
        val items = page.list.mapNotNull { skinUUID ->
            val skin = skinMap[skinUUID]
            val user = skin?.let { userMap[it.authorUuid] }
            if (skin != null && user != null) AiSkinComposite(skin, user) else null
        }
        downstream.emit(ValueHolder(items, page.cursor, page.hasMore) to value)
    }
}
