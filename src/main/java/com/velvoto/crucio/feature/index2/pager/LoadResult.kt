/*
 * Page load outcome: data with an optional next cursor, or a thrown error.
 */
package com.velvoto.crucio.feature.index2.pager

sealed class LoadResult {
    data class Page(
        val data: Any?,
        val nextCursor: String? = null
    ) : LoadResult()

    data class Error(val throwable: Throwable) : LoadResult()
}
