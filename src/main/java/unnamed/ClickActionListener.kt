/*
 * Routes clicks from many screens through one View.OnClickListener: each instance keeps a target,
 * an argument and a byte op code, and onClick casts the first two to the types that code expects
 * before acting. Most branches pass the argument to an optional lambda or callback held by the
 * target. Others build confirmation alerts, start screens or fragments with Bundle arguments, or
 * toggle a selection. The constructor takes Any?, so a target or argument that does not fit its op
 * code is only caught when the click's cast fails. Codes 0 to 28 have their own branches, and any
 * other value falls to the last one.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.view.View

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.comment2.story_dialog.DialogCommentAdGM2ViewHolder
import com.velvoto.crucio.feature.commentinput.CommentInputDialog
import com.velvoto.crucio.feature.contribute.component.ContributeDetailStoryHeaderComponent
import com.velvoto.crucio.feature.contribute.page.adapter.ContributePageAdapter
import com.velvoto.crucio.ui.decoration.preview.DecorationThemePreviewActivity
import com.velvoto.crucio.feature.decoration.store.DecorationStoreActivity
import com.velvoto.crucio.feature.decoration.store.apptheme.DecorationStoreAppThemeTabFragment
import com.velvoto.crucio.feature.decoration.store.apptheme.page.adapter.DecorationStoreAppThemePageAdapter
import com.velvoto.crucio.feature.decoration.store.avatar.page.adapter.DecorationStoreAvatarPageAdapter
import com.velvoto.crucio.feature.decoration.store.component.DecorationStoreBottomBarComponent
import com.velvoto.crucio.feature.decoration.store.infocard.page.adapter.DecorationStoreInfoCardPageAdapter
import com.velvoto.crucio.feature.discovery.gallery3.Discovery3Fragment
import com.velvoto.crucio.feature.discovery.gallery3.adapter.Discovery3LeaderboardAiCharacterViewHolder
import com.velvoto.crucio.feature.discovery.tag.DiscoveryTagFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.pay.choose.PayChannelChooseDialog
import com.velvoto.crucio.feature.pay.xyg.BuyXygAdapter
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.feature.pick.collection.PickCollectionDetailFragment
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.story.dialog.cooperation.CollectionCoWritersAdapter
import com.velvoto.crucio.feature.story.dialog_comment2.comments.DialogCommentPage2Fragment
import com.velvoto.crucio.feature.story.story.adapter.DialogFooterTagItemAdapter
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAdChatLandscapeGMViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAdChatPortraitGMViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAdTraditionalGMViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogFooterAdGMViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogFooterBar2ViewHolder
import com.velvoto.crucio.feature.ugc.cowriter.CoWriterManagerDialog
import com.velvoto.crucio.feature.ugc.cowriter.RemoveWriterClickListener
import com.velvoto.crucio.feature.ugc.cowriter.adapter.CoWriterManagerAdapter
import com.velvoto.crucio.feature.ugc_aiif.candidate.adapter.AugcCollectionCandidateAdapter
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterDeleteClickListener
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment
import com.velvoto.crucio.feature.ugc_aiif.character.component.AugcCharacterManagerVoiceComponent
import com.velvoto.crucio.feature.ugc_aiif.create.character.adapter.AugcCreateSketchAdapter
import com.velvoto.crucio.feature.ugc_aiif.voice.AugcVoiceFragment
import com.velvoto.crucio.ui.dialog.AdCloseAlertDialog
import com.velvoto.theme.dialog.AppAlertDialog

import kotlinx.serialization.encodeToString

import me.relex.largeimage.LargeImageInfo

/**
 * Shared click listener; [opCode] selects which action runs with [target] and [argument].
 */
class ClickActionListener(val target: Any?,
                          val argument: Any?,
                          val opCode: Byte
) : View.OnClickListener {
    /**
     * Dispatches on the op code widened to Int, and exactly one branch runs per click. A cast to a
     * non-null type throws when the value is null or of another type; branches that cast to a
     * nullable type instead turn a null target into a no-op.
     */
    override fun onClick(view: View) {
        when (opCode.toInt()) {
            // Plays the voice model's audio through SimpleAudioPlayer without going through the
            // fragment.
            0 -> {
                val v = target as AugcCharacterManagerVoiceComponent
                val e = argument as AugcVoiceModel

                v.callback as AugcCharacterManagerFragment.CharacterManagerCallback
                SimpleAudioPlayer.playItem(e.audio)
            }
            1 -> {
                val v = target as AugcCharacterManagerVoiceComponent
                val e = argument as ContentActionState
                val l = v.callback

                // The component reaches its owning fragment through the callback, and the voice
                // screen is started with that fragment's launcher instead of starting it directly.
                val callback = l as AugcCharacterManagerFragment.CharacterManagerCallback
                val fragment = callback.fragment
                val launcher = fragment.launcher
                val context = fragment.requireContext()
                val storyUuid = fragment.repository.storyUuid
                // The content state's characterUuid is sent as the character uuid, and its optional
                // voice id as bundle_uuid, which may be null.
                val characterUuid = e.characterUuid
                val voiceId = e.extraInfo?.voiceId

                // The voice fragment is given by class name and hosted through
                // FragmentLauncher.buildIntent with BaseActivity's default options, and its inputs
                // travel as the three string keys below.
                val name = AugcVoiceFragment::class.java.name
                val options = BaseActivity.createDefaultArgs()
                val args = Bundle()
                args.putString("bundle_story_uuid", storyUuid)
                args.putString("bundle_character_uuid", characterUuid)
                args.putString("bundle_uuid", voiceId)
                launcher.launch(FragmentLauncher.buildIntent(context, name, options, args))
            }
            // A null callback ignores the click. Otherwise deletion of the string argument runs
            // only from the alert's positive button, through AugcCharacterDeleteClickListener.
            2 -> {
                val v = target as AugcCharacterManagerFragment.CharacterSketchCallback?
                val e = argument as String
                if (v != null) {
                    val builder = AppAlertDialog.AlertBuilder(v.fragment.requireActivity())
                    val params = builder.params
                    // Title and message are literal strings set on the builder's params, while
                    // both buttons take string resources.
                    params.title = "\u786e\u8ba4\u5220\u9664\u5417\uff1f"
                    params.message = "\u5220\u9664\u540e\u65e0\u6cd5\u6062\u590d"
                    // Cancel gets no listener, so that button triggers no action of its own.
                    builder.setNegativeButton(R.string.cancel, null)
                    builder.setPositiveButton(R.string.delete, AugcCharacterDeleteClickListener(v, e))
                    builder.show()
                }
            }
            // Branches 3, 5, 9, 12, 13, 15, 17 and 26 share one shape: the clicked item goes to a
            // nullable lambda on the adapter, and nothing happens while that lambda is null.
            3 -> {
                val v = target as AugcCollectionCandidateAdapter
                val e = argument as AugcCollectionCandidateModel
                v.candidateListener?.invoke(e)
            }
            // Toggles the character's uuid in the adapter's selectedItems. A selected uuid is
            // removed and an unselected one is added, so two clicks on the same item restore the
            // original set.
            4 -> {
                val v = target as UgcCharacterBean
                val e = argument as AugcCreateSketchAdapter
                val u = v.uuid

                if (e.selectedItems.contains(u)) {
                    e.selectedItems.remove(u)
                } else {
                    e.selectedItems.add(u)
                }

                // The selection is redrawn over the whole item list, not just this item, and
                // the change listener fires only after that refresh, so listeners see the updated
                // state.
                e.notifyItemRangeChanged(0, e.itemCount)
                e.onSelectionChanged()
            }
            5 -> {
                val v = target as BuyXygAdapter
                val e = argument as XygProductBean
                v.itemClickListener?.invoke(e)
            }
            6 -> {
                val v = target as BuyXygFragmentDialog
                val e = argument as List<String>

                // With no pay channel selected the click does nothing; otherwise the pay type and the
                // channel list are handed to the chooser through its arguments bundle.
                v.payChannel?.let {
                    val dialog = PayChannelChooseDialog()
                    val bundle = Bundle()
                    bundle.putString("bundle_type", it)
                    // putStringArray takes an array, so the list is converted before it goes into
                    // the bundle.
                    bundle.putStringArray("bundle_list", e.toTypedArray())
                    dialog.arguments = bundle
                    // Uses the purchase dialog's childFragmentManager, so the chooser is shown as
                    // a child of that dialog.
                    DialogUtil.showDialog(dialog, PayChannelChooseDialog::class.java, v.childFragmentManager)
                }
            }
            7 -> {
                val v = target as CoWriterManagerAdapter
                val e = argument as CoWriterComposite

                // The co-writer's profile opens only when the adapter has a callback, and it
                // starts from the activity of the fragment that callback holds.
                v.callback?.let {
                    ProfileUserFragment.start(it.fragment.requireActivity(), e.user.uuid)
                }
            }
            8 -> {
                val v = target as CoWriterManagerDialog.InternalAdapterClickListener?
                val e = argument as CoWriterComposite
                // A null listener ignores the click. Otherwise an alert confirms the removal, and
                // RemoveWriterClickListener runs only from its OK button.
                if (v != null) {
                    val dialog = v.fragment
                    val builder = AppAlertDialog.AlertBuilder(dialog.requireContext())
                    // The user's display name is passed as both format arguments of the resource
                    // string.
                    val message = App.getContext()
                        .getString(R.string.cooperation_cancel_invite_text_format, e.user.displayName(), e.user.displayName())
                    builder.params.message = message
                    builder.setNegativeButton(R.string.cancel, null)
                    builder.setPositiveButton(R.string.ok, RemoveWriterClickListener(dialog, e))
                    builder.show()
                }
            }
            9 -> {
                val v = target as CollectionCoWritersAdapter
                val e = argument as CoWriterComposite
                v.userClickListener?.invoke(e.user)
            }
            10 -> {
                // The target is a bare (String, Boolean) -> Unit. It receives the comment's uuid
                // and the liked value read at click time, and the caller decides what to do with
                // them.
                val v = target as Function2<String, Boolean, Unit>
                val e = argument as CommentBean
                v.invoke(e.uuid, e.liked)
            }
            11 -> {
                val v = target as ContributeDetailStoryHeaderComponent
                val e = argument as UgcCollectionBean
                // Unlike the adapter branches, clickListener is non-null here, so the item is
                // always passed on.
                v.clickListener.invoke(e)
            }
            12 -> {
                val v = target as ContributePageAdapter
                val e = argument as UgcContributeComposite
                v.itemClickListener?.invoke(e)

            }
            13 -> {
                val v = target as DecorationStoreAppThemePageAdapter
                val e = argument as DecorationComposite
                v.callback?.invoke(e)
            }
            14 -> {
                val v = target as List<String>?
                val l = argument as DecorationStoreAppThemeTabFragment
                // A null or empty url list returns before any image info is built, so no preview
                // opens.
                if (v.isNullOrEmpty()) {
                    return
                }

                // Each url is resolved through ApiUrl.Image.buildUrlOn against a height of 480 dp
                // converted to pixels.
                val screenHeight = DimenUtils.dpToPx(480)
                // Order is kept: three urls give three LargeImageInfo entries in the same order.
                val largeImageList = v.map {
                    val builder = LargeImageInfo.Builder()
                    val realUrl = ApiUrl.Image.buildUrlOn(it, screenHeight)
                    builder.setUri(Uri.parse(realUrl))
                    builder.info
                }
                val newList = ArrayList(largeImageList)
                // The preview receives the entries as an ArrayList and opens at index 0, the first
                // image.
                DecorationThemePreviewActivity.startActivity(l.requireContext(), newList, 0)
            }
            15 -> {
                val v = target as DecorationStoreAvatarPageAdapter
                val e = argument as DecorationComposite
                v.listener?.invoke(e)
            }
            16 -> {
                val v = target as DecorationStoreBottomBarComponent
                val e = argument as DecorationItemBean
                (v.listener as DecorationStoreActivity.BottomBarListener).onItemAction.invoke(e)
            }
            17 -> {
                val v = target as DecorationStoreInfoCardPageAdapter
                val e = argument as DecorationComposite
                v.callback?.invoke(e)
            }
            18 -> {
                val v = target as DialogAdChatLandscapeGMViewHolder
                val l = argument as AdClickHandler

                // The ad is not closed here. A close alert is shown on the activity found from the
                // holder's root view context, and the handler is passed as that alert's callback.
                AdCloseAlertDialog.show(UiHelper.findActivity(v.binding.root.context)) { l.invoke() }
            }
            19 -> {
                val v = target as DialogAdChatPortraitGMViewHolder
                val l = argument as AdClickHandler

                // Same flow as branch 18, for the portrait ad holder.
                AdCloseAlertDialog.show(UiHelper.findActivity(v.binding.root.context)) { l.invoke() }
            }
            20 -> {
                val v = target as DialogAdTraditionalGMViewHolder
                val l = argument as AdClickHandler

                // Same flow as branch 18, for the traditional ad holder.
                AdCloseAlertDialog.show(UiHelper.findActivity(v.binding.root.context)) { l.invoke() }
            }
            21 -> {
                val v = target as DialogCommentAdGM2ViewHolder
                val l = argument as DispatchingFunction0

                // Same close-alert flow, but the callback is a DispatchingFunction0 and the holder
                // is a comment ad holder.
                AdCloseAlertDialog.show(UiHelper.findActivity(v.binding.root.context)) { l.invoke() }
            }
            22 -> {
                val v = target as CommentActionListener2?
                val e = argument as CommentDetailModel

                // The listener only gates this action. The profile opens from the clicked view's
                // own context with the comment author's uuid.
                if (v != null) {
                    ProfileUserFragment.start(view.context, e.user.uuid)
                }
            }
            23 -> {
                val v = target as CommentActionListener2?
                val e = argument as CommentEntryModel

                if (v != null) {
                    // The listener must be the comment page's PageListener, which exposes the
                    // fragment whose view model supplies the dialog uuid below.
                    val fragment = (v as DialogCommentPage2Fragment.PageListener).fragment
                    val detail = e.detail
                    val commentUuid = detail.comment.uuid
                    val userName = detail.user.displayName()
                    // Guests are sent to the login page before they can reply
                    if (!AuthStore.getInstance().isLoggedIn) {
                        LandingActivity.start(fragment.requireContext())
                    } else {
                        // The reply config carries the comment uuid and the author's display name,
                        // so the input is tied to that comment under the page's dialog.
                        val config = CommentInputConfig.create(4, fragment.viewModel.dialogUuid, commentUuid, userName, false)
                        // The input dialog is shown on the activity's supportFragmentManager
                        // rather than on the fragment's child manager.
                        DialogUtil.showDialog(
                            CommentInputDialog.newInstance(config),
                            CommentInputDialog::class.java,
                            fragment.requireActivity().supportFragmentManager
                        )
                    }
                }
            }
            24 -> {
                val v = target as DialogFooterAdGMViewHolder
                val l = argument as DispatchingThunk

                // Same close-alert flow as the other ad branches, for the footer ad holder, with a
                // DispatchingThunk as the callback.
                AdCloseAlertDialog.show(UiHelper.findActivity(v.binding.root.context)) { l.invoke() }
            }
            25 -> {
                val v = target as DialogFooterBar2ViewHolder
                val e = argument as StoryComposite

                // Opens the collection detail from the activity behind the holder's view, and
                // passes both the collection's uuid and the collection itself.
                val activity = UiHelper.findActivity(v.binding.root.context)
                val collection = e.collection
                PickCollectionDetailFragment.start(activity, collection.uuid, collection)
            }
            26 -> {
                val v = target as DialogFooterTagItemAdapter
                val e = argument as String
                v.tagClickListener?.invoke(e)
            }
            27 -> {
                val v = target as StoryViewCallback?
                val e = argument as DialogComposite

                if (v != null) {
                    val dialog = e.dialog
                    // A missing dialog or red packet is replaced by an empty string, so
                    // onRedPacketClick never gets null. For example, a dialog without a red packet
                    // sends its uuid and an empty string.
                    val dialogUuid = dialog?.uuid ?: ""
                    val redPacketUuid = dialog?.redPacket?.redPacketUuid
                    v.onRedPacketClick(dialogUuid, redPacketUuid ?: "")
                }
            }
            28 -> {
                val v = target as LeaderboardCallback
                val e = argument as List<DiscoveryCategoryBean>

                // The callback must be Discovery3Fragment's IndexCallback, since its fragment
                // supplies the activity that hosts the tag fragment.
                val activity = (v as Discovery3Fragment.IndexCallback).fragment.requireActivity()
                val name = DiscoveryTagFragment::class.java.name
                val options = BaseActivity.createBundle(3)
                val args = Bundle()
                // The category list is serialized with the shared JsonHolder.json instance and
                // passed as one string, so the receiver must decode it with a compatible Json
                // configuration.
                args.putString("bundle_json", JsonHolder.json.encodeToString(e))
                FragmentLauncher.startFragment(activity, name, options, args)
            }
            else -> {
                // Every op code without its own branch lands here, including the negative values a
                // signed Byte can hold. The branch opens the chat for the AI character from the
                // holder's item view context.
                val v = target as Discovery3LeaderboardAiCharacterViewHolder
                val e = argument as AiCharacterBean

                AiChatLauncher.openChat(v.itemView.context, e, false)
            }
        }
    }

}
