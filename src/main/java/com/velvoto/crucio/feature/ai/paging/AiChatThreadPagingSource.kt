/*
 * Loads AI chat threads for Paging in forward-only pages, keyed by a string cursor, with each
 * request made through AiChatApi on the IO dispatcher. Each page lists chat uuids, and these are
 * turned into AiChatThreadModel items using the chat info and character data in the same response.
 * Uuids that cannot be turned into items are dropped. The pinned uuids recorded on the first load
 * stay in pinnedKeys for this instance, so later pages skip those chats.
 */
package com.velvoto.crucio.feature.ai.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.data.ai_chat.internal.AiChatResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.withContext
import unnamed.AiCharacterBean
import unnamed.AiChatInfo2Bean
import unnamed.AiChatThreadModel

class AiChatThreadPagingSource @JvmOverloads constructor(
    private val showPinned: Boolean = true,
    private val chatType: String? = null,
) : PagingSource<String, AiChatThreadModel>() {

    /**
     * Cleared and refilled only by a load with a null key while showPinned is true.
     */
    private val pinnedKeys = mutableSetOf<String>()

    /**
     * Returning null makes every refresh restart from a null key, which also rebuilds the pinned
     * set.
     */
    override fun getRefreshKey(state: PagingState<String, AiChatThreadModel>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, AiChatThreadModel> = try {
        val initialLoad = params.key == null
        withContext(Dispatchers.IO) {
            // single() throws unless the flow emits exactly one response, and the catch below
            // turns that into an error result.
            val response = AiChatApi.getChats(count = params.loadSize, cursor = params.key, chatType = chatType).single()
            val page = response.page
            val pinnedPage = response.pinnedPage
            val characterMap = response.aiCharacters.associateBy { it.uuid }
            val chatInfoMap = response.chatInfos.associateBy { it.uuid }

            val items = buildList {
                // Pinned chats only come with the first page; remember them so the regular list skips them
                if (initialLoad && showPinned) {
                    pinnedKeys.clear()
                    pinnedPage?.list?.forEach { uuid ->
                        val item = buildItem(uuid, true, chatInfoMap, characterMap)
                        if (item != null) {
                            add(item)
                            pinnedKeys.add(uuid)
                        }
                    }
                }

                page.list.forEach { uuid ->
                    if (uuid !in pinnedKeys) {
                        buildItem(uuid, false, chatInfoMap, characterMap)?.let { add(it) }
                    }
                }
            }

            // There is never a previous key, and nextKey is null once hasMore is false, which ends
            // appends.
            LoadResult.Page(
                data = items,
                prevKey = null,
                nextKey = if (page.hasMore) page.cursor else null,
            )
        }
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    private fun buildItem(
        uuid: String,
        isPinned: Boolean,
        chatInfoMap: Map<String, AiChatInfo2Bean>,
        characterMap: Map<String, AiCharacterBean>,
    ): AiChatThreadModel? {
        val chatInfo = chatInfoMap[uuid] ?: return null
        // Example: a group with member A active and member B inactive yields only A's character,
        // if A is in the map.
        val characters = when (chatInfo.chatType) {
            "single" -> chatInfo.characterUuid?.let { characterUuid ->
                characterMap[characterUuid]?.let { listOf(it) }
            }
            "group" -> chatInfo.members
                .filter { it.status == "active" }
                .mapNotNull { characterMap[it.aiCharacterUuid] }
            else -> null
        }
        // An empty result drops the chat, so a page can hold fewer items than loadSize.
        if (characters.isNullOrEmpty()) {
            return null
        }
        return AiChatThreadModel(
            info = AiChatResponse(
                chatInfo = chatInfo,
                aiCharacters = characters,
            ),
            isPinned = isPinned,
        )
    }
}
