/*
 * Loads one page of AI characters; on success it saves the page's next cursor and appends its
 * items to characterList.
 */
package com.velvoto.crucio.ui.profile.detail.self

import com.velvoto.crucio.network.api.AiApi
import k8.PageInfo
import li.etc.paging.common.PagingData
import kotlinx.coroutines.flow.single
import unnamed.AiCharacterComposite

internal suspend fun SelfRepository.loadAiCharacters(): Result<Pair<PagingData<List<AiCharacterComposite>>, PageInfo>> {
    val result = runCatching {
        // single() fails if the flow emits no value or more than one.
        AiApi.getAiCharacters(null, 10).single()
    }

    result.exceptionOrNull()?.printStackTrace()

    return result.onSuccess {
        updateCursor(it.second.nextCursor)
        characterList.addAll(it.first.data)
    }
}
