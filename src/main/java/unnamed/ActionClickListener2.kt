/*
 * Routes clicks from many unrelated screens to one of 29 numbered actions plus a default, picked
 * by the byte code given at construction. Each branch casts the stored target to the type it
 * expects, then acts: it dismisses a dialog, finishes an activity, opens a web page, shows an info
 * alert, steps a guide video, saves an image or sends an AI chat message. The listener keeps no
 * state beyond the target and the code, so every effect goes through the target's own fields or
 * shared singletons such as the preferences store, the login store and the global web socket
 * manager. The AI chat branch is the longest. It checks the input, the connection and the adapter
 * contents in that order, then builds a history from the adapter's rows and hands a JSON payload
 * and a pending row to the component's callback.
 */
package unnamed

import unnamed.UiHelper as ContextUtils
import unnamed.ToastHelper as ToastUtil
import android.net.Uri
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.ws2.BaseWebSocket2Manager
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomSettingColorStyleBinding
import com.velvoto.crucio.databinding.IncludeStoryBottomAiChatLayoutBinding
import com.velvoto.crucio.databinding.IncludeStoryBottomColorTheme2Binding
import com.velvoto.crucio.databinding.IncludeStoryDetail3HeaderBinding
import com.velvoto.crucio.feature.discuss.editor.DiscussEditorActivity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.moment.adapter.tags.AlneDexBannerAdapter
import com.velvoto.crucio.feature.story.dialog.StoryDialogEditorDialog
import com.velvoto.crucio.feature.story.dialog.StoryGuideTextDialog
import com.velvoto.crucio.feature.story.dialog_comment2.ImageSaveCallback
import com.velvoto.crucio.feature.story.dialog_comment2.StoryDialogCommentTabFragment
import com.velvoto.crucio.feature.story.dialog_comment2.binder.StoryDialogCommentHeaderBinder
import com.velvoto.crucio.feature.story.domain.StoryDetailTab
import com.velvoto.crucio.feature.story.share.image.StoryShareActivity
import com.velvoto.crucio.feature.story.story.StoryActivity
import com.velvoto.crucio.feature.story.story.component.StoryBottomBarAiChatComponent
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3
import com.velvoto.crucio.feature.story.storydetail.about.StoryDetailAboutFragment
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutChapterBinder
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutHorizontalListBinder
import com.velvoto.crucio.feature.story.storyrecommend.StoryRecommendPageFragment
import com.velvoto.crucio.feature.story3.chapter.Story3ChapterDialogFragment
import com.velvoto.crucio.feature.story3.dialogue_comment.popup.Story3DialogueEditorDialog
import com.velvoto.crucio.feature.story3.green_mode.Story3GreenActivity
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentFooterAdViewHolder
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentFooterBlockViewHolder
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomSettingPanelBinder
import com.velvoto.crucio.feature.story3.reader.dialog.Story3GuideTextDialog
import com.velvoto.crucio.feature.story3.recomment_page.Story3RecommendPageFragment
import com.velvoto.crucio.feature.story3.share.Story3ShareActivity
import com.velvoto.crucio.feature.story3.ugc_preview.setting.Story3PreviewSettingDialog
import com.velvoto.crucio.feature.storylist.like.StoryLikePageFragment
import com.velvoto.crucio.feature.storylist.storyfeed.topic.StoryFeedTopicFragment
import com.velvoto.crucio.feature.tag.editor.common.TagCommonEditAdapter
import com.velvoto.crucio.feature.ugc_short.trail.SugcTrialReadingFragment
import com.velvoto.crucio.feature.video_highlight.ugc.popup.VideoHighlightPublishDialog
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.crucio.ui.permission.StorageWritePermissionDialog
import app.util2.PermissionUtils
import com.velvoto.theme.dialog.AppAlertDialog
import com.talnobex.common.view.SwipeLinearLayout
import com.talnobex.ixvovo.openadsdk.template.rendering.table.activity.TableScreenActivity
import java.util.UUID
import kotlinx.serialization.json.encodeToJsonElement
import com.velvoto.crucio.instances.AppPreferences

/**
 * One click listener shared by many views; actionType selects the branch and fixes the concrete
 * type target is cast to, so a mismatched pair throws ClassCastException on click. Any value above
 * 28 falls to the else branch, which expects a AlneDexBannerAdapter.
 */
class ActionClickListener2(val target: Any, val actionType: Byte) : View.OnClickListener {
    /**
     * Only codes 26 and 27 use the clicked view; every other branch ignores it and works from
     * target alone. Any byte not listed, negative values included, lands in the else branch.
     */
    override fun onClick(view: View) {
        when (actionType) {
            0.toByte() -> {
                // The cast covers any ChatMessage, but only the Audio and AudioClip cases play
                // anything; any other message kind makes the click a no-op.
                val message = target as ChatMessage
                if (message is ChatMessage.Audio) {
                    SimpleAudioPlayer.playItem(message.audio)
                } else if (message is ChatMessage.AudioClip) {
                    val clip = message.audioClip
                    // Only the clip's start-to-end span of the audio at contentAudioUrl is played,
                    // under the message's audioKey.
                    SimpleAudioPlayer.play(message.audioKey, Uri.parse(message.contentAudioUrl), clip.start, clip.end, 1.0f, null)
                }
            }
            1.toByte() -> (target as Story3DialogueEditorDialog).dismissAllowingStateLoss()
            2.toByte() -> {
                val activity = target as Story3GreenActivity
                // A new chapter dialog is built on every tap and passed together with its class
                // and the activity's fragment manager.
                DialogShowKt.showIfAbsent(
                    Story3ChapterDialogFragment(),
                    Story3ChapterDialogFragment::class.java,
                    activity.supportFragmentManager
                )
            }
            3.toByte() -> {
                val dialog = target as Story3GuideTextDialog
                val player = dialog.player
                // Each tap moves the guide player to its next media item. Only when the player has
                // no next item does the tap mark the guide finished and close the dialog.
                if (player.hasNextMediaItem()) {
                    player.seekToNextMediaItem()
                } else {
                    // Code 21 writes the same preference key, so finishing either guide dialog
                    // marks the shared flag as done.
                    AppPreferences.getStore().putBoolean("story_guide_text_completed", true)
                    dialog.dismissAllowingStateLoss()
                }
            }
            // dismissAllowingStateLoss lets the close work even after the host's state has been
            // saved.
            4.toByte() -> (target as Story3PreviewSettingDialog).dismissAllowingStateLoss()
            // The settings panel's close view: the binder's callback (cast without a check) is asked
            // to hide the panel.
            5.toByte() -> ((target as Story3ReaderBottomSettingPanelBinder).callback as SettingPanelCallback).hideSettingPanel()
            // Finishes the whole host activity, not only the fragment; requireActivity throws if
            // the fragment is already detached.
            6.toByte() -> (target as Story3RecommendPageFragment).requireActivity().finish()
            7.toByte() -> {
                val holder = target as Story3SegmentFooterAdViewHolder
                // The activity found from the holder's context goes to WebViewActivity.start as it
                // is, with no !! check, as in code 11. The path is turned into an HTTPS CDN
                // address by ApiUrl.
                val activity = ContextUtils.getActivity(holder.binding.root.context)
                WebViewActivity.start(activity, ApiUrl.toHttpsCdnUrl("/activity/2020/allowance_incentive"), true)
            }
            8.toByte() -> {
                val holder = target as Story3SegmentFooterBlockViewHolder
                // The !! makes a tap from a context that has no activity throw
                // NullPointerException; codes 9 and 13 behave the same way.
                val activity = ContextUtils.getActivity(holder.binding.root.context)!!
                // Builds an alert with a fixed title and message and a single acknowledge button
                // that has no listener of its own.
                val builder = AppAlertDialog.AlertBuilder(activity)
                val params = builder.params
                params.title = "\u89e3\u9501\u8bf4\u660e"
                params.message = "1. \u6279\u91cf\u8d2d\u4e70\u672c\u4e66\u6216\u5f00\u542f\u81ea\u52a8\u8d2d\u4e70\u4e0b\u4e00\u8bdd\uff0c\u4ece\u5f53\u524d\u8bdd\u5f00\u59cb\u7684\u540e\u7eed\u8bdd\u540e\uff0c\u5c06\u4e0d\u518d\u5f39\u51fa\u8d2d\u4e70\u672c\u8bdd\u5f39\u7a97\uff0c\u9605\u8bfb\u8d77\u6765\u66f4\u65b9\u4fbf\u54e6\uff5e\n\n2. \u6279\u91cf\u8d2d\u4e70\u4ec5\u53ef\u4f7f\u7528\u5c0f\u9c7c\u5e72\u8d2d\u4e70\uff0c\u4e0d\u62b5\u6263\u9650\u514d\u5361\u548c\u73b0\u91d1\n\n3. \u5df2\u5355\u72ec\u89e3\u9501\u7684\u7ae0\u8282\uff0c\u4e0d\u4f1a\u663e\u793a\u5728\u540e\u7eed\u8bdd\u6570\u4e2d\n\n4. \u6bcf\u6d88\u80171\u5c0f\u9c7c\u5e72\u53ef\u83b7\u5f97\u4e0e\u8be5\u4f5c\u54c1\u76f8\u5173\u7684\u7c89\u4e1d\u503c\uff0c\u6bcf\u6d88\u80171\u5c0f\u9c7c\u5e72\uff0c\u589e\u52a01\u4e2a\u7c89\u4e1d\u503c"
                builder.setPositiveButton(R.string.i_know, null)
                builder.show()
            }
            9.toByte() -> {
                val binding = target as IncludeStory3ReaderBottomSettingColorStyleBinding
                val activity = ContextUtils.getActivity(binding.root.context)!!
                val builder = AppAlertDialog.AlertBuilder(activity)
                // The message text matches code 13 exactly; the two branches differ only in the
                // binding type they cast to.
                builder.params.message = "\u9ed8\u8ba4\u80cc\u666f\u662f\u4f5c\u8005\u6dfb\u52a0\u7684\u672c\u8bdd\u80cc\u666f\u3002\u4f5c\u8005\u53ef\u5728\u201c\u6211\u7684\u4f5c\u54c1\u201d\u4e2d\u6bcf\u4e00\u8bdd\u7684\u53f3\u4e0a\u89d2\u201c\u00b7\u00b7\u00b7\u201d\u91cc\u53bb\u8bbe\u7f6e\uff5e"
                builder.setPositiveButton(R.string.i_know, null)
                builder.show()
            }
            // Closes the share screen with no result set.
            10.toByte() -> (target as Story3ShareActivity).finish()
            11.toByte() -> {
                val binding = target as IncludeStoryBottomAiChatLayoutBinding
                val activity = ContextUtils.getActivity(binding.root.context)
                WebViewActivity.start(activity, ApiUrl.toHttpsCdnUrl("/legal/self_regulation_convention"), false)
            }
            12.toByte() -> {
                val component = target as StoryBottomBarAiChatComponent
                // If there is no AI character, or the input trims to nothing, the click ends
                // silently with no toast. For example, an input of three spaces trims to "" and
                // returns here.
                val selfCharacter = component.aiCharacter ?: return
                val binding = component.binding
                val text = binding.inputEditText.text
                val content = text?.trim()?.toString() ?: ""
                if (content.isEmpty()) return

                val socket = GlobalWebSocketManager.getInstance().socketManager
                // Both the isConnected check and the CONNECTED state must hold. Otherwise a
                // reconnect starts, a toast is shown, and the typed text stays in the field for
                // another try.
                if (!socket.isConnected() || socket.state != BaseWebSocket2Manager.CONNECTED) {
                    GlobalWebSocketManager.getInstance().reconnect()
                    ToastUtil.show("\u7ebf\u8def\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5...")
                    return
                }

                // The callback is cast without a check, so a component wired to any other callback
                // type throws ClassCastException here.
                val adapter = (component.callback as StoryActivity.StoryActivityCallback).getAdapter()
                val lastItem = adapter.lastItem
                // An empty adapter stops the send before any uuid is read.
                if (lastItem == null) {
                    ToastUtil.show("\u8fd8\u6ca1\u6709\u5bf9\u8bdd\u5185\u5bb9")
                    return
                }
                // A missing dialog on the last item yields an empty uuid; the walk below then
                // matches only items whose target uuid is also empty. AI chat rows carry the uuid of
                // the story line they answer as their own dialog uuid.
                val targetUuid = lastItem.dialog?.uuid ?: ""

                // Walk back from the end, collecting the AI chat items of the same target dialog
                val relatedItems = synchronized(adapter) {
                    // Holding the adapter's lock keeps the walk apart from other code that also
                    // synchronizes on the adapter. A listIterator started at items.size makes
                    // previous() visit rows from last to first.
                    val items = adapter.items
                    val iterator = items.listIterator(items.size)
                    val result = ArrayList<DialogComposite>()
                    while (iterator.hasPrevious()) {
                        val item = iterator.previous()
                        val dialog = item.dialog
                        // Rows of other dialogs are skipped rather than ending the walk, so AI
                        // rows for this target may sit among unrelated rows.
                        if (dialog == null || dialog.uuid != targetUuid) {
                            continue
                        }
                        // The story's own line (a row with a role type) ends the walk.
                        if (item.hasRoleType()) {
                            // The walk stops at the first matching row for which hasRoleType() is
                            // true, so older rows of the same dialog are never reached.
                            break
                        }
                        // Only role types from -41 to -20 are kept, and add(0, item) restores
                        // screen order. For example, walking back over AI rows B then A gives [B]
                        // and then [A, B].
                        if (item.roleType in -41..-20) {
                            result.add(0, item)
                        }
                    }
                    result
                }

                val history = ArrayList<AiDialogHistoryBean>()
                for (item in relatedItems) {
                    // The loading row types (-41, -31, -21) are replies still generating.
                    if (item.isSpecialRole()) {
                        ToastUtil.show("AI\u751f\u6210\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5...")
                        return
                    }
                    val dialogText = item.dialog?.text
                    // Rows with null or empty text are left out of the history; a row with no
                    // character uses "" as its uuid.
                    if (!dialogText.isNullOrEmpty()) {
                        history.add(AiDialogHistoryBean(item.character?.uuid ?: "", dialogText))
                    }
                }
                // The user's new line always comes last in the history, under the self character's
                // uuid.
                history.add(AiDialogHistoryBean(selfCharacter.uuid, content))

                // A fresh random value is made for every send and sent as pass_through in the
                // payload.
                val passThrough = UUID.randomUUID().toString()
                val role = selfCharacter.role
                // Character role decides the item's view type
                val viewType = if (role == 0) -20 else if (role == 1) -30 else if (role > 1) -40 else -1
                // The pending row reuses targetUuid as its dialog uuid, so later walks group it
                // with the same story line.
                val newItem = DialogComposite.ofRole(
                    DialogBean(text = content, uuid = targetUuid),
                    selfCharacter,
                    viewType
                )

                // The payload carries the self character, the target dialog, the pass-through
                // value and the history.
                val params = JsonObjectBuilder2()
                params.putString("self_character_uuid", selfCharacter.uuid)
                params.putString("target_dialog_uuid", targetUuid)
                params.putString("pass_through", passThrough)
                // The history list is encoded with the shared JsonHolder.json instance into a JSON
                // array element.
                params.put("history", JsonHolder.json.encodeToJsonElement(history))
                // The callback receives both the payload and the unsent row. This branch neither
                // clears the input nor adds the row to the adapter.
                component.callback.onSendChat(params, newItem)
            }
            13.toByte() -> {
                val binding = target as IncludeStoryBottomColorTheme2Binding
                val activity = ContextUtils.getActivity(binding.root.context)!!
                val builder = AppAlertDialog.AlertBuilder(activity)
                builder.params.message = "\u9ed8\u8ba4\u80cc\u666f\u662f\u4f5c\u8005\u6dfb\u52a0\u7684\u672c\u8bdd\u80cc\u666f\u3002\u4f5c\u8005\u53ef\u5728\u201c\u6211\u7684\u4f5c\u54c1\u201d\u4e2d\u6bcf\u4e00\u8bdd\u7684\u53f3\u4e0a\u89d2\u201c\u00b7\u00b7\u00b7\u201d\u91cc\u53bb\u8bbe\u7f6e\uff5e"
                builder.setPositiveButton(R.string.i_know, null)
                builder.show()
            }
            14.toByte() -> {
                // The binder's callback is cast without a check to ChapterCallback, and its action
                // lambda is run.
                val storyDetailAboutChapterBinder = target as StoryDetailAboutChapterBinder
                (storyDetailAboutChapterBinder.callback as StoryDetailAboutFragment.ChapterCallback).action.invoke()
            }
            15.toByte() -> {
                val storyDetailAboutHorizontalListBinder = target as StoryDetailAboutHorizontalListBinder
                // A null callback makes the tap do nothing.
                storyDetailAboutHorizontalListBinder.callback?.onMoreClick()
            }
            16.toByte() -> {
                val fragment = target as StoryDetailFragment3
                // Logged-out users are sent to the landing screen whichever tab is showing.
                if (!AuthStore.getInstance().isLoggedIn()) {
                    LandingActivity.start(fragment.requireContext())
                } else {
                    val currentItem = fragment.binding.viewPager.currentItem
                    // The pager's current page index selects the tab, so the pager and
                    // tabAdapter.tabs must stay in the same order.
                    val tab = fragment.tabAdapter.tabs[currentItem]
                    // Tabs other than the three handled here do nothing on click.
                    when (tab) {
                        StoryDetailTab.Discussion -> {
                            val repository = fragment.storyViewModel.repository
                            // The editor opens for the story's collection uuid with the
                            // repository's roles; false and null are passed for the last two
                            // arguments.
                            DiscussEditorActivity.startWithRoles(
                                fragment.requireContext(),
                                repository.getStoryComposite().collection.uuid,
                                repository.roles,
                                false,
                                null
                            )
                        }
                        StoryDetailTab.VideoHighlight -> {
                            val builder = VideoHighlightPublishDialog.PublishDialogLauncher(fragment.requireActivity())
                            // Listener codes 1 and 2 pick the primary (create) and secondary
                            // (drafts) publish actions of the fragment.
                            builder.onCreateVideo = FragmentActionListener(fragment, 1)
                            builder.onDraft = FragmentActionListener(fragment, 2)
                            builder.show()
                        }
                        // Opens the system photo picker limited to images, with up to 9 items per
                        // pick; the result goes to the fragment's launcher callback.
                        StoryDetailTab.FanImage -> fragment.pickMediaLauncher.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly, 9, true)
                        )
                        else -> {}
                    }
                }
            }
            17.toByte() -> {
                (target as IncludeStoryDetail3HeaderBinding).avatarListText.performClick()
            }
            18.toByte() -> {
                val storyDialogCommentHeaderBinder = target as StoryDialogCommentHeaderBinder
                // The header binder's callback is the comment tab fragment itself.
                val fragment = storyDialogCommentHeaderBinder.callback as StoryDialogCommentTabFragment
                val context = fragment.requireContext()
                // Without storage permission the tap only shows the permission dialog, and the
                // user must tap again after granting it.
                if (!PermissionUtils.hasPermissions(context, *PermissionsHelper.STORAGE_PERMISSIONS)) {
                    StorageWritePermissionDialog.showInFragment(fragment)
                } else {
                    // A missing dialog or image, a null URL or a null request each end the branch
                    // silently with no message.
                    val image = fragment.tabViewModel.dialog.dialog?.image
                    if (image != null) {
                        // The URL is built from the image's width and uuid with "jpeg" as the
                        // format.
                        val url = ApiUrl.Image.buildUrl(image.width, image.uuid, "jpeg")
                        val uri = if (url != null) Uri.parse(url) else null
                        if (uri != null) {
                            val request = ImageRequest.fromUri(uri)
                            if (request != null) {
                                // ImageSaveCallback is given the same uri that was fetched.
                                ImageFetcher().fetchImage(fragment.requireContext(), request, ImageSaveCallback(uri))
                            }
                        }
                    }
                }
            }
            19.toByte() -> {
                (target as StoryDialogEditorDialog).dismissAllowingStateLoss()
            }
            20.toByte() -> {
                (target as StoryFeedTopicFragment).requireActivity().finish()
            }
            21.toByte() -> {
                val dialog = target as StoryGuideTextDialog
                // Works like code 3, but it also sets the repository's isTextGuideCompleted flag
                // before writing the shared preference.
                if (dialog.exoPlayer.hasNextMediaItem()) {
                    dialog.exoPlayer.seekToNextMediaItem()
                } else {
                    dialog.viewModel.repository.isTextGuideCompleted = true
                    AppPreferences.getStore().putBoolean("story_guide_text_completed", true)
                    dialog.dismissAllowingStateLoss()
                }
            }
            // Goes through the back dispatcher, so any registered back callbacks run first, unlike
            // the direct finish() calls in codes 20, 23 and 25.
            22.toByte() -> {
                (target as StoryLikePageFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            23.toByte() -> {
                (target as StoryRecommendPageFragment).requireActivity().finish()
            }
            24.toByte() -> {
                (target as StoryShareActivity).finish()
            }
            25.toByte() -> {
                (target as SugcTrialReadingFragment).requireActivity().finish()
            }
            26.toByte() -> {
                // Passes both the layout and the clicked view to SwipeLinearLayout.a.
                SwipeLinearLayout.a(target as SwipeLinearLayout, view)
            }
            27.toByte() -> {
                // The activity's root click (its onCloseClick method reference).
                (target as TableScreenActivity).onCloseClick(view)
            }
            28.toByte() -> {
                (target as TagCommonEditAdapter).onAddClick.invoke()
            }
            else -> {
                // Nothing happens if bannerState is null or no clickListener is set; otherwise the
                // listener receives the current bannerState.
                val adapter = target as AlneDexBannerAdapter
                val bannerState = adapter.bannerState
                if (bannerState != null) {
                    adapter.clickListener?.invoke(bannerState)
                }
            }
        }
    }
}
