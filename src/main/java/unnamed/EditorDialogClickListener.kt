package unnamed

import android.content.DialogInterface
import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment
import com.velvoto.crucio.feature.ugc.collectioneditor.creationtype.UgcDetailCreationTypeActivity

/**
 * The collection editor's dialog buttons, picked by [mode]. 0 (the only mode its caller uses): the
 * change of creation type was confirmed, so the creation type screen opens, as it does directly
 * when no tag was chosen yet.
 */
class EditorDialogClickListener(val fragment: UgcCollectionEditorFragment, val mode: Byte) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode.toInt()) {
            else -> fragment.creationTypeLauncher.launch(
                UgcDetailCreationTypeActivity.createIntent(fragment.requireContext(), fragment.repository.currentCollection())
            )
        }
    }
}
