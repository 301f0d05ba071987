/*
 * Pages a message thread's chat items: a refresh fetches the thread's first page, and each prepend
 * fetches history keyed by a uuid from the previous page. Both responses go through buildItems,
 * which joins message uuids to their messages, senders and AI characters. Any exception, including
 * the one for Append, becomes LoadResult.Error.
 */
package com.velvoto.crucio.feature.message.detail2.pager

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velvoto.crucio.api.MessageApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.withContext
import unnamed.ChatMessage2
import unnamed.MessageDetailResponse
import unnamed.PageDataSource
import unnamed.AiCharacterBean
import unnamed.MessageBean
import unnamed.UserBean

/**
 * 消息详情分页源。
 *
 * @property threadUuid 消息串 UUID
 *
 * 加载更早的消息（prepend 方向）时，key 为本页 uuid 列表的最后一项。
 */
open class MessagePagingSource(
    private val threadUuid: String
) : PagingSource<String, ChatMessage2>() {
    /**
     * Returning null makes every refresh restart at the first page rather than near the current
     * scroll position.
     */
    override fun getRefreshKey(state: PagingState<String, ChatMessage2>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, ChatMessage2> = withContext(Dispatchers.IO) {
        return@withContext try {
            val response: MessageDetailResponse = when (params) {
                is LoadParams.Refresh -> {
                    // single() expects the flow to emit exactly one response; an empty or
                    // multi-value flow throws and ends up as LoadResult.Error.
                    MessageApi.messageThread2(threadUuid).single().apply {
                        // Only refresh responses reach onResponseLoaded; history pages loaded by
                        // prepend never do.
                        onResponseLoaded(this)
                    }
                }

                is LoadParams.Prepend -> {
                    MessageApi.messageThreadHistory2(threadUuid, params.key).single()
                }

                is LoadParams.Append -> throw IllegalStateException("Append not supported")
            }

            val list = buildItems(response)

            val nextPageKey = response.messageUuids.lastOrNull()
            // When the response reports no more history, prevKey is null and Paging stops
            // prepending; otherwise the last uuid is the next history key, e.g. uuids [m9, m8, m7]
            // give key m7.
            val prevPageKey = if (!response.hasMore()) {
                null
            } else {
                nextPageKey
            }

            // nextKey stays null, so Paging never requests an Append load.
            LoadResult.Page(
                data = list,
                prevKey = prevPageKey,
                nextKey = null
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * Empty by default; subclasses override it to observe the refresh response, which runs on the
     * IO dispatcher before items are built.
     */
    open fun onResponseLoaded(response: MessageDetailResponse) {
    }

    companion object {
        fun buildItems(response: PageDataSource): List<ChatMessage2> {
            // The page's groups (PageDataSource): users, AI characters, message uuids, messages.
            val users = response.primaryItems.filterIsInstance<UserBean>().associateBy { it.uuid }
            val messages = response.extraItems.filterIsInstance<MessageBean>().associateBy { it.uuid }
            val aiCharacters = response.secondaryItems.filterIsInstance<AiCharacterBean>().associateBy { it.uuid }

            // Uuids are reversed, so [c, b, a] yields items a, b, c; a uuid whose message or
            // sender is missing is dropped.
            return response.tertiaryItems.filterIsInstance<String>().reversed().mapNotNull { uuid ->
                val message = messages[uuid] ?: return@mapNotNull null
                val user = users[message.fromUserUuid] ?: return@mapNotNull null
                val aiCharacterUuid = message.aiCharacterUuid
                when (message.type) {
                    "image" -> {
                        ChatMessage2.ImageMessage(message, user)
                    }

                    "audio" -> {
                        ChatMessage2.AudioMessage(message, user)
                    }

                    "action" -> {
                        ChatMessage2.ActionMessage(message, user)
                    }

                    "ai_character" ->{
                        // A null, empty or unknown character uuid makes an ai_character message
                        // fall back to a plain TextMessage.
                        val aiCharacter = aiCharacterUuid
                            ?.takeIf { s -> s.isNotEmpty() }
                            ?.let { aiCharacters[it] }
                        if (aiCharacter == null) {
                            ChatMessage2.TextMessage(message, user)
                        } else {
                            ChatMessage2.AiCharacterMessage(message, user, aiCharacter)
                        }
                    }

                    else -> {
                        ChatMessage2.TextMessage(message, user)
                    }
                }
            }
        }
    }
}
