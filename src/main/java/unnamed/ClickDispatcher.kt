/*
 * Routes a click from many list cells, dialogs and screens to one of about thirty handlers, picked
 * by the byte action id and fed by three untyped argument slots. The primary constructor stores
 * the slots in a fixed order. The secondary constructors reorder typed inputs into those slots and
 * fix the id, so the slot order each handler casts from must match its constructor. onClick casts
 * each slot back to the type its branch expects, then either builds a large image description and
 * passes it on, reports analytics and opens a story or reader, opens a user profile, or forwards
 * to a callback taken from the args.
 */
package unnamed

import unnamed.PermissionsHelper as PermissionGroups
import android.content.ContentValues
import android.net.Uri
import android.view.View
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.ai.skin.editor.component.AiSkinEditorSketchComponent
import com.velvoto.crucio.feature.ai_chat.chat_single.adapter.AiChatSingleDetailTextRightViewHolder
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderPaymentComponent
import com.velvoto.crucio.feature.ai_if.reader.component.adapter.AIIFGenerateOptionAdapter
import com.velvoto.crucio.feature.ai_if.reader.component.adapter.AIIFGenerateOptionViewHolder
import com.velvoto.crucio.feature.ai_if.reader.repository.AIIFDataRepository
import com.velvoto.crucio.feature.comment2.reply.adapter.CommentReply2HeaderViewHolder
import com.velvoto.crucio.feature.comment2.reply.adapter.CommentReply2ItemViewHolder
import app.dialog2.AppDialogController
import app.dialog2.Item
import com.velvoto.crucio.feature.comment2.story_dialog.DialogCommentViewHolder
import com.velvoto.crucio.feature.others.LargeGalleryActivity
import com.velvoto.crucio.feature.comment2.thread.adapter.CommentThreadViewHolder
import com.velvoto.crucio.feature.discovery.gallery3.adapter.Discovery3CategoryChildAdapter
import com.velvoto.crucio.feature.discovery.gallery3.adapter.Discovery3CategoryChildViewHolder
import com.velvoto.crucio.feature.discovery.gallery3.adapter.Discovery3LeaderboardCollectionViewHolder
import com.velvoto.crucio.feature.index2.adapter.cell.Index2StorySubscriptionChildViewHolder
import com.velvoto.crucio.feature.index2.adapter.cell.Index2StoryVerticalViewHolder
import com.velvoto.crucio.feature.index2.adapter.cell.Index2StoryWaterfallViewHolder
import com.velvoto.crucio.feature.message.detail2.adapter.MessageAction2ViewHolder
import com.velvoto.crucio.feature.message.detail2.adapter.MessageAiCharacter2ViewHolder
import com.velvoto.crucio.feature.message.detail2.adapter.MessageAudio2ViewHolder
import com.velvoto.crucio.feature.others.LargePhotoActivity
import com.velvoto.crucio.feature.role.editor.adapter.AiCharacterSketchDraftImageViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAsideViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogImageViewLongTextHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogLongTextViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogTextViewHolder
import com.velvoto.crucio.feature.story.story.block.StoryBlock
import com.velvoto.crucio.feature.story3.reader.Story3PendingAction
import com.velvoto.crucio.ui.permission.StorageWritePermissionDialog
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import li.etc.unicorn.AdSdkHolder
import me.relex.largeimage.LargeImageInfo

/**
 * One click listener shared by many views: [actionId] selects the handler,
 * the three args carry the values that handler works on.
 */
class ClickDispatcher(
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val actionId: Byte
) : View.OnClickListener {

    /**
     * Stores the launcher first and the image second, the order branch 22 casts them in, so the
     * constructor's parameter order differs from the slot order.
     */
    constructor(imageBean: ImageBean, imageSource: String, launcher: PhotoViewerLauncher) :
        this(launcher, imageBean, imageSource, 22)

    /**
     * Maps to branch 23, which reads the composite, the nullable slot callback and the builder
     * from the first three slots.
     */
    constructor(
        composite: StoryComposite,
        clickListener: SlotClickCallback?,
        builder: ParamsBuilder,
        holder: Index2StorySubscriptionChildViewHolder
    ) : this(composite, clickListener, builder, 23)

    /**
     * Puts the url in the second slot and the thumbnail source in the third, the order branch 6
     * reads them in.
     */
    constructor(aiSkinEditorSketchComponent: AiSkinEditorSketchComponent, imageSource: String, url: String) :
        this(aiSkinEditorSketchComponent, url, imageSource, 6)

    /**
     * Maps to branch 4, with the url first, the holder second and the thumbnail source last.
     */
    constructor(imageSource: String, url: String, holder: AiCharacterSketchDraftImageViewHolder) :
        this(url, holder, imageSource, 4)

    /**
     * Each branch casts the slots to the types it expects, so a dispatcher built with a mismatched
     * id and args throws at click time rather than at construction. A nullable cast such as
     * StoryViewCallback? lets that slot be null, and the call is then skipped through ?.
     */
    override fun onClick(view: View) {
        when (actionId.toInt()) {
            0 -> {
                // The listener may be null, and then the built info is discarded.
                val listener = firstArg as AiDialogImageCallback?
                val imageBean = secondArg as ImageBean
                val imageSource = thirdArg as String
                val info = LargeImageInfo.Builder().apply {
                    size(imageBean.width, imageBean.height)
                    setThumbnailUrl(imageSource)
                    // The full image url is built from the image's uuid and width, while the
                    // thumbnail is the source string already shown, so the viewer can show the
                    // thumbnail until the full image loads.
                    setUrl(ApiUrl.Image.imageUrl(imageBean.uuid, imageBean.width))
                    setSourceView(view)
                }.info
                // setSourceView ties the info to the clicked view, so any transition starts from
                // the exact view that got the click.
                listener?.onImageInfo(info)
            }

            1 -> {
                // Selection state lives in the adapter, so the holder only supplies its current
                // position.
                val adapter = firstArg as AIIFGenerateOptionAdapter
                val holder = secondArg as AIIFGenerateOptionViewHolder
                val text = thirdArg as String
                val optionGroup = adapter.optionListener
                // With no option listener set, nothing is reported, even if a selection callback
                // exists.
                if (optionGroup != null) {
                    // The flag reports whether this row's position is already in the selected set.
                    // For example, position 2 with selected {2, 5} passes true, and position 3
                    // passes false.
                    adapter.selectionCallback?.invoke(
                        optionGroup,
                        adapter.selectedPositions.contains(holder.bindingAdapterPosition),
                        text
                    )
                }
            }

            2 -> {
                // Same steps as branch 0, but with the large image callback type as the listener.
                val listener = firstArg as LargeImageCallback?
                val imageBean = secondArg as ImageBean
                val imageSource = thirdArg as String
                val info = LargeImageInfo.Builder().apply {
                    size(imageBean.width, imageBean.height)
                    setThumbnailUrl(imageSource)
                    setUrl(ApiUrl.Image.imageUrl(imageBean.uuid, imageBean.width))
                    setSourceView(view)
                }.info
                listener?.onImageInfo(info)
            }

            3 -> {
                // The reward option comes first and the reader's data repository last; its ui
                // state supplies the track map.
                val option = firstArg as CardInfo.RewardData
                val component = secondArg as AIIFReaderPaymentComponent
                val repository = thirdArg as AIIFDataRepository
                val videoInfo = option.rewardVideo
                // Without reward video info, only a toast is shown and no analytics event is sent.
                if (videoInfo == null) {
                    ToastUtils.showToast("\u5c0f\u89c6\u9891\u89e3\u6790\u9519\u8bef")
                } else {
                    // The payment card's track data is copied first so the button_type entry wins
                    // over any same key in it.
                    StoryAnalytics.reportLockButtonClick(buildMap<String, JsonElement> {
                        repository.uiState.config.track?.let { putAll(it) }
                        put("button_type", JsonPrimitive(option.type))
                    })
                    // The ad is launched only after the lock button click has been reported.
                    component.callback.launchAdRewardVideo(videoInfo)
                }
            }

            4 -> {
                val url = firstArg as String
                val holder = secondArg as AiCharacterSketchDraftImageViewHolder
                val imageSource = thirdArg as String
                // The builder sets the thumbnail, the url and the holder's image view as source,
                // but no size.
                LargeImageInfo.Builder().apply {
                    setThumbnailUrl(imageSource)
                    setUrl(url)
                    setSourceView(holder.binding.imageView)
                }
            }

            5 -> {
                // Forwards the right-side chat bubble view and its chat item to the listener.
                val callback = firstArg as ItemEventListener2
                val holder = secondArg as AiChatSingleDetailTextRightViewHolder
                val item = thirdArg as AiChatItemModel.Chat
                callback.onItemViewBound(holder.bubbleView, item)
            }

            6 -> {
                // Unlike branches 0 and 2, the source view is the component's sketch image view,
                // not the clicked view, and no size is set.
                val aiSkinEditorSketchComponent = firstArg as AiSkinEditorSketchComponent
                val url = secondArg as String
                val imageSource = thirdArg as String
                val info = LargeImageInfo.Builder().apply {
                    setThumbnailUrl(imageSource)
                    setUrl(url)
                    setSourceView(aiSkinEditorSketchComponent.binding.sketchImageView)
                }.info
                // The component's callback receives the info.
                aiSkinEditorSketchComponent.callback.onPhotoClick(info)
            }

            7 -> {
                val adapter = firstArg as AppDialogController.ItemAdapter
                val holder = secondArg as AppDialogController.ItemViewHolder
                val item = thirdArg as Item
                // A click listener set on the adapter takes priority over the item's own click
                // lambda, so only one of the two runs for a click.
                val clickListener = adapter.itemClickListener
                val dialog = adapter.dialog
                if (clickListener != null) {
                    clickListener.onClick(dialog, holder.bindingAdapterPosition)
                } else {
                    item.clickListener?.invoke()
                }
                // The dialog is dismissed after either handler runs, so every item click closes
                // it.
                dialog.dismiss()
            }

            8 -> {
                // Branches 8 to 10 open the profile of a comment's author, using the holder's root
                // view context.
                val statusEmitter = firstArg as CommentActionListener
                // Only the holder's context and the comment author's uuid are used; the
                // listener arg is ignored.
                val moona = secondArg as CommentReply2HeaderViewHolder
                val commentData = thirdArg as CommentEntryModel
                UserNavigator.openUserProfile(
                    moona.binding.root.context,
                    commentData.detail.user.uuid
                )
            }

            9 -> {
                // The listener slot is cast but not used.
                val listener = firstArg as CommentActionListener
                val viewHolder = secondArg as CommentReply2ItemViewHolder
                val detailItem = thirdArg as CommentEntryModel
                UserNavigator.openUserProfile(
                    viewHolder.binding.root.context,
                    detailItem.detail.user.uuid
                )
            }

            10 -> {
                val listener = firstArg as CommentActionListener
                val holder = secondArg as CommentThreadViewHolder
                // The thread model's top comment supplies the author uuid.
                val data = thirdArg as CommentThreadModel
                UserNavigator.openUserProfile(
                    holder.binding.root.context,
                    data.top.detail.user.uuid
                )
            }

            11 -> {
                // Branches 11, 16, 17 and 19 differ only in the holder type; each passes the
                // clicked view, the dialog composite and the holder's current adapter position.
                val callback = firstArg as StoryViewCallback?
                val dialogComposite = secondArg as DialogComposite
                val holder = thirdArg as DialogAsideViewHolder
                callback?.onItemClick(view, dialogComposite, holder.bindingAdapterPosition)
            }

            12 -> {
                val listener = firstArg as CommentActionListener2?
                val holder = secondArg as DialogCommentViewHolder
                val data = thirdArg as CommentDetailModel
                // The gallery opens only when a listener is present, even though the listener is
                // not called. It starts at index 0 with the single comment image, paired with the
                // holder's image view.
                if (listener != null) {
                    LargeGalleryActivity.start(
                        holder.itemView.context,
                        0,
                        holder.buildImageInfos(
                            listOf(data.comment.image!!),
                            listOf(holder.binding.imageView)
                        )
                    )
                }
            }

            13 -> {
                val listener = firstArg as StoryViewCallback?
                val block = secondArg as StoryBlock
                val blockData = thirdArg as StoryBlock.BuyVipData
                // The block's own track map is merged before button_type is added. For example, a
                // track of {"a":1,"button_type":"x"} with a block type of 2 yields
                // {"a":1,"button_type":2}.
                StoryAnalytics.reportLockButtonClick(buildMap<String, JsonElement> {
                    block.track?.let { putAll(it) }
                    put("button_type", JsonPrimitive(blockData.type))
                })
                // The click is reported even when the listener is null.
                listener?.onBuyVipClick(block, blockData)
            }

            14 -> {
                // The slot order is data, listener, block, which differs from branch 13.
                val blockData = firstArg as StoryBlock.RewardData
                val listener = secondArg as StoryViewCallback?
                val block = thirdArg as StoryBlock
                val videoInfo = blockData.rewardVideo
                // A missing reward video only shows a toast, and the listener is not called.
                if (videoInfo == null) {
                    ToastUtils.showToast("\u5c0f\u89c6\u9891\u89e3\u6790\u9519\u8bef")
                } else {
                    StoryAnalytics.reportLockButtonClick(buildMap<String, JsonElement> {
                        block.track?.let { putAll(it) }
                        put("button_type", JsonPrimitive(blockData.type))
                    })
                    listener?.onRewardVideoClick(blockData, block)
                }
            }

            15 -> {
                // The builder is tracked before the callback gets the story and the builder's
                // session uuid.
                val builderTemp = firstArg as ParamsBuilder
                val listener = secondArg as InsetsApplier?
                val data = thirdArg as StoryComposite
                ProfileNavigator.track(builderTemp)
                listener?.invoke(data, builderTemp.sessionUuid)
            }

            16 -> {
                val listener = firstArg as StoryViewCallback?
                val dialogComposite = secondArg as DialogComposite
                val holder = thirdArg as DialogImageViewLongTextHolder
                listener?.onItemClick(view, dialogComposite, holder.bindingAdapterPosition)
            }

            17 -> {
                val callback = firstArg as StoryViewCallback?
                val dialogComposite = secondArg as DialogComposite
                val holder = thirdArg as DialogLongTextViewHolder
                callback?.onItemClick(view, dialogComposite, holder.bindingAdapterPosition)
            }

            18 -> {
                // The first composite is the story being read and the second is the related story
                // that was clicked; both go into the report, and only the second is opened.
                val data = firstArg as StoryComposite
                val composite = secondArg as StoryComposite
                val callback = thirdArg as StoryViewCallback?
                StoryAnalytics.reportRelativeStoryClick(data, composite)
                callback?.openStory(composite, null)
            }

            19 -> {
                val callback = firstArg as StoryViewCallback?
                val dialogComposite = secondArg as DialogComposite
                val holder = thirdArg as DialogTextViewHolder
                callback?.onItemClick(view, dialogComposite, holder.bindingAdapterPosition)
            }

            20 -> {
                // The category's name both labels the event and is passed to the adapter's click
                // callback.
                val diskBean = firstArg as DiscoveryCategoryBean
                val holder = secondArg as Discovery3CategoryChildViewHolder
                val adapter = thirdArg as Discovery3CategoryChildAdapter
                val name = diskBean.name
                // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is not
                // bound to an adapter position, and that value is reported as is.
                val position = holder.bindingAdapterPosition
                AdSdkHolder.getInstance().trackEvent(
                    "DiscoveryCategoryClick",
                    buildMap<String, JsonElement> {
                        put("name", JsonPrimitive(name))
                        put("position", JsonPrimitive(position))
                    }
                )
                adapter.clickListener?.invoke(name)
            }

            21 -> {
                val builderTemp = firstArg as ParamsBuilder
                val holder = secondArg as Discovery3LeaderboardCollectionViewHolder
                val storyComposite = thirdArg as StoryComposite
                // Tracking runs before the story opens, and the pending action carries the
                // builder's session uuid into the opened story.
                ProfileNavigator.track(builderTemp)
                StoryLauncher.openStory(
                    holder.itemView.context,
                    storyComposite,
                    Story3PendingAction.create(builderTemp.sessionUuid)
                )
            }

            22 -> {
                val launcher = firstArg as PhotoViewerLauncher
                val imageBean = secondArg as ImageBean
                val imageSource = thirdArg as String
                // The full image url comes from buildUrl with the width, the uuid and a jpeg
                // format.
                val large = ApiUrl.Image.buildUrl(
                    imageBean.width,
                    imageBean.uuid,
                    "jpeg"
                )
                val builder = LargeImageInfo.Builder()
                builder.size(imageBean.width, imageBean.height)
                // Both the thumbnail and the full image are given as parsed Uris rather than
                // strings.
                builder.thumbnailUri(Uri.parse(imageSource))
                builder.imageUri(Uri.parse(large))
                builder.targetView(view)
                // The builder makes a new info on each read, so it is taken after every field is set.
                val info = builder.info
                launcher.open(view.context, info)
            }

            23 -> {
                val composite = firstArg as StoryComposite
                val clickListener = secondArg as SlotClickCallback?
                val builder = thirdArg as ParamsBuilder
                // For an unavailable collection, the callback is asked to handle an unsubscribe
                // and nothing is opened or tracked.
                if (composite.collection.isUnavailable()) {
                    clickListener?.onUnsubscribeClick(composite)
                } else {
                    ProfileNavigator.track(builder)
                    StoryLauncher.openStory(
                        view.context,
                        composite,
                        Story3PendingAction.create(builder.sessionUuid)
                    )
                }
            }

            24 -> {
                val builder = firstArg as ParamsBuilder
                val holder = secondArg as Index2StoryVerticalViewHolder
                val composite = thirdArg as StoryComposite
                // Branches 24 and 25 open the story through the reader navigator rather than the
                // story launcher. Both take the context from the clicked view, and the holder slot
                // is not used.
                ProfileNavigator.track(builder)
                ReaderNavigator.openStoryReader(
                    view.context,
                    composite,
                    Story3PendingAction.create(builder.sessionUuid)
                )
            }

            25 -> {
                val builder = firstArg as ParamsBuilder
                val holder = secondArg as Index2StoryWaterfallViewHolder
                val composite = thirdArg as StoryComposite
                ProfileNavigator.track(builder)
                ReaderNavigator.openStoryReader(
                    view.context,
                    composite,
                    Story3PendingAction.create(builder.sessionUuid)
                )
            }

            26 -> {
                val activity = firstArg as LargePhotoActivity
                val request = secondArg as ImageRequest
                val valuesTemp = thirdArg as ContentValues
                // All storage permissions must be granted, or the permission dialog is shown and
                // nothing is saved.
                if (PermissionHelper.hasAllPermissions(
                        activity,
                        *PermissionGroups.STORAGE_PERMISSIONS
                    )
                ) {
                    // The media values are built from the activity's current drawee uri.
                    val values =
                        AppFileDirs.MediaContent.createImageValues(activity.draweeInfo.uri.toString())
                    // When deleteMedia returns true, the success toast is shown without fetching.
                    // Otherwise the image request is fetched, and the save callback gets the
                    // content values from the third slot.
                    if (AppFileDirs.MediaContent.deleteMedia(values)) {
                        ToastUtils.showToast(
                            App.context.getString(
                                R.string.save_image_success_format,
                                App.context.getString(R.string.app_name)
                            )
                        )
                    } else {
                        // The fetch goes through the activity's lazily held data source, with the
                        // activity as the caller.
                        activity.dataSourceHolder.value.fetchImage(
                            activity,
                            request,
                            activity.SaveCallback(valuesTemp)
                        )
                    }
                } else {
                    StorageWritePermissionDialog.showInActivity(activity)
                }
            }

            27 -> {
                val holder = firstArg as MessageAction2ViewHolder
                val composite = secondArg as CompositeProvider
                val message = thirdArg as ChatMessage2.ActionMessage
                // Branches 27, 28 and the default open the sender's profile only for messages not
                // drawn on the right side.
                if (!holder.isRight) {
                    UserNavigator.openUserProfile(
                        view.context,
                        message.fromUser.uuid
                    )
                }
            }

            28 -> {
                val holder = firstArg as MessageAiCharacter2ViewHolder
                val composite = secondArg as CompositeProvider
                val message = thirdArg as ChatMessage2.AiCharacterMessage
                if (!holder.isRight) {
                    UserNavigator.openUserProfile(
                        view.context,
                        message.fromUser.uuid
                    )
                }
            }

            else -> {
                // Every id not matched above, including 29 and up and any negative byte, lands
                // here and casts the slots to the audio message types.
                val holder = firstArg as MessageAudio2ViewHolder
                val composite = secondArg as CompositeProvider
                val message = thirdArg as ChatMessage2.AudioMessage
                if (!holder.isRight) {
                    UserNavigator.openUserProfile(
                        view.context,
                        message.fromUser.uuid
                    )
                }
            }
        }
    }
}
