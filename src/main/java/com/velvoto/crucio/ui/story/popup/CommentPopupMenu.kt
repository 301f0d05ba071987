/*
 * Shows a one-entry drop-down menu under an anchor view. Picking it raises an editor-dialog event
 * on a view model owned by the activity. Every menu built from the same activity reaches that same
 * view model instance.
 */
package com.velvoto.crucio.ui.story.popup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import android.view.Gravity
import android.view.View
import unnamed.PopupMenu2 as PopupMenu
import com.velvoto.crucio.App
import com.velvoto.crucio.ui.story.dialogcomment.DialogCommentViewModel
import density.DensityUtils
import ui.popup.PopupMenu as BasePopupMenu

class CommentPopupMenu(context: FragmentActivity) : BasePopupMenu(context) {
    private val viewModel: DialogCommentViewModel

    override fun getMenuLayoutRes() = 2131559642

    init {
        // Using the activity as owner scopes the view model to the activity, not to this menu.
        viewModel = ViewModelProvider(context, context.defaultViewModelProviderFactory)[DialogCommentViewModel::class.java]
    }

    private fun buildMenuItems(): List<PopupMenu.PopupMenuEntity> {
        val menuItems = ArrayList<PopupMenu.PopupMenuEntity>()
        val shareName = App.getContext().getString(2131886534)
        menuItems.add(PopupMenu.PopupMenuEntity(0, shareName))
        return menuItems
    }

    fun showPopup(anchorView: View) {
        val menuItems = buildMenuItems()
        setMenuEntities(menuItems)
        // Both arguments are ignored, so any entry fires the same event; only one entry exists.
        setOnItemClickListener { _: Int, _: Int ->
            viewModel.showStoryDialogEditorDialogEvent()
        }
        // The 20 dp vertical offset is converted to pixels for the current screen density.
        showAsDropDown(anchorView, 0, DensityUtils.dp2px(20), Gravity.BOTTOM, true)
    }
}
