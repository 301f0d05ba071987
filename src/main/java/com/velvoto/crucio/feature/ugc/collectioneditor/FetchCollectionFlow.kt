/*
 * Adapts a flow of collection responses into a flow of editable beans. Each collect call collects
 * the source again through a new FetchCollectionCollector, which is bound to that downstream
 * collector and the shared repository.
 */
package com.velvoto.crucio.feature.ugc.collectioneditor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcCollectionEditableBean
import unnamed.UgcCollectionResponse

class FetchCollectionFlow(
    private val source: Flow<UgcCollectionResponse>,
    private val repository: UgcCollectionEditor2Repository,
) : Flow<UgcCollectionEditableBean> {
    override suspend fun collect(collector: FlowCollector<UgcCollectionEditableBean>) {
        source.collect(FetchCollectionCollector(collector, repository))
    }
}
