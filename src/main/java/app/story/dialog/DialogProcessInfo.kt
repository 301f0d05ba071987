/*
 * Mutable holder for which dialog to show. Both positions start at RecyclerView.NO_POSITION and
 * currentDialog at null until StoryDialogLocator finds a match.
 */
package app.story.dialog

import androidx.recyclerview.widget.RecyclerView
import app.playback.DialogComposite

class DialogProcessInfo {
    var index = 0

    var visible = false
    var enabled = false

    /**
     * 适配器中dialog的index
     */
    var adapterPosition = RecyclerView.NO_POSITION

    /**
     * 当前需要显示的dialog的index
     */
    var dialogPosition = RecyclerView.NO_POSITION

    /**
     * 当前需要显示的dialog
     */
    var currentDialog: DialogComposite? = null

    companion object
}
