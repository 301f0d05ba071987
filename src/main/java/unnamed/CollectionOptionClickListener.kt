/*
 * Handles a pick from a tag choice dialog in the collection editor. Mode 0 sets the top tag, and
 * any other mode sets the sub tag. Either path writes into the fragment's repository.editable and
 * then calls the view model's creationTagsUpdate.
 */
package unnamed

import android.content.DialogInterface
import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment

class CollectionOptionClickListener(
    val options: List<String>,
    val currentValue: String?,
    val fragment: UgcCollectionEditorFragment,
    val mode: Byte
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0.toByte() -> {
                val selected = options[which]
                // Picking the value that is already current does nothing, so no tag refresh fires.
                if (currentValue != selected) {
                    // Changing the primary option invalidates the secondary one
                    fragment.repository.editable.topTagName = selected
                    fragment.repository.editable.subTagName = null
                    fragment.viewModel.creationTagsUpdate()
                }
            }

            else -> {
                val selected = options[which]
                if (currentValue != selected) {
                    fragment.repository.editable.subTagName = selected
                    fragment.viewModel.creationTagsUpdate()
                }
            }
        }
    }
}
