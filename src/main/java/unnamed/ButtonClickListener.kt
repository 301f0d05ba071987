package unnamed

import android.view.View
import com.velvoto.crucio.feature.ugc_aiif.character.component.AugcCharacterManagerButtonComponent

/**
 * Click listener of the AIIF character manager's button panel; [action] is the code the component
 * binds per state: 0 the small create button of a final sketch, 1 its animation button, 2 the
 * regenerate button of a draft, 3 the draft's done button, 4 the create button of a character
 * with no sketch yet.
 */
class ButtonClickListener(
    private val component: AugcCharacterManagerButtonComponent,
    private val state: PreviewState,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val callback = component.callback
        when (action) {
            0 -> callback.onCreateSketchClick((state as PreviewState.Final).characterUuid)
            1 -> callback.onAnimationSketchClick((state as PreviewState.Final).characterUuid)
            2 -> callback.onCreateSketchClick((state as PreviewState.Draft).characterUuid)
            3 -> callback.draftConfirmClick(state as PreviewState.Draft)
            4 -> callback.onCreateSketchClick((state as PreviewState.Empty).character.uuid)
        }
    }
}
