/*
 * Renames a card by sending the new name as a JSON body to the card's endpoint. It then reloads
 * the user and emits the refreshed character.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import li.etc.skyhttpclient.HttpClient
import unnamed.CharacterBean

/**
 * 卡片重命名流程
 * 发送重命名请求，然后重新加载用户数据并发出结果
 */
suspend fun renameCardFlow(
    cardUuid: String,
    name: String,
    collector: FlowCollector<CharacterBean>
) {
    val req = ApiUrl.builder("/v10/user/cards/$cardUuid")
        .buildJsonRequest(buildJsonObject {
            put("name", name)
        }.toString())

    // single() waits for exactly one checked response, so a failed rename throws here and the user
    // reload never runs.
    CardRenameMapFlow(HttpClient.execute(req)).single()
    currentCoroutineContext().ensureActive()

    val character = UserApi.loadUser(true).single()
    collector.emit(character)
}
