package story.dialog

import unnamed.DialogComposite

object StoryDialogManager {
    /**
     * Returns the dialog index of the first entry with a role type, or -1 if none has one or the
     * list is empty (the counterpart of StoryFeedController.findLastValidIndex).
     */
    fun firstVisibleIndex(dialogs: List<DialogComposite>): Int {
        for (current in dialogs) {
            if (current.hasRoleType()) {
                return current.index
            }
        }
        return -1
    }
}
