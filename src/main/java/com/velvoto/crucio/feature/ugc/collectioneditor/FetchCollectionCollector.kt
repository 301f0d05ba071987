/*
 * Turns each fetched collection response into the editable bean that the editor shows, and writes
 * shared state into the repository along the way. For every response, it selects the collection
 * whose uuid matches currentUgcCollectionUuid. It rebuilds the tag name lists and tag lookup maps
 * under the keys doujin, female and male. It builds a fresh editable copy only the first time, so
 * later responses keep the user's edits. Finally it forwards repository.editableCollection
 * downstream.
 */
package com.velvoto.crucio.feature.ugc.collectioneditor

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcCollectionEditableBean
import unnamed.UgcCollectionResponse

class FetchCollectionCollector(
    private val downstream: FlowCollector<UgcCollectionEditableBean>,
    private val repository: UgcCollectionEditor2Repository,
) : FlowCollector<UgcCollectionResponse> {
    override suspend fun emit(value: UgcCollectionResponse) {
        // If no collection matches, requireNotNull throws IllegalArgumentException, which ends the
        // collection of the flow with that error.
        val collectionBean = requireNotNull(value.ugcCollections.firstOrNull { it.uuid == value.currentUgcCollectionUuid })
        val existedTopTagName = collectionBean.topTagName
        repository.collection = collectionBean
        repository.collectionUuid = collectionBean.uuid
        val tagRelationBean = value.tagRelationBean
        repository.tagRelations.apply {
            // tagNames must be refilled before getCollectionGender reads it below. mapNotNull
            // drops relations whose topTagName is null.
            repository.tagNames.apply {
                clear()
                put("doujin", tagRelationBean.doujins.mapNotNull { it.topTagName })
                put("female", tagRelationBean.originalBean.females.mapNotNull { it.topTagName })
                put("male", tagRelationBean.originalBean.males.mapNotNull { it.topTagName })
            }
            clear()
            // associateBy keeps the last relation for each topTagName, and all relations with a
            // null name share the single null key.
            put("doujin", tagRelationBean.doujins.associateBy { it.topTagName })
            put("female", tagRelationBean.originalBean.females.associateBy { it.topTagName })
            put("male", tagRelationBean.originalBean.males.associateBy { it.topTagName })
        }
        // 第一次进入集子编辑页
        if (repository.editableCollection.internalIsCollectionCopied != true) {
            repository.editableCollection = UgcCollectionEditableBean().apply {
                val genderType = UgcCollectionEditor2Repository.getCollectionGender(existedTopTagName, repository.tagNames)
                internalIsCollectionCopied = true
                // Local cover data is cleared; only the remote cover uuid carries over from the
                // fetched collection.
                internalCoverPath = null
                internalCoverRemoteUuid = collectionBean.coverUuid
                internalGender = genderType
                coverBase64 = null
                name = collectionBean.name
                desc = collectionBean.desc
                intro = collectionBean.intro
                creationType = collectionBean.creationType
                topTagName = existedTopTagName
                subTagName = collectionBean.subTagName
                otherTagNames = collectionBean.otherTagNames
                isOriginal = collectionBean.isOriginal
                enrollActUgcSupport = collectionBean.enrollActUgcSupport
            }
        }
        // This emits the repository's bean whether it was just built or already existed.
        downstream.emit(repository.editableCollection)
    }
}
