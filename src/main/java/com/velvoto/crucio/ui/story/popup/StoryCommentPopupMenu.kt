/*
 * Builds a one-entry centered popup menu shown below an anchor view; picking the entry asks the
 * activity-scoped DialogCommentViewModel to raise its editor-dialog event. show sets the entities
 * and the click listener on every call before displaying, so each opening rebuilds the list.
 */
package com.velvoto.crucio.ui.story.popup

import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.velvoto.crucio.App
import com.velvoto.crucio.ui.story.dialogcomment.DialogCommentViewModel
import density.DensityUtils
import ui.popup.PopupMenu.PopupMenuEntity
import ui.popup2.CenterPopupMenu

class StoryCommentPopupMenu(context: FragmentActivity) : CenterPopupMenu(context) {

    /**
     * The view model comes from the activity's ViewModelProvider, so it is the same instance that
     * other code obtaining DialogCommentViewModel from that activity receives.
     */
    private var viewModel: DialogCommentViewModel? = ViewModelProvider(context, context.defaultViewModelProviderFactory).get(DialogCommentViewModel::class.java)

    fun show(anchorView: View) {
        setMenuEntities(buildMenuItems())
        setOnItemClickListener(::reloadComments)
        // 20 dp is converted to pixels for the current screen density before being passed as the
        // offset argument.
        showAsDropDown(anchorView, 0, DensityUtils.dpToPx(20), Gravity.BOTTOM, true)
    }

    private fun buildMenuItems(): List<PopupMenuEntity> {
        val popupMenuEntities = mutableListOf<PopupMenuEntity>()

        popupMenuEntities.add(
            PopupMenuEntity(
                0,
                App.getContext().getString(2131886534)
            )
        )
        return popupMenuEntities
    }

    /**
     * Both arguments are ignored, so a click on any entry raises the same event.
     */
    private fun reloadComments(id: Int, position: Int) {
        viewModel?.showStoryDialogEditorDialogEvent()
    }

    override fun getItemLayoutRes(): Int {
        return 2131559825
    }
}
