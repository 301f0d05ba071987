/*
 * Loads one page of chat characters and, on success, appends its items to chatCharacterList;
 * unlike the AI character load, the page info and cursor are ignored.
 */
package com.velvoto.crucio.ui.profile.detail.self

import com.velvoto.crucio.network.api.AiApi
import k8.PageInfo
import li.etc.paging.common.PagingData
import kotlinx.coroutines.flow.single
import unnamed.AiCharacterComposite

internal suspend fun SelfRepository.loadChatCharacters(): Result<Pair<PagingData<List<AiCharacterComposite>>, PageInfo>> {
    val result = runCatching {
        AiApi.getChatCharacters(null, 10).single()
    }

    result.exceptionOrNull()?.printStackTrace()

    return result.onSuccess {
        chatCharacterList.addAll(it.first.data)
    }
}
