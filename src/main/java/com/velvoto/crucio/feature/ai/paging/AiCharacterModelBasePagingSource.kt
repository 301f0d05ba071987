/*
 * A forward-only paging source keyed by a string cursor. Each load runs the subclass's fetchPage
 * on the IO dispatcher, then calls onPageLoaded with the raw result. Next it joins the page's
 * ordered id list with the returned characters and users, and lets transformItem drop or replace
 * each item. Any exception from these steps becomes a LoadResult.Error rather than a thrown error.
 * Subclasses must implement fetchPage; the two hooks default to doing nothing and to passing items
 * through.
 */
package com.velvoto.crucio.feature.ai.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AiCharacterComposite
import unnamed.InvitePageResult

abstract class AiCharacterModelBasePagingSource : PagingSource<String, AiCharacterComposite>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, AiCharacterComposite> {
        return try {
            // The key is null on the first load and on every refresh, so fetchPage must treat null
            // as the start.
            val cursor = params.key
            withContext(Dispatchers.IO) {
                val pageResult = fetchPage(cursor)

                onPageLoaded(pageResult)

                // With associateBy, the last entry wins when a uuid repeats.
                val users = pageResult.users.associateBy { it.uuid }
                val characters = pageResult.characters.associateBy { it.uuid }

                // The order follows page.list. An id with no matching character is skipped, a
                // missing author gives a null author, and a null from transformItem drops the
                // item.
                val data = pageResult.page.list.mapNotNull {
                    characters[it]?.let { character ->
                        AiCharacterComposite(character, users[character.authorUuid])
                    }?.let { composite ->
                        transformItem(composite)
                    }
                }

                LoadResult.Page(
                    data = data,
                    prevKey = null,
                    nextKey = if (pageResult.page.hasMore) pageResult.page.cursor else null
                )
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    abstract suspend fun fetchPage(cursor: String?): InvitePageResult

    open suspend fun onPageLoaded(pageResult: InvitePageResult) {
    }

    open suspend fun transformItem(composite: AiCharacterComposite): AiCharacterComposite? {
        return composite
    }

    /**
     * Returning null makes every refresh restart from the first page rather than from the current
     * scroll position.
     */
    override fun getRefreshKey(state: PagingState<String, AiCharacterComposite>): String? {
        return null
    }
}
