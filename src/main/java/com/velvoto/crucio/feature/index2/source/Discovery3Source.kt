/*
 * Builds one page of items: the first request (null cursor) puts the header items in front, and
 * the rest come from the tab source, which skips empty pages while its cursor keeps moving.
 */
package com.velvoto.crucio.feature.index2.source

import com.velvoto.crucio.feature.index2.pager.LoadResult

internal class Discovery3Source {
    private var headers: List<Any>? = null
    private var tabSource: Index2CategoryModulesSource? = null

    suspend fun load(cursor: String?): LoadResult {
        if (cursor == null && tabSource == null) {
            resolveHeader()
        }

        val prepend = if (cursor == null) headers.orEmpty() else emptyList()
        // With no tab source, the page holds only the headers and has a null next cursor, which
        // ends paging.
        val source = tabSource ?: return LoadResult.Page(prepend, null)

        var currentCursor = cursor
        while (true) {
            when (val result = source.requestToken(currentCursor)) {
                is LoadResult.Error -> return LoadResult.Error(result.throwable)
                is LoadResult.Page -> {
                    val items = result.data as List<Any?>
                    val next = result.nextCursor
                    // Skip empty pages as long as the cursor keeps advancing
                    if (items.isEmpty() && next != null && next != currentCursor) {
                        currentCursor = next
                        continue
                    }
                    // An empty page whose cursor is null or unchanged is returned here, so the
                    // loop stops. Example: headers [h1] and page [a] with next cursor "c2" give
                    // [h1, a] and "c2".
                    return LoadResult.Page(prepend + items, next)
                }
            }
        }
    }

    // Runs on the first page while no tab source is set yet
    private suspend fun resolveHeader() {

    }
}
