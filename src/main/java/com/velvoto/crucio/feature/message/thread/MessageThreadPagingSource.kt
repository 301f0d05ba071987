/*
 * Loads pages of message threads from the server for Paging, keyed by a string offset. A refresh
 * starts at offset zero, while an append starts after the items currently held, which are read
 * through the snapshot lambda, and drops threads already present. Each server response is joined
 * into composite items by combine, and any exception is returned as a load error instead of being
 * thrown.
 */
package com.velvoto.crucio.feature.message.thread

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velvoto.crucio.api.MessageApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.withContext
import unnamed.MessageThreadComposite
import unnamed.MessageThreadPageResponse

class MessageThreadPagingSource(
    private val snapshot: () -> List<MessageThreadComposite>,
) : PagingSource<String, MessageThreadComposite>() {
    /**
     * Returning null means a refresh starts with no key, and load never reads the key anyway
     * because a refresh always uses offset zero.
     */
    override fun getRefreshKey(state: PagingState<String, MessageThreadComposite>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, MessageThreadComposite> {
        return withContext(Dispatchers.IO) {
            try {
                val list = snapshot()
                // The append offset is the size of the snapshot, so 20 loaded threads request
                // offset 20; the key in params is not consulted.
                val offset = if (params is LoadParams.Refresh) {
                    0
                } else {
                    list.count()
                }
                val serverData = MessageApi
                    .message(offset)
                    .single()

                val items = serverData
                    .combine()
                    .let {
                        if (params is LoadParams.Refresh) {
                            it
                        } else {
                            // Threads already in the snapshot are filtered out so the same thread
                            // is not listed twice.
                            val avoid = list.map { it.uuid }.toSet()
                            it.filter {
                                it.uuid !in avoid
                            }
                        }
                    }

                // The next key is the offset plus the number of ids in this page, set only when
                // the server reports more: offset 20 with 10 ids gives "30".
                val nextKey = serverData
                    .page
                    .takeIf {
                        it.hasMore
                    }
                    ?.run {
                        offset + this.list.count()
                    }
                    ?.run {
                        toString()
                    }
                // The previous key is null, so the list only grows forward.
                LoadResult.Page(items, null, nextKey)
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }
    }

    private companion object {
        // Joins each thread id of the page with its thread, target user and last message;
        // threads whose thread or target user is missing are dropped.
        fun MessageThreadPageResponse.combine(): List<MessageThreadComposite> {
            val threads = messageThreadBeans.associateBy { it.uuid }
            val messages = messageBeans.associateBy { it.uuid }
            val users = users.associateBy { it.uuid }
            return page.list
                .map { uuid ->
                    threads[uuid]?.let {
                        users[it.targetUserUuid]?.let { user ->
                            MessageThreadComposite(
                                messageThread = it,
                                targetUser = user,
                                lastMessage = it.lastMessageUuid?.run {
                                    messages[this]
                                }
                            )
                        }
                    }
                }
                .filterNotNull()
        }
    }
}
