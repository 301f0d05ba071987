/*
 * Handles taps on the dialogue comment bottom bar, with the action byte choosing one of four
 * branches. A like goes straight to the binder's callback. The other branches cast that callback
 * to the tab fragment's BottomBarCallback to reach the fragment, its view models and its fragment
 * managers. Sharing gathers the story, the dialogue and the visible comments, encodes them as JSON
 * and starts the share-image activity. Writing a comment and making a video highlight both send
 * logged-out users to the landing screen first.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.commentinput.CommentInputDialog
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.story3.dialogue_comment.Story3DialogueCommentTabFragment
import com.velvoto.crucio.feature.story3.dialogue_comment.binder.Story3DialogueCommentBottomBarBinder
import com.velvoto.crucio.feature.story3.dialogue_comment.comments.Story3DialogueCommentPageFragment
import com.velvoto.crucio.feature.story3.share.Story3DialogueShareImageActivity
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcContainerActivity
import kotlinx.serialization.builtins.ListSerializer

/**
 * One listener instance is bound per button, and the fixed action byte decides what every click on
 * that button does.
 */
class CommentBarClickListener(
    val binder: Story3DialogueCommentBottomBarBinder,
    val action: Byte
) : View.OnClickListener {

    override fun onClick(view: View) {
        // 0: like, 1: share image, 2: write comment, else: video highlight
        when (action.toInt()) {
            0 -> {
                binder.callback.onLikeClick()
            }

            1 -> {
                // The cast requires the callback to be a BottomBarCallback, because a different
                // callback type throws ClassCastException here.
                val tabFragment = (binder.callback as Story3DialogueCommentTabFragment.BottomBarCallback).fragment
                // With no current story the click does nothing, and no activity is started.
                val storyData = tabFragment.readerViewModel.currentBasis ?: return
                // The comments are read from the page fragment's adapter, so the share only
                // proceeds when that fragment is in the container.
                val commentPage = tabFragment.childFragmentManager.findFragmentById(tabFragment.binding.commentFragmentContainer.id) as? Story3DialogueCommentPageFragment ?: return

                // Comments after the hot header go to the hot list, comments after the latest header to the latest list
                val hotList = ArrayList<CommentEntryModel>()
                val latestList = ArrayList<CommentEntryModel>()
                // These two flags form a small state machine driven by the header items. For
                // [Comment a, HotTitle, Comment b, LatestTitle, Comment c], hot is [b] and latest
                // is [c], while a is dropped because no header precedes it.
                var inHot = false
                var inLatest = false
                // Other item kinds, such as the headers themselves, are skipped; only Comment
                // entries are collected.
                for (item in commentPage.adapter.currentList.toMutableList()) {
                    if (item == CommentListItem32.HotTitle) {
                        inLatest = false
                        inHot = true
                        continue
                    }
                    if (item == CommentListItem32.LatestTitle) {
                        inHot = false
                        inLatest = true
                        continue
                    }
                    if (item is CommentListItem32.Comment) {
                        if (inHot) {
                            hotList.add(item.entry)
                            continue
                        }
                        if (inLatest) {
                            latestList.add(item.entry)
                        }
                    }
                }
                // The hot list is kept whole but the latest list is capped at its first 20
                // entries, so 35 latest comments become 20.
                val trendingComments5 = hotList to latestList.take(20)

                val context = tabFragment.requireContext()
                val shareType = tabFragment.tabViewModel.typeState.value
                val dialogModel = tabFragment.tabViewModel.commentState.value
                val intent = Intent(context, Story3DialogueShareImageActivity::class.java)
                intent.flags = 603979776
                intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 5)
                val bundle = Bundle()
                bundle.putString("bundle_type", shareType)
                val json = JsonProvider.json
                // Each payload is encoded with the shared JsonProvider instance so it travels as a
                // plain String extra under its own key.
                bundle.putString("bundle_story3_share_context", json.encodeToString(Story3ContextModel.serializer(), storyData))
                bundle.putString("bundle_story3_share_dialogue", json.encodeToString(ChatMessage.serializer(), dialogModel))
                bundle.putString(
                    "bundle_story3_share_hot_comments",
                    json.encodeToString(ListSerializer(CommentEntryModel.serializer()), trendingComments5.first)
                )
                bundle.putString(
                    "bundle_story3_share_normal_comments",
                    json.encodeToString(ListSerializer(CommentEntryModel.serializer()), trendingComments5.second)
                )
                intent.putExtras(bundle)
                context.startActivity(intent)
            }

            2 -> {
                val tabFragment = (binder.callback as Story3DialogueCommentTabFragment.BottomBarCallback).fragment
                // A logged-out user only sees the landing screen, and the input dialog is not
                // created.
                if (!AuthStore.getAccount().isLoggedIn) {
                    LandingActivity.landingLauncher.start(tabFragment.requireContext())
                } else {
                    val config = CommentInputConfig.createDefault(tabFragment.tabViewModel.getDialogUuid(), 4)
                    // The dialog is hosted by the tab fragment's parent fragment manager, not its
                    // child manager.
                    CommentInputDialog.newInstance(config).showIfAbsent(CommentInputDialog::class.java, tabFragment.parentFragmentManager)
                }
            }

            else -> {
                val tabFragment = (binder.callback as Story3DialogueCommentTabFragment.BottomBarCallback).fragment
                if (!AuthStore.getAccount().isLoggedIn) {
                    LandingActivity.landingLauncher.start(tabFragment.requireContext())
                    // This return is needed because this branch has no else, and without it a
                    // logged-out user would go on to the highlight editor.
                    return
                }
                val storyData = tabFragment.readerViewModel.currentBasis ?: return
                val dialogue = tabFragment.tabViewModel.commentState.value.dialog
                // A missing xstory yields an empty character list, so the draft is still built.
                val characterUuids = storyData.xstory?.characters ?: emptyList()
                // The draft carries only the dialogue currently shown, wrapped as a one-element
                // list.
                val draftModel = VideoHighlightDraftModel(
                    storyData.story,
                    characterUuids,
                    listOf(dialogue),
                    storyData.collection
                )
                VideoHighlightUgcContainerActivity.start(tabFragment.requireContext(), draftModel)
            }
        }
    }
}
