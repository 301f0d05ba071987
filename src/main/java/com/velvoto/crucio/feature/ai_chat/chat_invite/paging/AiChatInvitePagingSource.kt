/*
 * Loads cursor-paged invite entries. A subclass supplies fetchPage, and load runs it on the IO
 * dispatcher. load then joins each listed uuid to its character and that character's author, and
 * emits a page. Paging only moves forward, any exception becomes LoadResult.Error, and refresh
 * restarts from a null key.
 */
package com.velvoto.crucio.feature.ai_chat.chat_invite.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.AiChatInviteCharacter
import unnamed.InvitePageResult

abstract class AiChatInvitePagingSource : PagingSource<String, AiChatInviteCharacter>() {

    abstract suspend fun fetchPage(cursor: String?): InvitePageResult

    override suspend fun load(params: LoadParams<String>): LoadResult<String, AiChatInviteCharacter> {
        return try {
            withContext(Dispatchers.IO) {
                // params.key is null on the first load.
                val result = fetchPage(params.key)
                // Maps by uuid so the lookups below avoid scanning the lists. If uuids repeat, the
                // last entry wins.
                val users = result.users.associateBy { it.uuid }
                val characters = result.characters.associateBy { it.uuid }
                val pageData = result.page

                // Entries whose character or author is missing are skipped
                val enrichedList = pageData.list.mapNotNull { uuid ->
                    val character = characters[uuid]
                    val user = character?.let { users[it.authorUuid] }
                    if (character != null && user != null) {
                        AiChatInviteCharacter(character, user)
                    } else {
                        null
                    }
                }

                LoadResult.Page(
                    data = enrichedList,
                    prevKey = null,
                    nextKey = pageData.cursor.takeIf { pageData.hasMore }
                )
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * Returning null makes every refresh start again from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, AiChatInviteCharacter>): String? = null
}
