/*
 * Routes clicks for many unrelated screens through one View.OnClickListener: each instance pairs a
 * target object with a byte code, and onClick casts the target to the type that code expects and
 * runs that screen's action. Many codes only go back through the activity's back dispatcher or
 * dismiss a dialog. Others check login first, branch on the current pager page, launch an image
 * picker or editor, or save a chat image. No state is kept between clicks besides the two
 * constructor values, so target and type must be created as a matching pair.
 */
package unnamed

import android.net.Uri
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.facebook.imagepipeline.request.ImageRequest
import com.google.android.material.snackbar.Snackbar
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.IncludeStory3DetailHeaderBinding
import com.velvoto.crucio.feature.ai.draft.SelfAiCharacterDraftPageFragment
import com.velvoto.crucio.feature.cards.self.dialog.SelfCardsUserRenameDialog
import com.velvoto.crucio.feature.decoration.self.SelfDecorationTabFragment
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationDefaultItemAdapter
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationExpiredFooterAdapter
import com.velvoto.crucio.feature.decoration.self.expired.SelfDecorateExpiredPageFragment
import com.velvoto.crucio.feature.discuss.editor.DiscussEditorActivity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.pick.user.SelfPickCollectionFragment
import com.velvoto.crucio.feature.report.common.Report2Fragment
import com.velvoto.crucio.feature.report.remove.RemoveComment2Fragment
import com.velvoto.crucio.feature.role.card.SelfRoleCardPageFragment
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import com.velvoto.crucio.feature.role.detail.dialog.RoleBoostSuccessTipDialog
import com.velvoto.crucio.feature.role.detail.discuss.image.RoleDiscussImageDetailFragment
import com.velvoto.crucio.feature.role.detail.info.RoleDetailInfoFragment
import com.velvoto.crucio.feature.role.detail.tag.RoleNewTagDialog
import com.velvoto.crucio.feature.role.editor.input.RoleMultiLinesInputDialog
import com.velvoto.crucio.feature.role.editor.input.RoleSingleLineInputDialog
import com.velvoto.crucio.feature.role.gallery.RoleCardGalleryFragment
import com.velvoto.crucio.feature.role.rank.RoleUserLeaderBoardRankFragment
import com.velvoto.crucio.feature.search.recommend.SearchRecommendFragment
import com.velvoto.crucio.feature.search.recommend.component.SearchHistoryComponent
import com.velvoto.crucio.feature.share.message.dialog.ShareMessageDialog
import com.velvoto.crucio.feature.story.domain.StoryDetailTab
import com.velvoto.crucio.feature.story.redpacket.RedPacketPageFragment
import com.velvoto.crucio.feature.story3.chapter.Story3ChapterDialogFragment
import com.velvoto.crucio.feature.story3.detail.Story3DetailFragment
import com.velvoto.crucio.feature.story3.detail.about.Story3DetailAboutFragment.AboutCallback
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutChapterBinder
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutHorizontalListBinder
import com.velvoto.crucio.feature.story3.dialogue_comment.DialogueImageSaveCallback
import com.velvoto.crucio.feature.story3.dialogue_comment.Story3DialogueCommentTabFragment.HeaderCallback
import com.velvoto.crucio.feature.story3.dialogue_comment.binder.Story3DialogueCommentHeaderBinder
import com.velvoto.crucio.feature.video_highlight.drafts.VideoHighlightDraftPageFragment
import com.velvoto.crucio.feature.video_highlight.ugc.popup.VideoHighlightPublishDialog
import com.velvoto.crucio.feature.video_highlight.ugc.select_story.VideoHighlightUgcSelectChapterFragment
import com.velvoto.crucio.feature.web.ServerMaintenanceWebViewFragment
import com.velvoto.crucio.ui.permission.StorageWritePermissionDialog
import kotlinx.coroutines.flow.update
import li.etc.skyqrscanner.SkyQRScannerActivity
import li.etc.skycommons.view.hideSoftInput

/**
 * One instance serves one clickable view, with target and type fixed at construction. The only
 * type checking is the casts inside onClick, so a mismatched pair fails with ClassCastException
 * when the view is clicked, not when the listener is created.
 */
class SwitchClickListener(
    val target: Any,
    val type: Byte,
) : View.OnClickListener {
    /**
     * Only code 23 passes the clicked view on; every other branch works from target alone.
     */
    override fun onClick(view: View) {
        when (type) {
            // Goes back through the dispatcher rather than finishing the activity, so any back
            // callbacks the screen has registered still run.
            0.toByte() -> (target as RedPacketPageFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            1.toByte() -> (target as RemoveComment2Fragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            2.toByte() -> (target as Report2Fragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            3.toByte() -> (target as RoleBoostSuccessTipDialog).dismissAllowingStateLoss()
            4.toByte() -> (target as RoleCardGalleryFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            5.toByte() -> {
                val fragment = target as RoleDetail2Fragment
                // Logged-out users are sent to the landing screen, and the page-specific action is
                // skipped entirely.
                if (!AuthStore.account.isLoggedIn) {
                    LandingActivity.start(fragment.requireContext())
                } else {
                    val vpCurrentIndex = fragment.binding.viewPager.currentItem
                    // The action depends on which pager page is showing. Page 0, and any index
                    // past 3, match no case, so the click does nothing there.
                    when (vpCurrentIndex) {
                        1 -> {
                            DialogUtil.showDialog(
                                RoleNewTagDialog.newInstance(fragment.viewModel.characterUuid, fragment.viewModel.roleUuid),
                                RoleNewTagDialog::class.java,
                                fragment.childFragmentManager
                            )
                        }

                        2 -> {
                            // Asks the picker for images only, at most 9, with ordered selection;
                            // the picked results come back through the fragment's launcher, not
                            // through this method.
                            fragment.pickMediaLauncher.launch(
                                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly, 9, true)
                            )
                        }

                        3 -> {
                            val roleInfo = fragment.viewModel.roleInfoFlow.value
                            // If role info has not loaded yet, the click is ignored rather than
                            // opening the editor without a role.
                            if (roleInfo != null) {
                                DiscussEditorActivity.start(
                                    fragment.requireContext(),
                                    roleInfo.role,
                                    fragment.viewModel.characterUuid,
                                    false,
                                    null
                                )
                            }
                        }

                    }
                }
            }
            6.toByte() -> {
                val fragment = target as RoleDetailInfoFragment
                val viewModel = fragment.viewModel
                // Opens the leaderboard for the role and character held by the info fragment's
                // view model, with no login check, unlike codes 5 and 27.
                RoleUserLeaderBoardRankFragment.start(
                    context = fragment.requireContext(),
                    roleUuid = viewModel.roleUuid,
                    characterUuid = viewModel.characterUuid
                )
            }
            7.toByte() -> (target as RoleDiscussImageDetailFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            8.toByte() -> (target as RoleMultiLinesInputDialog).dismissAllowingStateLoss()
            9.toByte() -> {
                val dialog = target as RoleNewTagDialog
                // Hides the keyboard before dismissing, while the dialog's window can still be
                // obtained through requireDialog.
                ViewUtils2.hideKeyboard(dialog.binding.editTextView, dialog.requireDialog().window)
                dialog.dismissAllowingStateLoss()
            }
            10.toByte() -> (target as RoleSingleLineInputDialog).dismissAllowingStateLoss()
            // Both casts are unchecked: the component's callback must be the search recommend
            // fragment's history callback, or this throws.
            11.toByte() -> ((target as SearchHistoryComponent).callback as SearchRecommendFragment.HistoryComponentCallback).removeAllClickListener.invoke()
            12.toByte() -> (target as SelfAiCharacterDraftPageFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            13.toByte() -> (target as SelfCardsUserRenameDialog).dismissAllowingStateLoss()
            14.toByte() -> (target as SelfDecorateExpiredPageFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            15.toByte() -> {
                val adapter = target as SelfDecorationDefaultItemAdapter
                // Selecting the default item only acts once: after using is true, further clicks
                // neither refresh the row nor call the listener again.
                if (!adapter.model.using) {
                    adapter.model.using = true
                    // Refreshes position 0 so the bound row shows the new using flag, then
                    // notifies the listener with the same model.
                    adapter.notifyItemChanged(0)
                    adapter.listener?.invoke(adapter.model)
                }
            }
            16.toByte() -> {
                val adapter = target as SelfDecorationExpiredFooterAdapter
                // The footer listener takes no arguments; when it is null the click does nothing.
                adapter.listener?.invoke()
            }
            // Finishes the activity directly, unlike the back-dispatcher cases, so registered back
            // callbacks are bypassed.
            17.toByte() -> (target as SelfDecorationTabFragment).requireActivity().finish()
            18.toByte() -> (target as SelfPickCollectionFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            19.toByte() -> (target as SelfRoleCardPageFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            20.toByte() -> (target as ServerMaintenanceWebViewFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            21.toByte() -> (target as ShareMessageDialog).dismissAllowingStateLoss()
            22.toByte() -> (target as SkyQRScannerActivity).finish()
            23.toByte() -> callLibraryLambda("com.google.android.material.snackbar.Snackbar", "lambda\$setCloseIconVisible\$1", target as Snackbar, view) // the only Snackbar click lambda taking just the view
            24.toByte() -> {
                val fragment = target as Story3ChapterDialogFragment
                // The flag is set before the sort order flips, so it is already true when the
                // reversed value is published. update toggles atomically: false becomes true, and
                // a second click restores false.
                fragment.toggleClicked = true
                fragment.viewModel.mutableSortReversed.update { !it }
            }
            25.toByte() -> {
                // The binder's callback must be an AboutCallback; the chapter dialog goes on the
                // parent fragment manager of that callback's fragment.
                val callback = (target as Story3DetailAboutChapterBinder).callback as AboutCallback
                DialogUtil.showDialog(
                    Story3ChapterDialogFragment(),
                    Story3ChapterDialogFragment::class.java,
                    callback.fragment.parentFragmentManager
                )
            }
            // A null callback makes this click a no-op.
            26.toByte() -> (target as Story3DetailAboutHorizontalListBinder).callback?.onReset()
            27.toByte() -> {
                val fragment = target as Story3DetailFragment
                if (!AuthStore.account.isLoggedIn) {
                    LandingActivity.start(fragment.requireContext())
                } else {
                    val tabAdapter = fragment.tabAdapter
                    val currentIndex = fragment.binding.viewPager.currentItem
                    // Looks up the tab by the pager's current index, which requires the adapter's
                    // tabs list to be in the same order as the pager pages. Tabs other than the
                    // three handled below do nothing.
                    val tab = tabAdapter.tabs[currentIndex]
                    when (tab) {
                        StoryDetailTab.FanImage -> {
                            // Uses the same picker request as the role detail page: images only,
                            // up to 9, ordered.
                            fragment.pickMediaLauncher.launch(
                                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly, 9, true)
                            )
                        }

                        StoryDetailTab.Discussion -> {
                            val readerViewModel = fragment.readerViewModel
                            // The discussion belongs to the collection; its top roles come from
                            // the collection state the detail tabs are built from.
                            val topRoles = readerViewModel.collectionFlow.value.topRoles
                            DiscussEditorActivity.startWithRoles(
                                fragment.requireContext(),
                                readerViewModel.collectionUuid,
                                topRoles,
                                false,
                                null
                            )
                        }

                        StoryDetailTab.VideoHighlight -> {
                            // Both actions are assigned before show(). The lambdas capture
                            // fragment and read collectionUuid and storyUuid only when invoked,
                            // not at click time.
                            val builder = VideoHighlightPublishDialog.PublishDialogLauncher(fragment.requireActivity())
                            // Creating a highlight starts at the chapter picker for this story;
                            // the drafts open the highlight draft list.
                            builder.onCreateVideo = {
                                VideoHighlightUgcSelectChapterFragment.start(
                                    fragment.requireContext(),
                                    fragment.readerViewModel.collectionUuid,
                                    fragment.readerViewModel.storyUuid
                                )
                            }
                            builder.onDraft = { VideoHighlightDraftPageFragment.start(fragment.requireContext()) }
                            builder.show()
                        }

                        else -> {
                            // noop
                        }
                    }
                }
            }
            // Forwards the click to avatarListText, so whatever click listener that view has runs
            // as if it had been tapped.
            28.toByte() -> (target as IncludeStory3DetailHeaderBinding).avatarListText.performClick()
            else -> {
                // Reached by code 29 and by every byte not matched above, so any unlisted code
                // must still pair with this binder type.
                val header = target as Story3DialogueCommentHeaderBinder
                val callback = header.callback as HeaderCallback

                val fragment = callback.fragment
                // Without every storage permission, the dialog is shown and the method returns.
                // The save is not retried, so the user has to click again after granting.
                if (!PermissionHelper.hasAllPermissions(fragment.requireContext(), *PermissionsHelper.STORAGE_PERMISSIONS)) {
                    StorageWritePermissionDialog.showInFragment(fragment)
                    return
                }

                val dialogue = callback.commentState.value
                // Only image messages yield a URL, built from the image's width and uuid with jpeg
                // as the format. For any other message type, or an image message with no image,
                // imageUrl is null and nothing is saved.
                val imageUrl = (dialogue as? ChatMessage.Image)?.image?.let {
                    ApiUrl.Image.buildUrl(it.width, it.uuid, "jpeg")
                }
                if (imageUrl != null) {
                    val imageUri = Uri.parse(imageUrl)
                    if (imageUri != null) {
                        val imageRequest = ImageRequest.fromUri(imageUri)
                        if (imageRequest != null) {
                            // The fetched image is handed to DialogueImageSaveCallback together
                            // with the same URI. A null at any earlier step ends the click
                            // quietly, without feedback.
                            ImageFetcher().fetchImage(
                                fragment.requireContext(),
                                imageRequest,
                                DialogueImageSaveCallback(imageUri)
                            )
                        }
                    }
                }
            }
        }
    }
}
