package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel

/**
 * The row actions of the character manager list (UgcCharacterMangerAdapter): a long press starts
 * a drag, the delete button removes the character, a tap opens its editor.
 */
interface CharacterManagerCallback {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)

    fun onDelete(model: UgcCharacterEditableModel)

    fun onEdit(model: UgcCharacterEditableModel)
}
