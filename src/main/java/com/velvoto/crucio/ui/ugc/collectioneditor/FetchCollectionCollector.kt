/*
 * Reacts to each CollectionState emission by having the editor fragment re-render the collection;
 * the emitted state is not passed to it.
 */
package com.velvoto.crucio.ui.ugc.collectioneditor

import collection.CollectionState
import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment

class FetchCollectionCollector(private val fragment: UgcCollectionEditorFragment) : FlowCollector<CollectionState> {
    override suspend fun emit(value: CollectionState) {
        fragment.renderCollection()
    }
}
