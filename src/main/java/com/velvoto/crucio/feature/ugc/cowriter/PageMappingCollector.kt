/*
 * Turns each co-writers response into one page: it pairs the listed user uuids with their user
 * records and passes the cursor and hasMore flag downstream.
 */
package com.velvoto.crucio.feature.ugc.cowriter

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CoWriterComposite
import unnamed.UgcCoWritersResponse
import unnamed.ValueHolder

class PageMappingCollector(
    private val downstream: FlowCollector<ValueHolder<List<CoWriterComposite>>>,
    private val repository: CoWriteManagerRepository
) : FlowCollector<UgcCoWritersResponse> {
    override suspend fun emit(value: UgcCoWritersResponse) {
        val page = value.page
        val userMap = value.users.associateBy { it.uuid }
        // Holds the collection that matches repository.collectionUuid, and its authorUuid tags
        // every row; requireNotNull throws IllegalArgumentException if the response lacks it.
        val collectionUuid = requireNotNull(value.collections.firstOrNull { it.uuid == repository.collectionUuid })

        val list = page.list.map { userUuid ->
            userMap[userUuid]?.let { userBean ->
                CoWriterComposite(
                    user = userBean,
                    authorUuid = collectionUuid.authorUuid
                )
            }
        }.filterNotNull()

        downstream.emit(
            ValueHolder(list, page.cursor, page.hasMore)
        )
    }
}
