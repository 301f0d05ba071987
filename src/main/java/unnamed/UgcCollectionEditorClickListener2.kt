/*
 * Handles a dialog button by either launching the creation type screen for the current collection
 * or finishing the host activity, chosen by the creationType byte given at construction.
 */
package unnamed

import android.content.DialogInterface
import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment
import com.velvoto.crucio.feature.ugc.collectioneditor.creationtype.UgcDetailCreationTypeActivity

class UgcCollectionEditorClickListener2(
    private val fragment: UgcCollectionEditorFragment,
    private val creationType: Byte,
) : DialogInterface.OnClickListener {
    /**
     * The pressed button index is ignored, so every button of the dialog takes the same path.
     */
    override fun onClick(di: DialogInterface, i: Int) {
        val fragment = fragment
        val creationType = creationType
        // 0 opens the creation type screen, any other value closes the activity
        when (creationType.toInt()) {
            0 -> {
                val startIntent = fragment.creationTypeLauncher
                val context = fragment.requireContext()
                val repository = fragment.repository
                // The intent is built from the repository's current collection at click time.
                startIntent.launch(
                    UgcDetailCreationTypeActivity.createIntent(
                        context = context,
                        collection = repository.currentCollection(),
                    ),
                )
            }

            else -> {
                fragment.requireActivity().finish()
            }
        }
    }
}
