/*
 * Identifies which page of reader dialogs to load: pages starting at a given dialog uuid, the
 * latest page, or a reread.
 */
package com.velvoto.crucio.feature.story3.reader.paging

sealed class PagingKey {
    data class DialogUuid(val uuid: String) : PagingKey()
    data object Latest : PagingKey()
    data object Reread : PagingKey()
}
