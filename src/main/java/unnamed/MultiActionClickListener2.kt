/*
 * Routes one click to one of many screen handlers, chosen by a byte fixed when the listener is
 * built. The meaning of target and argument depends on that byte. Each branch casts both to the
 * types it expects and then uses them. Most branches pass the argument to a callback held by the
 * target. The rest open chats or dialogs, route deep links, change a story, or store a dismissed
 * send-bar slot. Values 0 to 28 each have their own branch, and every other value falls through to
 * the avatar-adapter branch.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailSendbarBinding
import com.velvoto.crucio.feature.ai.player.AiSimpleVideoPlayerFragment
import com.velvoto.crucio.feature.ai.skin.detail.AiSkinDetailFragment
import com.velvoto.crucio.ui.ai.skin.detail.AiSkinDetailRepository
import com.velvoto.crucio.feature.ai.skin.detail.AiSkinPriceInputDialog
import com.velvoto.crucio.feature.ai.skin.draft.adapter.AiSkinDraftAdapter
import com.velvoto.crucio.feature.ai.skin.editor.AiSkinEditorFragment
import com.velvoto.crucio.feature.ai.skin.editor.component.AiSkinEditorSketchComponent
import com.velvoto.crucio.feature.ai.skin.page.adapter.AiSkinHorizontalAdapter
import com.velvoto.crucio.feature.ai.skin.page.adapter.AiSkinRecommendAdapter
import com.velvoto.crucio.feature.ai.skin.page.adapter.AiSkinSelfAdapter
import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatProfileHeaderBinder
import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatProfileInfoTagAdapter
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity
import com.velvoto.crucio.feature.ai_chat.chat_single.adapter.AiChatSingleDetailAdapter
import com.velvoto.crucio.feature.ai_chat.chat_single.adapter.AiChatSingleDetailTextViewHolder
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.ChatSkinConfig
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.adapter.AiChatSkinConfigRecommendAdapter
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.adapter.AiChatSkinConfigSelfAdapter
import com.velvoto.crucio.feature.ai_chat.chat_thread.AiChatStaggeredPageFragment
import com.velvoto.crucio.feature.ai_chat.chat_thread.adapter.AiChatStaggeredAdapter
import com.velvoto.crucio.feature.ai_chat.chat_thread.adapter.AiChatThreadAdapter
import com.velvoto.crucio.feature.ai_gallery.creator.AiImageCreatorFragment
import com.velvoto.crucio.feature.ai_game.detail.adapter.AiGameSimpleDetailRoleAdapter
import com.velvoto.crucio.feature.ai_game.reader.AiGameReaderFragment
import com.velvoto.crucio.feature.ai_game.reader.adapter.AiGameIntroAvatarAdapter
import com.velvoto.crucio.feature.ai_game.reader.adapter.AiGameOptionsAdapter
import com.velvoto.crucio.feature.ai_game.reader.tools.AiGameRoleDetailDialog
import com.velvoto.crucio.feature.ai_game.repository.DialogItem
import com.velvoto.crucio.feature.ai_quest.detail.adapter.ZalreViaChapterAdapter
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment
import com.velvoto.crucio.feature.ai_quest.reader.adapter.ZalreViaIntroAvatarAdapter
import com.velvoto.crucio.feature.ai_quest.tools.ZalreViaCharacterDetailDialog
import com.velvoto.crucio.feature.ai_tts.adapter.AiTTSVoiceAdapter
import com.velvoto.crucio.feature.ugc_aiif.character.adapter.AugcCharacterAvatarAdapter
import com.velvoto.crucio.ui.dialog.AnnouncementAlertDialog
import com.velvoto.theme.dialog.AppAlertDialog

/**
 * All three values are fixed for the listener's life. If target or argument doesn't match the
 * types the branch for this action expects, the cast fails with a ClassCastException when the view
 * is clicked, not when the listener is built.
 */
class MultiActionClickListener2(
    val target: Any?,
    val argument: Any,
    val action: Byte
) : View.OnClickListener {
    /**
     * The clicked view v is never read; every branch works only from the constructor values.
     */
    override fun onClick(v: View) {
        when (action) {
            // Each destructured pair just runs two casts together. A non-null cast such as this
            // one throws if target is null, so only the branches that cast to a nullable type
            // accept a null target.
            0.toByte() -> { val (profileHeaderBinder, userBean) = target as AiChatProfileHeaderBinder to argument as UserBean
                profileHeaderBinder.callback.onSuccess(userBean)
            }
            1.toByte() -> { val (tagCallback, s) = target as AiChatProfileInfoTagAdapter to argument as String
                tagCallback.onTagClick.invoke(s)
            }
            2.toByte() -> { val (aiChatSingleDetailAdapter, holder) = target as AiChatSingleDetailAdapter to argument as AiChatSingleDetailTextViewHolder
                // getOrNull returns null for any index outside the current list, such as -1 while
                // the holder is unbound. A tap during a list update is then ignored instead of
                // throwing.
                aiChatSingleDetailAdapter.currentList.getOrNull(holder.bindingAdapterPosition)?.let { content ->
                    (content as? AiChatItemModel.Chat)?.let {
                        aiChatSingleDetailAdapter.callback.onChatClick(it)
                    }
                }
            }
            3.toByte() -> { val (sendbar, binding) = target as AiChatSingleSendbarUiState to argument as IncludeAiChatSingleDetailSendbarBinding
                // The slot's action is stored before the layout is hidden, so the slot stays
                // dismissed for later screens that read this key, not just for this view.
                MmkvStore.getStorage().putString("ai_chat_sendbar_slot_disable", sendbar.opSlot?.action)
                binding.opSlotLayout.visibility = View.GONE
            }
            4.toByte() -> { val (adapter, aiSkinBean) = target as AiChatSkinConfigRecommendAdapter to argument as AiSkinBean
                adapter.itemClick.invoke(aiSkinBean)
            }
            5.toByte() -> { val (chatSkinConfig, adapter) = target as ChatSkinConfig to argument as AiChatSkinConfigSelfAdapter
                // Only Skin entries open a skin detail; every other config kind is a
                // deliberate no-op.
                when (chatSkinConfig) {
                    is ChatSkinConfig.Skin -> {
                        adapter.skinDetailClick.invoke(chatSkinConfig.skin)
                    }
                    else -> {
                    }
                }
            }
            // Generic types are erased, so this cast only checks that target is a one-argument
            // function. A function that expects another parameter type would fail when it is
            // invoked, not here.
            6.toByte() -> { val (skinChangeCallback, chatSkinConfig) = target as ((ChatSkinConfig) -> Unit) to argument as ChatSkinConfig
                skinChangeCallback.invoke(chatSkinConfig)
            }
            7.toByte() -> { val (emptyListener, xmIn1) = target as AiChatStaggeredAdapter to argument as AiChatThreadModel
                // The adapter's callback must be the page fragment's EmptyListener; any other
                // callback type throws here.
                val listener = emptyListener.callback as AiChatStaggeredPageFragment.EmptyListener
                val response = xmIn1.info
                // Only the "single" chat type is handled, so other chat types do nothing in this
                // branch. Action 8 also handles "group".
                when (response.chatInfo.chatType) {
                    "single" -> {
                        val context = listener.fragment.requireContext()
                        // first() throws if the thread has no characters, so a "single" thread is
                        // expected to carry at least one.
                        AiChatLauncher.openChat(context, response.aiCharacters.first())
                    }
                }
            }
            8.toByte() -> { val (callback, xmIn1) = target as AiChatThreadAdapter to argument as AiChatThreadModel
                val actionListener = callback.callback
                val fragment = actionListener.fragment
                val response = xmIn1.info

                // The unread count goes to the fragment before navigation, for every chat type,
                // including types the when below ignores. For example, a thread with 3 unread
                // dialogs calls decreaseNotifyCount(3) whether or not a screen opens.
                val readCount = response.chatInfo.unreadDialogCount
                fragment.decreaseNotifyCount(readCount)

                when (response.chatInfo.chatType) {
                    "single" -> {
                        val context = fragment.requireContext()
                        AiChatLauncher.openChat(context, response.aiCharacters.first())
                    }
                    "group" -> {
                        AiChatGroupDetailActivity.start(
                            fragment.requireContext(),
                            response.chatInfo.ugcStoryUuid,
                        )
                    }
                }
            }
            9.toByte() -> { val (aiGameIntroAvatarAdapter, aiGameRoleBean) = target as AiGameIntroAvatarAdapter to argument as AiGameRoleBean
                // A null avatarClick makes the tap a no-op. Actions 10, 12, 15, 16, 21, 24, 25 and
                // the final branch treat their nullable callbacks the same way.
                aiGameIntroAvatarAdapter.avatarClick?.invoke(aiGameRoleBean)
            }
            10.toByte() -> { val (aiGameOptionsAdapter, ugcDialogOption) = target as AiGameOptionsAdapter to argument as UgcDialogOption
                aiGameOptionsAdapter.listener?.invoke(ugcDialogOption)
            }
            // The target is cast to a nullable type, so a listener built with a null target is
            // allowed, and the branch then does nothing.
            11.toByte() -> { val (readerListener, dialogItem) = (target as AiGameReaderFragment.ReaderListener?) to argument as DialogItem
                readerListener?.let {
                    val characterName = dialogItem.character.name
                    val fragment = readerListener.fragment
                    val roles = fragment.viewModel.repository.aiCharacter.gameRoles
                    // The speaker is matched to a game role by exact name. The first match wins,
                    // and if no role has that name, no dialog appears.
                    roles.find { role -> role.name == characterName }?.let { role ->
                        DialogUtil.showDialog(
                            AiGameRoleDetailDialog.newInstance(role),
                            AiGameRoleDetailDialog::class.java,
                            fragment.parentFragmentManager
                        )
                    }
                }
            }
            12.toByte() -> { val (adapter, aiGameRoleBean) = target as AiGameSimpleDetailRoleAdapter to argument as AiGameRoleBean
                adapter.listener?.invoke(aiGameRoleBean)
            }
            13.toByte() -> { val (creator, freeCount) = target as AiImageCreatorFragment to argument as AiImageFreeCountBean
                val builder = AppAlertDialog.AlertBuilder(creator.requireActivity())
                // The title is a fixed literal. The message is the price description, and a null
                // description becomes an empty string.
                builder.params.title = "说明"
                builder.params.message = freeCount.priceDesc.orEmpty()
                builder.setPositiveButton(R.string.i_know, null)
                builder.show()
            }
            14.toByte() -> { val (creator, url) = target as AiImageCreatorFragment to argument as String
                // Uri.parse does not validate the string, so whatever URL was bound is handed to
                // the router as is.
                DeepLinkRouter.route(creator.requireActivity(), Uri.parse(url))
            }
            15.toByte() -> { val (adapter, storyComposite) = target as ZalreViaChapterAdapter to argument as StoryComposite
                adapter.itemClickCallback?.onItemClicked(storyComposite)
            }
            16.toByte() -> { val (zalreViaIntroAvatarAdapter, characterBean) = target as ZalreViaIntroAvatarAdapter to argument as CharacterBean
                zalreViaIntroAvatarAdapter.avatarClick?.invoke(characterBean)
            }
            // As in action 11, a null target is accepted and makes the tap a no-op.
            17.toByte() -> { val (listener, dialogItem) = target as ZalreViaReaderFragment.Listener? to argument as ZalreViaDialogModel
                listener?.let {
                    val fragment = it.fragment
                    // The dialog is shown only when no copy is showing, so repeated taps don't
                    // stack copies.
                    DialogUtil.showDialog(
                        ZalreViaCharacterDetailDialog.newInstance(dialogItem.character),
                        ZalreViaCharacterDetailDialog::class.java,
                        fragment.parentFragmentManager
                    )
                }
            }
            18.toByte() -> { val (listener, flowState) = target as ZalreViaReaderFragment.Listener? to argument as FlowState
                listener?.let {
                    // The cast assumes this button is only bound in the successful-ending state
                    // with a next story; any other state, or no next story, throws.
                    val nextStoryComposite = (flowState as FlowState.EndingSuccessfulState).nextModel!!.storyComposite
                    // Both the fragment and the current story come from the listener, so the
                    // listener must still hold a fragment whose view model is alive.
                    val fragment = listener.fragment
                    val currentStoryComposite = fragment.viewModel.repository.composite

                    // Analytics is reported with the current story before storyChange replaces it as
                    // the current model.
                    StoryAnalytics.reportRelativeStoryClick(currentStoryComposite, nextStoryComposite)
                    fragment.viewModel.storyChange(fragment.requireContext(), nextStoryComposite)
                }
            }
            19.toByte() -> { val (aiSkinDetailFragment, message) = target as AiSkinDetailFragment to argument as String
                val builder = AppAlertDialog.AlertBuilder(aiSkinDetailFragment.requireActivity())
                builder.params.message = message
                // The positive button gets a listener built with action 0, so the dialog's button
                // behaviour comes from that class rather than from this branch.
                builder.setPositiveButton(R.string.i_know, AlertButtonClickListener(0.toByte()))
                builder.show()
            }
            20.toByte() -> { val (repository, fragment) = target as AiSkinDetailRepository to argument as AiSkinDetailFragment
                // The repository's uuid identifies which skin the price dialog edits.
                val uuid = repository.uuid
                val dialog = AiSkinPriceInputDialog()
                val bundle = Bundle()
                // The dialog reads its uuid from this arguments bundle under the "bundle_uuid"
                // key. The bundle is attached before showing because a fragment's arguments can't
                // be replaced once its state is saved.
                bundle.putString("bundle_uuid", uuid)
                dialog.arguments = bundle
                // The dialog is added through the detail fragment's parent manager, the same one
                // used by the other dialogs in this listener.
                DialogUtil.showDialog(dialog, AiSkinPriceInputDialog::class.java, fragment.parentFragmentManager)
            }
            21.toByte() -> { val (adapter, aiSkinBean) = target as AiSkinDraftAdapter to argument as AiSkinBean
                adapter.listener?.invoke(aiSkinBean)
            }
            22.toByte() -> { val (component, id) = target as AiSkinEditorSketchComponent to argument as String
                // The sketch component's callback must be the editor fragment's
                // SketchActionListener; the fragment is reached only through it.
                val callback = component.callback as AiSkinEditorFragment.SketchActionListener
                val fragment = callback.fragment
                // Nothing plays if the id matches no sketch, the sketch has no playable URL, or
                // the URL is empty.
                fragment.repository.findSketch(id)?.getPlayableUrl()?.takeIf { it.isNotEmpty() }?.let { playableUrl ->
                    AiSimpleVideoPlayerFragment.start(fragment.requireContext(), playableUrl)
                }
            }
            23.toByte() -> { val (adapter, aiSkinBean) = target as AiSkinHorizontalAdapter to argument as AiSkinBean
                adapter.clickListener.invoke(aiSkinBean)
            }
            24.toByte() -> { val (adapter, aiSkinBean) = target as AiSkinRecommendAdapter to argument as AiSkinBean
                adapter.stateAdapter?.invoke(aiSkinBean)
            }
            25.toByte() -> { val (adapter, composite) = target as AiSkinSelfAdapter to argument as AiSkinComposite
                adapter.headerAdapter?.invoke(composite)
            }
            26.toByte() -> { val (adapter, voiceItem) = target as AiTTSVoiceAdapter to argument as VoiceItem
                adapter.callback.onEvent(voiceItem)
            }
            // The announcement action's uri is routed in the dialog's activity. Unlike action 28,
            // this branch leaves the dialog open.
            27.toByte() -> { val (dialog, action) = target as AnnouncementAlertDialog to argument as MessageDetailAction
                val context = dialog.requireActivity()
                DeepLinkRouter.route(context, Uri.parse(action.uri))
            }
            28.toByte() -> { val (action, dialog) = target as String? to argument as AnnouncementAlertDialog
                // A null or empty action skips routing, but the dialog is still closed below, so
                // this button also works as a plain close button.
                if (!action.isNullOrEmpty()) {
                    DeepLinkRouter.route(dialog.requireActivity(), Uri.parse(action))
                }
                // Allowing state loss lets the dismiss go through even if the activity has already
                // saved its state, for example after routing has started a new screen.
                dialog.dismissAllowingStateLoss()
            }
            else -> { val (avatarAdapter, contentActionState) = target as AugcCharacterAvatarAdapter to argument as ContentActionState
                // This branch catches every byte not listed above, including negative values and
                // 29 to 127.
                avatarAdapter.clickCallback?.invoke(contentActionState)
            }
        }
    }
}
