/*
 * Starts an info load by delegating to the paging source's onLoadStart hook.
 */
package com.velvoto.crucio.feature.story3.reader.paging

internal suspend fun Story3PagingSource.onLoadInfoStart(uuid: String) {
    onLoadStart()
}
