package com.velvoto.crucio.ui.message.thread

import androidx.collection.ArraySet
import unnamed.MessageBean
import unnamed.MessageThreadBean
import bean.MessageThreadResponse
import com.velvoto.crucio.network.api.MessageApi
import unnamed.CommentEntry
import java.util.Collections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.paging.common.PageResult
import app.user.UserProfile

class MessageThreadPageRepository {
    /**
     * These caches persist across every converted page and are never cleared; a later response
     * overwrites entries with the same uuid.
     */
    val threadBeans = Collections.synchronizedMap(HashMap<String, MessageThreadBean>())
    val messageBeans = Collections.synchronizedMap(HashMap<String, MessageBean>())
    val userBeans = Collections.synchronizedMap(HashMap<String, UserProfile>())

    suspend fun getNextPageData(start: Int): Flow<PageResult<List<CommentEntry>>> {
        return MessageApi.message(start)
            .map { response -> convertResponse(response) }
    }

    suspend fun getUpdatePageData(fetchCount: Int): Flow<PageResult<List<CommentEntry>>> {
        return MessageApi.messageUpdate(fetchCount)
            .map { response -> convertResponse(response) }
    }

    // Keeps the order of oldList, swapping in fresh entries by uuid, then appends the entries that are new.
    fun refreshItems(
        oldPageComposite: PageResult<List<CommentEntry>>,
        oldList: List<CommentEntry>
    ): PageResult<List<CommentEntry>> {
        val list = oldPageComposite.data.toMutableList()
        // Keyed by uuid, so if the fresh page repeats a uuid, only its last entry is matched.
        val newMap = list.associateBy { it.uuid }
        val sameList = mutableListOf<CommentEntry>()
        val allList = mutableListOf<CommentEntry>()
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
            // sameList holds the same instances taken from list, so this removes exactly the
            // matched entries and leaves the ones missing from oldList to append.
            list.removeAll(sameList)
        }
        if (list.isNotEmpty()) {
            allList.addAll(list)
        }
        return PageResult(allList, allList.size.toString(), oldPageComposite.hasMore)
    }

    fun appendUniqueItems(
        pageComposite: PageResult<List<CommentEntry>>,
        oldList: List<CommentEntry>,
        hasMore: Boolean
    ): PageResult<List<CommentEntry>> {
        val size = pageComposite.data.size
        // If oldList is not longer than the fresh page, the fresh page is returned unchanged with
        // its own hasMore, and oldList is dropped.
        if (oldList.size <= size) {
            return pageComposite
        }
        val list = pageComposite.data.toMutableList()
        // Fresh entries come first, so on a shared uuid the fresh entry is kept and the old one is
        // skipped.
        list.addAll(oldList)

        val exist = ArraySet<String>()
        val allList = mutableListOf<CommentEntry>()
        list.forEach { entry ->
            if (!exist.contains(entry.uuid)) {
                exist.add(entry.uuid)
                allList.add(entry)
            }
        }
        return PageResult(allList, allList.size.toString(), hasMore)
    }

    private fun convertResponse(response: MessageThreadResponse): PageResult<List<CommentEntry>> {
        // The caches are merged before lookup, so threads can resolve beans from earlier pages
        // too.
        val newThreadBeans = response.messageThreadBeans.associateBy { it.uuid }
        this.threadBeans.putAll(newThreadBeans)

        val newMessageBeans = response.messageBeans.associateBy { it.uuid }
        this.messageBeans.putAll(newMessageBeans)

        val newUserBeans = response.users.associateBy { it.uuid }
        this.userBeans.putAll(newUserBeans)

        val commentEntryList = mutableListOf<CommentEntry>()

        // Output follows pagination.list order; uuids with no cached thread, or with an uncached
        // source or target user, are skipped.
        response.pagination.list
            .mapNotNull { this.threadBeans[it] }
            .filter {
                this.userBeans.containsKey(it.sourceUserUuid) && userBeans.containsKey(it.targetUserUuid)
            }
            .forEach { thread ->
                val message = if (thread.messageUuid.isNullOrEmpty()) {
                    null
                } else {
                    this.messageBeans[thread.messageUuid]
                }
                val sourceUserBean = userBeans[thread.sourceUserUuid] ?: UserProfile()
                val targetUserBean = userBeans[thread.targetUserUuid] ?: UserProfile()
                val entry = CommentEntry(thread, sourceUserBean, targetUserBean, message)
                commentEntryList.add(entry)
            }

        return PageResult(commentEntryList, commentEntryList.size.toString(), response.pagination.hasMore)
    }
}
