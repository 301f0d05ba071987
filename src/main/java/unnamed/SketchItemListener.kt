package unnamed

import android.view.View

/**
 * Taps on the editor's sketch strip (AiCharacterSketchItemAdapter); the header binder hands it to
 * the adapter (CaseDispatcher case 14).
 */
interface SketchItemListener {
    /** Opens the tapped sketch large: originUrl is the full image, previewUrl the one shown in view. */
    fun onImageClick(originUrl: String?, previewUrl: String?, view: View)

    /** The final sketch's edit button, or the empty slot: start a new sketch. */
    fun onEditClick()

    /** A draft (loaded or still loading) was tapped: select it. */
    fun onItemClick(item: DraftIdentity.Draft)
}
