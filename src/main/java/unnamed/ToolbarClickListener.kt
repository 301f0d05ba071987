/*
 * Handles clicks on the writing screen's toolbar, choosing behavior from the actionType byte fixed
 * at construction. Each branch reaches the UgcWritingFragment by casting binder.callback to
 * EasterEggToggleCallback. Type 0 triggers the activity's back dispatch. Type 1 builds and shows
 * an options popup from the current story and collection. Any other value opens the name editor
 * dialog for the current story.
 */
package unnamed

import android.view.View
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.ugc.dialogs.UgcDetailStory2NameEditorDialog
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingFragment
import com.velvoto.crucio.feature.ugc_dialog.writing.binder.UgcWritingToolbarBinder

class ToolbarClickListener(
    val binder: UgcWritingToolbarBinder,
    val actionType: Byte
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The byte is widened to Int for matching, and every value other than 0 and 1, negatives
        // included, falls to the else branch.
        when (actionType.toInt()) {
            0 -> {
                val uiMode = (binder.callback as UgcWritingFragment.EasterEggToggleCallback).ugcWritingFragment
                // 使用默认跳出
                uiMode.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                // options menu anchored to the clicked view
                val uiMode = (binder.callback as UgcWritingFragment.EasterEggToggleCallback).ugcWritingFragment
                // The popup appears only when both the story and the collection are loaded;
                // otherwise the click does nothing.
                val story = uiMode.viewModel.currentStory ?: return
                val collection = uiMode.viewModel.currentCollection ?: return
                val popup = PopupMenu3(uiMode.requireActivity())
                val menuItemHandler = uiMode.MoreMenuItemHandler()
                val items = ArrayList<PopupMenu2.PopupMenuEntity>()
                // The writers manager entry needs more than one writer and a current user who is
                // the author or a cooperation manager; two writers plus a non-author manager still
                // shows it.
                if (collection.writerUuids.size > 1 &&
                    (collection.authorUuid == AuthStore.getInstance().currentUserUuid || collection.isCooperationManager)
                ) {
                    items.add(PopupMenu2.PopupMenuEntity(0, App.getContext().getString(R.string.cooperation_writers_manager)))
                }
                if (collection.allowInviteCoWriting) {
                    items.add(PopupMenu2.PopupMenuEntity(1, App.getContext().getString(R.string.cooperation_invite)))
                }
                // Preview is the only unconditional entry, so the list is never empty.
                items.add(PopupMenu2.PopupMenuEntity(2, App.getContext().getString(R.string.preview)))
                if (story.allowShare) {
                    items.add(PopupMenu2.PopupMenuEntity(3, App.getContext().getString(R.string.share)))
                }
                if (story.allowEditBackgroundImage) {
                    // With a background set, entries 4 and 5 are both added; without one, only a
                    // single entry with id 4 is added.
                    if (!story.backgroundImageUuid.isNullOrEmpty()) {
                        items.add(PopupMenu2.PopupMenuEntity(4, "\u66f4\u6362\u672c\u8bdd\u80cc\u666f"))
                        items.add(PopupMenu2.PopupMenuEntity(5, "\u5220\u9664\u672c\u8bdd\u80cc\u666f"))
                    } else {
                        items.add(PopupMenu2.PopupMenuEntity(4, "\u6dfb\u52a0\u672c\u8bdd\u80cc\u666f"))
                    }
                }
                popup.setEntities(items)
                // Each selection is passed by its menuId to the handler created above.
                popup.itemClickListener = { item, _ -> menuItemHandler(item.menuId) }
                popup.show(view, 0, 0, 80, false)
            }
            else -> {
                val uiMode = (binder.callback as UgcWritingFragment.EasterEggToggleCallback).ugcWritingFragment
                // Without a current story the click is ignored; the dialog gets the story's uuid
                // and name.
                val story = uiMode.viewModel.currentStory ?: return
                UgcDetailStory2NameEditorDialog.newInstance(
                    story.uuid,
                    story.name
                ).showIfAbsent(UgcDetailStory2NameEditorDialog::class.java, uiMode.parentFragmentManager)
            }
        }
    }
}
