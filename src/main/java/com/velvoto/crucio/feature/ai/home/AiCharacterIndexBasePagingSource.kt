/*
 * Turns cursor-paged responses from the subclass's apiRequest into banner and character rows for
 * Paging. Each load runs the request on the IO dispatcher, indexes users and characters by uuid,
 * then walks the page's ordered uuid list to pair each character with its author.
 */
package com.velvoto.crucio.feature.ai.home

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AiCharacterComposite
import unnamed.InvitePageResult
import unnamed.ListItem

/**
 * AI 角色 Index Page 的 Base PagingSource。
 *
 * - cursor 字符串分页：key=null → 首页（含 banner）；key=上一页返回的 cursor → 下一页。
 * - 子类实现 [apiRequest] 决定调用接口。
 */
abstract class AiCharacterIndexBasePagingSource : PagingSource<String, ListItem>() {

    /**
     * Returning null makes every refresh reload from the first page, banners included.
     */
    override fun getRefreshKey(state: PagingState<String, ListItem>): String? = null

    /** 子类实现：拉取一页 InvitePageResult。cursor = null 表示首页（同时拿 banners）。 */
    abstract suspend fun apiRequest(cursor: String?): InvitePageResult

    override suspend fun load(params: LoadParams<String>): LoadResult<String, ListItem> {
        return try {
            withContext(Dispatchers.IO) {
                val cursor = params.key
                val page = apiRequest(cursor)
                // With repeated uuids, associateBy keeps the last entry.
                val userMap = page.users.associateBy { it.uuid }
                val characterMap = page.characters.associateBy { it.uuid }
                val pageInfo = page.pageInfo

                val list = ArrayList<ListItem>()
                if (cursor == null && page.banners.isNotEmpty()) {
                    list.add(ListItem.Banners(page.banners))
                }
                for (uuid in pageInfo.list) {
                    // Listed uuids without a matching character are dropped, so a page can hold
                    // fewer rows than pageInfo.list; the author is null when missing from users.
                    val character = characterMap[uuid] ?: continue
                    list.add(
                        ListItem.Character(
                            AiCharacterComposite(character, userMap[character.authorUuid])
                        )
                    )
                }

                // Paging runs forward only, and a null nextKey ends it once hasMore is false.
                LoadResult.Page(
                    data = list,
                    prevKey = null,
                    nextKey = if (pageInfo.hasMore) pageInfo.cursor else null
                )
            }
        } catch (e: Exception) {
            // Any failure, including from apiRequest, becomes an error result instead of throwing.
            LoadResult.Error(e)
        }
    }
}
