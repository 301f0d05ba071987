package unnamed

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/**
 * Selection action-mode callback that never lets the mode start, so a field using it shows no
 * cut/copy/paste menu on its text selection.
 */
class SelectionActionModeBlocker : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode?) {
    }
}
