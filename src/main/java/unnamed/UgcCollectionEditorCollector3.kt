/*
 * Flow collector that, on each Unit emission, reads the editable collection's other tag names from
 * the fragment's repository and submits them to the fragment's tag adapter.
 */
package unnamed

import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment
import kotlinx.coroutines.flow.FlowCollector

class UgcCollectionEditorCollector3(
    public val fragment: UgcCollectionEditorFragment,
) : FlowCollector<Unit> {
    public override suspend fun emit(`value`: Unit) {
        val tags: List<String> = fragment.repository.editable.otherTagNames
        fragment.tagAdapter.submitTags(tags)
    }
}
