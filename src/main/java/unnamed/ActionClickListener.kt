/*
 * Routes a click from many list rows and screens to the matching action, with the argSwitch byte
 * choosing the branch and source, callback and arg held as untyped values that each branch casts
 * to the types it expects. Most branches do one of a few things: open a user, role, story or
 * discussion screen; build a LargeImageInfo and open the photo viewer or gallery; mark a
 * notification read and open its target; ask for confirmation before closing an ad; or record an
 * event and open a payment flow. Because the casts run only at click time, pairing an argSwitch
 * with objects of the wrong types compiles but throws ClassCastException when the view is clicked.
 * The secondary constructors fix argSwitch for cases 1 and 30, and any value without its own
 * branch falls through to the reward-video branch at the end.
 */
package unnamed

import com.velvoto.crucio.feature.others.LargeGalleryActivity
import com.velvoto.crucio.feature.moment.detail2.MomentDetailFragment
import com.velvoto.crucio.feature.others.LargePhotoActivity
import unnamed.UiHelper as ContextUtils
import app.util2.DialogUtils as DialogHelper
import android.view.View
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeProfileMemberHeaderBinding
import com.velvoto.crucio.feature.message.detail2.adapter.MessageImage2ViewHolder
import com.velvoto.crucio.feature.message.detail2.adapter.MessageText2ViewHolder
import com.velvoto.crucio.feature.notify.comment.adapter.NotifyCommentViewHolder
import com.velvoto.crucio.feature.notify.system.adapter.viewholder.NotifyFollowViewHolder
import com.velvoto.crucio.feature.notify.system.adapter.viewholder.NotifyLikeViewHolder
import com.velvoto.crucio.feature.notify.system.adapter.viewholder.NotifySystemViewHolder
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog
import com.velvoto.crucio.feature.profile.me.binder.ProfileUserMemberHeaderBinder
import com.velvoto.crucio.feature.role.card.adapter.ProfileRoleCard2Adapter
import com.velvoto.crucio.feature.role.card.adapter.ProfileRoleCardViewHolder
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import com.velvoto.crucio.feature.role.detail.binder.RoleDetailToolbarBinder
import com.velvoto.crucio.feature.story.story.block.StoryBlock
import com.velvoto.crucio.feature.story.story.block.StoryBlockFragment
import com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2Fragment
import com.velvoto.crucio.feature.story3.block.Story3BlockFragment
import com.velvoto.crucio.feature.story3.dialogue_comment.render.Story3DialogueCommentViewHolder
import com.velvoto.crucio.feature.story3.reader.Story3PendingAction
import com.velvoto.crucio.feature.story3.reader.adapter.Story3FooterRecommendAdapter
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentDialogueAdLandscapeViewHolder
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentDialogueAdPortraitViewHolder
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentDialogueAdTraditionalViewHolder
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentDialogueImageViewHolder
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentFooterAdViewHolder
import com.velvoto.crucio.feature.ugc_video.detail.adapter.PugcDetailViewHolder2
import com.velvoto.crucio.ui.dialog.AdCloseAlertDialog
import com.velvoto.crucio.feature.others.AdRewardVideoActivity
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import me.relex.largeimage.LargeImageInfo
import li.etc.unicorn.AdSdkHolder

// Shared click listener: argSwitch selects which bound action runs with source, callback and arg.
class ActionClickListener(val source: Any?, val callback: Any?, val arg: Any?, val argSwitch: Byte) : View.OnClickListener {
    /**
     * Fixes argSwitch to 1: the image bean is the source, arg is the full-size URL, and the
     * callback is only cast, never used.
     */
    constructor(source: ImageBean, arg: String, callback: CompositeProvider) : this(source, callback, arg, 1)

    /**
     * The chat reply row's action controls (AiChatSingleDetailTextLeftViewHolder): action 0 to 4 is
     * edit, regenerate, continue, ideal reply and voice; the listener gets the chat and the action
     * (case 30).
     */
    constructor(listener: ItemEventListener2, chat: AiChatItemModel.Chat, action: Int) : this(listener, chat, action, 30)

    /** The reply row's inner-voice control: action 5 of case 30. */
    constructor(chat: AiChatItemModel.Chat, listener: ItemEventListener2) : this(listener, chat, 5, 30)

    override fun onClick(v: View) {
        // Bytes are widened to Int, so a negative byte or any value above 30 takes the else
        // branch.
        when(argSwitch.toInt()) {
            // The standalone cast lines assign nothing; they smart-cast the properties for the
            // lines after them and fail fast if the types do not match.
            0 -> {
                (source as MessageImage2ViewHolder)
                (callback as CompositeProvider)
                (arg as ChatMessage2.ImageMessage).let {
                    // Only messages from other users open the sender's profile, so tapping your
                    // own image does nothing.
                    if (!source.isCurrentUser) {
                        UserNavigator.openUserProfile(v.context, it.fromUser.uuid)
                    }
                }
            }
            // The viewer loads arg as the full image and uses a jpeg thumbnail built from the
            // bean's own width and uuid; a 720-wide image asks for a 720-wide thumbnail.
            1 -> {
                (source as ImageBean)
                (arg as String)
                (callback as CompositeProvider)
                val thumbnailUrl = ApiUrl.Image.buildUrl(source.width, source.uuid, "jpeg")
                val builder = LargeImageInfo.Builder()
                builder.setUrl(arg)
                builder.setThumbnailUrl(thumbnailUrl)
                builder.setSize(source.width, source.height)
                // The clicked view is the source view the viewer opens from.
                builder.setSourceView(v)
                LargePhotoActivity.start(v.context, builder.info)
            }
            2 -> {
                (source as MessageText2ViewHolder)
                (callback as CompositeProvider)
                (arg as ChatMessage2.TextMessage).let {
                    // Same rule as case 0, applied to text messages.
                    if (!source.isCurrentUser) {
                        UserNavigator.openUserProfile(v.context, it.fromUser.uuid)
                    }
                }
            }
            3 -> {
                (source as DiscussTarget)
                (callback as CommonLikePanel)
                (arg as StoryComposite).let {
                    // The context comes from the like panel's root view, not from the clicked
                    // view.
                    StoryCommentPage2Fragment.openComment(callback.binding.root.context, it, false)
                }
            }
            // Here the full URL is in callback and arg is a nullable target.
            4 -> {
                (source as ImageBean)
                (callback as String)
                (arg as DiscussTarget?)
                val thumbnailUrl = ApiUrl.Image.buildUrl(source.width, source.uuid, "jpeg")
                val builder = LargeImageInfo.Builder()
                builder.setSize(source.width, source.height)
                builder.setUrl(callback)
                builder.setThumbnailUrl(thumbnailUrl)
                builder.setSourceView(v)
                // The builder is always filled in, but the photo opens only when a target is
                // present; with a null target the click does nothing.
                if (arg != null) {
                    LargePhotoActivity.start(v.context, builder.info)
                }
            }
            5 -> {
                (source as ThemeSpec)
                (callback as NotifyCommentViewHolder)
                (arg as UserBean).let {
                    // Cases 5 to 9 all take their context from the comment holder's itemView
                    // rather than from v.
                    UserNavigator.openUserProfile(callback.itemView.context, it.uuid)
                }
            }
            6 -> {
                (source as ThemeSpec)
                (callback as NotifyCommentViewHolder)
                (arg as ImageBean).let {
                    // A single image is wrapped in one-item lists so the shared gallery builder
                    // can pair it with the holder's image view; the gallery starts at index 0.
                    LargeGalleryActivity.start(callback.itemView.context, 0, callback.buildImageInfos(listOf(it), listOf(callback.binding.imageView)))
                }
            }
            7 -> {
                (source as ThemeSpec)
                (callback as NotifyCommentViewHolder)
                (arg as List<ImageBean>).let {
                    // Every image in the list is paired against a one-item view list holding the
                    // same image view, and the gallery still starts at the first image.
                    LargeGalleryActivity.start(callback.itemView.context, 0, callback.buildImageInfos(it, listOf(callback.binding.imageView)))
                }
            }
            8 -> {
                (source as ThemeSpec)
                (callback as NotifyCommentViewHolder)
                (arg as RoleBean).let {
                    // No tab is requested here, unlike the role-tag notification in case 11, which
                    // opens on "tab_tag".
                    ReaderNavigator.openRoleDetail(callback.itemView.context, it.uuid, null)
                }
            }
            9 -> {
                (source as ThemeSpec)
                (callback as NotifyCommentViewHolder)
                (arg as VideoHighlightComposite).let {
                    ReaderNavigator.showVideoHighlight(callback.itemView.context, it)
                }
            }
            10 -> {
                (source as NotificationItem.UserFollowNotification)
                (callback as NotifyFollowViewHolder)
                (arg as ServiceBundle).let {
                    // Cases 10 to 12 clear the unread flag on the notification object and hide the
                    // dot before navigating, so the row looks read as soon as it is tapped.
                    source.notify.unread = false
                    callback.binding.unreadDot.visibility = View.GONE
                    UserNavigator.openUserProfile(v.context, source.fromUser.uuid)
                }
            }
            11 -> {
                (source as NotificationItem.BasicNotification)
                (callback as NotifyLikeViewHolder)
                (arg as ServiceBundle).let {
                    source.notify.unread = false
                    callback.binding.unreadDot.visibility = View.GONE
                    // Each subtype check navigates and returns, so at most one destination opens
                    // per click; the checks run top to bottom.
                    if (source is NotificationItem.BasicNotification.StoryNotification) {
                        ReaderNavigator.openStoryReader(v.context, source.storyComposite, null)
                        return
                    }
                    if (source is NotificationItem.BasicNotification.StoryCommentNotification) {
                        StoryCommentPage2Fragment.openComment(v.context, source.storyComposite, false)
                        return
                    }
                    if (source is NotificationItem.BasicNotification.DialogCommentNotification) {
                        val dialog = source.commentEntry.detail.comment
                        val dialogUuid = dialog.dialogUuid
                        val type = dialog.type

                        // Dialog comments open the reader with a pending action that points at the
                        // commented dialog and picks the comment tab from the comment's type.
                        val pendingAction: Story3PendingAction = Story3PendingAction.create(fromDialogUuid = dialogUuid, openCommentTab = type)

                        ReaderNavigator.openStoryReader(v.context, source.storyComposite, pendingAction)
                        return
                    }
                    if (source is NotificationItem.BasicNotification.MomentNotification) {
                        // Moments and moment comments both open the moment detail with a null
                        // third argument.
                        MomentDetailFragment.start(v.context, source.moment, null)
                        return
                    }
                    if (source is NotificationItem.BasicNotification.MomentCommentNotification) {
                        MomentDetailFragment.start(v.context, source.moment, null)
                        return
                    }
                    if (source is NotificationItem.BasicNotification.DiscussNotification) {
                        DiscussNavigator.openDiscussDetail(v.context, source.discussComposite)
                        return
                    }
                    if (source is NotificationItem.BasicNotification.DiscussCommentNotification) {
                        DiscussNavigator.openDiscussDetail(v.context, source.discussComposite)
                        return
                    }
                    if (source is NotificationItem.BasicNotification.RoleTagNotification) {
                        // Role-tag notifications open the role named by the tag on its "tab_tag"
                        // tab.
                        ReaderNavigator.openRoleDetail(v.context, source.roleTagComposite.tag.roleUuid, "tab_tag")
                        return
                    }
                    if (source is NotificationItem.BasicNotification.AiCharacterNotification) {
                        // AI character and followed notifications dispatch with false; only
                        // comment notifications below pass true.
                        DispatchHelper.dispatch(v.context, source.aiCharacter, false)
                        return
                    }
                    if (source is NotificationItem.BasicNotification.AiCharacterFollowedNotification) {
                        DispatchHelper.dispatch(v.context, source.aiCharacter, false)
                        return
                    }
                    if (source is NotificationItem.BasicNotification.AiCharacterCommentNotification) {
                        DispatchHelper.dispatch(v.context, source.aiCharacter, true)
                        return
                    }
                    if (source is NotificationItem.BasicNotification.HighlightNotification) {
                        ReaderNavigator.showVideoHighlight(v.context, source.highlightComposite)
                        return
                    } else
                        if (source is NotificationItem.BasicNotification.HighlightCommentNotification) {
                            ReaderNavigator.showVideoHighlight(v.context, source.highlightComposite)
                            return
                        } else {
                            // A subtype not listed above ends here and throws, after the unread
                            // flag has already been cleared.
                            throw NoWhenBranchMatchedException()
                        }
                }
            }
            12 -> {
                (source as NotificationItem.SystemNotification)
                (callback as NotifySystemViewHolder)
                (arg as ServiceBundle).let {
                    source.notify.unread = false
                    callback.binding.unreadDot.visibility = View.GONE
                    // A null or empty text still marks the notification read but shows nothing.
                    if (source.notify.text.isNullOrEmpty()) return
                    DetailViewsProvider.showText(v.context, source.notify.text)
                }
            }
            13 -> {
                (source as ProfileRoleCard2Adapter)
                (callback as ProfileRoleCardViewHolder)
                (arg as RoleCardComposite).let {
                    // The holder's bindingAdapterPosition is read at click time, so it reflects
                    // the adapter's current position together with the role and card uuids.
                    source.onItemClick(callback.bindingAdapterPosition, it.roleCard.roleUuid, it.roleCard.uuid)
                }
            }
            14 -> {
                (source as UserBean)
                (callback as ProfileUserMemberHeaderBinder)
                (arg as IncludeProfileMemberHeaderBinding).let {
                    // The full image is requested square at 480dp and the same value is passed as
                    // both width and height of the preview.
                    val size = DimenUtils.dp(480)
                    // Both URLs must be non-null to show the photo; if either the small avatar
                    // thumbnail URL or the 480dp image URL is null, nothing opens.
                    ApiUrl.Image.smallUrl(callback.avatarSize, source.avatarUuid)?.let { thumbUrl ->
                        ApiUrl.Image.buildUrl(size, source.avatarUuid, "jpeg")?.let { url ->
                            val builder = LargeImageInfo.Builder()
                            builder.setThumbnailUrl(thumbUrl)
                            builder.setUrl(url)
                            builder.setSize(size, size)
                            builder.setSourceView(it.avatarView)
                            callback.userMemberHeaderCallback.onImageInfo(builder.info)
                        }
                    }
                }
            }
            15 -> {
                (source as UgcStoryStatusAction)
                (callback as PugcDetailViewHolder2)
                (arg as UgcStoryBean).let {
                    // Only these two action types do anything; any other value, or a null
                    // clickListener on the holder, ignores the click.
                    if (source.actionType == "view_ugc_story_progress") {
                        callback.clickListener?.onProgressClick(it)
                    } else if (source.actionType == "deeplink") {
                        callback.clickListener?.onTagClick(source.deeplink)
                    }
                }
            }
            16 -> {
                (source as String)
                (callback as String)
                (arg as RoleDetailToolbarBinder).let {
                    // Unlike the other viewer branches, no size is set here: source is the
                    // thumbnail URL, callback is the full URL, and the binder's callback must be
                    // the role detail toolbar callback.
                    val builder = LargeImageInfo.Builder()
                    builder.setThumbnailUrl(source)
                    builder.setUrl(callback)
                    builder.setSourceView(v)
                    (it.callback as RoleDetail2Fragment.ToolbarCallback).openLargePhotoActivity(builder.info)
                }
            }
            17 -> {
                (source as StoryBlock)
                (callback as Story3BlockFragment)
                (arg as StoryBlock.BuyVipData).let { buyVip ->
                    val eventProperties = buildMap<String, JsonElement> {
                        // The block's track entries are copied first, so the button_type put
                        // afterwards replaces any button_type already in track.
                        source.track?.let { this.putAll(it) }
                        put("button_type", JsonPrimitive(buyVip.type))
                    }
                    AdSdkHolder.getInstance().trackEvent("StoryLockButtonClick", eventProperties)
                    // The dialog gets the track map's string form, or null when there is no track,
                    // and is shown on the fragment's parent FragmentManager.
                    DialogHelper.showDialog(VipPaymentDialog.newInstance(source.track?.toString()), VipPaymentDialog::class.java, callback.parentFragmentManager)
                }
            }
            18 -> {
                (source as CompositeListener?)
                (callback as Story3DialogueCommentViewHolder)
                (arg as CommentDetailModel).let {
                    // The source is only checked against null; with a null source nothing opens.
                    if (source != null) {
                        // listOfNotNull drops a missing comment image, so a comment without an
                        // image passes an empty list to the gallery.
                        LargeGalleryActivity.start(callback.itemView.context, 0,
                            callback.buildLargeImageInfos(listOfNotNull(it.comment.image), listOf(callback.binding.imageView)))
                    }
                }
            }
            19 -> {
                (source as ParamsBuilder)
                (callback as StoryReaderCallbacks)
                (arg as Story3FooterRecommendAdapter.RecommendItem.Data).let {
                    // The profile opens with the given params first, and then the reader callback
                    // is told about the recommended item's context.
                    ProfileNavigator.openWithParams(source)
                    callback.bindState(it.context)
                }
            }
            20 -> {
                (source as ParamsBuilder)
                (callback as (CommentItemData) -> Unit)
                (arg as CommentItemData).let {
                    // Same order as case 19, but the follow-up is the supplied lambda, which
                    // receives the comment item.
                    ProfileNavigator.openWithParams(source)
                    callback.invoke(it)
                }
            }
            21 -> {
                (source as Story3SegmentDialogueAdLandscapeViewHolder)
                (callback as StoryReaderCallbacks)
                (arg as ReaderBlock.DialogueAd).let {
                    // Cases 21 to 23 differ only in the holder type; the lambda handed to the
                    // dialog is what reports the ad close, so nothing is reported unless the
                    // dialog invokes it.
                    AdCloseAlertDialog.show(ContextUtils.findActivity(source.binding.root.context)) {
                        callback.onAdInvalidClose(arg)
                    }
                }
            }
            22 -> {
                (source as Story3SegmentDialogueAdPortraitViewHolder)
                (callback as StoryReaderCallbacks)
                (arg as ReaderBlock.DialogueAd).let {
                    AdCloseAlertDialog.show(ContextUtils.findActivity(source.binding.root.context)) {
                        callback.onAdInvalidClose(arg)
                    }
                }
            }
            23 -> {
                (source as Story3SegmentDialogueAdTraditionalViewHolder)
                (callback as StoryReaderCallbacks)
                (arg as ReaderBlock.DialogueAd).let {
                    AdCloseAlertDialog.show(ContextUtils.findActivity(source.binding.root.context)) {
                        callback.onAdInvalidClose(arg)
                    }
                }
            }
            24 -> {
                (source as Story3SegmentDialogueImageViewHolder)
                (callback as ImageBean)
                (arg as String).let {
                    val builder = LargeImageInfo.Builder()
                    builder.setSize(callback.width, callback.height)
                    builder.setUrl(arg)
                    // The thumbnail comes from buildUrlOn with the uuid first and the width
                    // second, while the full URL comes from arg.
                    builder.setThumbnailUrl(ApiUrl.Image.buildUrlOn(callback.uuid, callback.width))
                    builder.setSourceView(v)
                    LargePhotoActivity.start(v.context, builder.info)
                }
            }
            25 -> {
                (source as StoryReaderCallbacks)
                (callback as ChatMessage)
                (arg as RedPacketBean)
                // The message is cast again to the RedPacket subtype, so any other ChatMessage
                // kind throws here; the callback gets the dialog uuid and the red packet uuid.
                source.onRedPacketClick((callback as ChatMessage.RedPacket).dialog.uuid, arg.redPacketUuid)
            }
            26 -> {
                (source as Story3SegmentFooterAdViewHolder)
                (callback as StoryReaderCallbacks)
                (arg as ReaderBlock.FooterAd).let {
                    AdCloseAlertDialog.show(ContextUtils.findActivity(source.binding.root.context)) {
                        // The footer ad passes the ad block to onEvent instead of
                        // onAdInvalidClose.
                        callback.onEvent(arg)
                    }
                }
            }
            27 -> {
                (source as StoryBlock.RewardData)
                (callback as StoryReaderCallbacks)
                (arg as StoryBlock).let {
                    // Without a reward video the user only sees a toast; otherwise the callback
                    // selects the block given in arg.
                    if (source.rewardVideo == null) {
                        ToastUtils.showToast("小视频解析错误")
                    } else {
                        callback.onBlockSelect(it)
                    }
                }
            }
            28 -> {
                (source as CommentItemData)
                (callback as CommentItemData)
                (arg as StoryReaderCallbacks).let {
                    // The relative-story click is reported before the callback's state is bound to
                    // the clicked item.
                    StoryEventReporter.reportRelativeStoryClick(source, callback)
                    it.bindState(callback)
                }
            }
            29 -> {
                // Only the Function1 shape is checked at runtime; a lambda declared for another
                // parameter type fails only when it is invoked.
                @Suppress("UNCHECKED_CAST")
                val onItemClick = callback as (NextStoryContext) -> Unit
                (arg as NextStoryContext).let {
                    // A story3 recommend row: the click is tracked before the row's callback runs.
                    ProfileNavigator.track(source as ExtraParams)
                    onItemClick(it)
                }
            }
            30 -> {
                (source as ItemEventListener2).onChatAction(callback as AiChatItemModel.Chat, arg as Int)
            }
            else -> {
                (source as StoryBlock.RewardData)
                (callback as StoryBlockFragment)
                (arg as StoryBlock).let { block ->
                    source.rewardVideo?.let { rewardVideo ->
                        val eventProperties = buildMap<String, JsonElement> {
                            // The else branch serves every argSwitch without its own case: unlike
                            // case 17, the properties come from the block's track, while
                            // button_type comes from the reward data.
                            block.track?.let { this.putAll(it) }
                            put("button_type", JsonPrimitive(source.type))
                        }
                        // The event is reported only when a reward video exists; a null video
                        // skips both the report and the launch and shows a toast instead.
                        StoryAnalytics.reportLockButtonClick(eventProperties)
                        // The reward video activity starts through the fragment's paymentLauncher,
                        // so its result goes back to that launcher's handler.
                        callback.paymentLauncher.launch(AdRewardVideoActivity.createIntent(callback.requireContext(), rewardVideo))
                    } ?: ToastUtils.showToast("小视频解析错误")
                }
            }
        }
    }
}
