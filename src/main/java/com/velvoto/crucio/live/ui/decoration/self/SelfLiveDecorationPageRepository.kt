/*
 * Loads one page of the signed-in user's own decorations of a given type and turns each API
 * response into a paging result. fetchData maps the API flow: it indexes decorations by uuid,
 * copies each record's expire time onto its decoration, then resolves the page's record uuids
 * through the records to decorations. firstPageLoaded and selectedDecoration are shared state that
 * changes only when isRest is true, so read them after such a flow has emitted.
 */
package com.velvoto.crucio.live.ui.decoration.self

import cb.Decoration
import com.velvoto.crucio.network.api.DecorationApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.paging.common.PagingResult
import ob.DecorationRecord

class SelfLiveDecorationPageRepository(_type: String) {
    val type: String = _type
    var firstPageLoaded: Boolean = false
    var selectedDecoration: Decoration? = null
    suspend fun fetchData(cursor: String?, isRest: Boolean): Flow<PagingResult<List<Decoration>>> =
        DecorationApi.selfDecorations(type, cursor).map { response ->
            val decorationMap = response.decorations.associateBy { decoration -> decoration.uuid }

            // The sequence is lazy, so onEach runs while associateBy consumes it, and expire times
            // are set before the page list is built; if two records share a uuid, the later one
            // wins.
            val decorationRecordMap = response.records.asSequence()
                .onEach(RecordApplier(decorationMap))
                .associateBy(DecorationRecord::uuid)
            // On a refresh, remember the selected decoration and mark the first page as loaded
            if (isRest) {
                // This becomes null when the selected uuid matches no decoration in this response.
                selectedDecoration = decorationMap[response.selectedDecorationUuid]
                firstPageLoaded = true
            }
            val pageInfo = response.page
            // Page entries are record uuids, and order is kept; an entry with no record, or whose
            // record has no decoration, is dropped, so [r1, r2, r3] with r2 unknown yields two
            // items.
            val decorationList = pageInfo.list.map { decorationRecordMap[it] }.mapNotNull { decorationRecord ->
                if (decorationRecord != null) {
                    decorationMap[decorationRecord.decorationUuid]
                } else {
                    null
                }
            }
            // Cursor and hasMore pass through unchanged for the next page request.
            PagingResult(decorationList, pageInfo.cursor, pageInfo.hasMore)
        }
    // Copies each record's expire time onto the decoration it refers to
    private class RecordApplier(private val decorations: Map<String, Decoration>) :
        (DecorationRecord) -> Unit {
        override fun invoke(decorationRecord: DecorationRecord) {
            val decoration = decorations[decorationRecord.decorationUuid]
            decoration?.expireTime = decorationRecord.expireTime
        }
    }
}
