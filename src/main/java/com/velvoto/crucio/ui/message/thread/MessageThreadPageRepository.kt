/*
 * Turns paged message-thread responses from MessageApi into lists of MessageThreadComposite
 * entries and merges them with lists already shown. Both fetch methods pass each response through
 * convertResponse, which first adds its threads, messages and users to the three shared maps and
 * then joins them by uuid. The maps only grow, and a later response replaces an entry with the
 * same uuid. refreshItems and appendUniqueItems then combine a new page with an old list, keeping
 * one entry per uuid where the two overlap.
 */
package com.velvoto.crucio.ui.message.thread

import androidx.collection.ArraySet
import unnamed.MessageBean
import unnamed.MessageThreadBean
import unnamed.MessageThreadPageResponse
import com.velvoto.crucio.network.api.MessageApi
import unnamed.MessageThreadComposite
import java.util.Collections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.paging.common.PageResult
import unnamed.UserBean

class MessageThreadPageRepository {
    /**
     * Synchronized maps because convertResponse writes to them from each collected flow. Nothing
     * in this class removes entries.
     */
    val threadBeans = Collections.synchronizedMap(HashMap<String, MessageThreadBean>())
    val messageBeans = Collections.synchronizedMap(HashMap<String, MessageBean>())
    val userBeans = Collections.synchronizedMap(HashMap<String, UserBean>())

    suspend fun getNextPageData(start: Int): Flow<PageResult<List<MessageThreadComposite>>> {
        return MessageApi.message(start)
            .map { response -> convertResponse(response) }
    }

    suspend fun getUpdatePageData(fetchCount: Int): Flow<PageResult<List<MessageThreadComposite>>> {
        return MessageApi.messageUpdate(fetchCount)
            .map { response -> convertResponse(response) }
    }

    // Keeps the order of oldList, swapping in fresh entries by uuid, then appends the entries that are new.
    fun refreshItems(
        oldPageComposite: PageResult<List<MessageThreadComposite>>,
        oldList: List<MessageThreadComposite>
    ): PageResult<List<MessageThreadComposite>> {
        // oldPageComposite holds the freshly loaded entries despite its name. For example, old
        // [A,B,C] and fresh [B',D] give [A,B',C,D].
        val list = oldPageComposite.data.toMutableList()
        val newMap = list.associateBy { it.uuid }
        val sameList = mutableListOf<MessageThreadComposite>()
        val allList = mutableListOf<MessageThreadComposite>()
        oldList.forEach { entry ->
            val newEntry = newMap[entry.uuid]
            if (newEntry != null) {
                sameList.add(newEntry)
                allList.add(newEntry)
            } else {
                allList.add(entry)
            }
        }
        if (sameList.isNotEmpty()) {
            // sameList holds the very objects taken from list, so this drops the fresh entries
            // already placed in order. Whatever is left is new.
            list.removeAll(sameList)
        }
        if (list.isNotEmpty()) {
            allList.addAll(list)
        }
        // The page key is the merged size written as a string.
        return PageResult(allList, allList.size.toString(), oldPageComposite.hasMore)
    }

    fun appendUniqueItems(
        pageComposite: PageResult<List<MessageThreadComposite>>,
        oldList: List<MessageThreadComposite>,
        hasMore: Boolean
    ): PageResult<List<MessageThreadComposite>> {
        val size = pageComposite.data.size
        // When oldList is no longer than the page, the page is returned as it is, with its own
        // hasMore and not the argument.
        if (oldList.size <= size) {
            return pageComposite
        }
        // The page entries come first, so on a duplicate uuid the page entry wins. For example,
        // page [B',D] and old [A,B,C,D,E] give [B',D,A,C,E].
        val list = pageComposite.data.toMutableList()
        list.addAll(oldList)

        val exist = ArraySet<String>()
        val allList = mutableListOf<MessageThreadComposite>()
        list.forEach { entry ->
            if (!exist.contains(entry.uuid)) {
                exist.add(entry.uuid)
                allList.add(entry)
            }
        }
        return PageResult(allList, allList.size.toString(), hasMore)
    }

    private fun convertResponse(response: MessageThreadPageResponse): PageResult<List<MessageThreadComposite>> {
        val newThreadBeans = response.messageThreadBeans.associateBy { it.uuid }
        this.threadBeans.putAll(newThreadBeans)

        val newMessageBeans = response.messageBeans.associateBy { it.uuid }
        this.messageBeans.putAll(newMessageBeans)

        val newUserBeans = response.users.associateBy { it.uuid }
        this.userBeans.putAll(newUserBeans)

        val commentEntryList = mutableListOf<MessageThreadComposite>()

        // Output follows the page's uuid order; uuids with no cached thread, or with an uncached
        // target user, are skipped (as MessageThreadPagingSource joins them).
        response.page.list
            .mapNotNull { this.threadBeans[it] }
            .filter {
                userBeans.containsKey(it.targetUserUuid)
            }
            .forEach { thread ->
                val message = if (thread.lastMessageUuid.isNullOrEmpty()) {
                    null
                } else {
                    this.messageBeans[thread.lastMessageUuid]
                }
                val targetUserBean = userBeans[thread.targetUserUuid] ?: UserBean()
                val entry = MessageThreadComposite(thread, targetUserBean, message)
                commentEntryList.add(entry)
            }

        return PageResult(commentEntryList, commentEntryList.size.toString(), response.page.hasMore)
    }
}
