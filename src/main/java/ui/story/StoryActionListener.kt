/*
 * Callbacks a story screen uses to report user actions, such as clicks, likes, comments, refresh
 * and dismissal, and to query state. Every member has a default body, so implementers override
 * only what they need. Action methods default to doing nothing.
 */
package ui.story

import android.view.View
import app.discuss.StoryItem
import app.playback.DialogComposite
import ads.model.RewardConfig
import com.velvoto.crucio.ui.story.story.StoryViewModel
import com.velvoto.crucio.ui.story.story.block.StoryUnlockPayload
import tip.TipItem
import app.story.Collection2
import me.relex.largeimage.LargeImageInfo

interface StoryActionListener {

    fun onUrlClick(url: String) = Unit

    fun onImageClick(info: LargeImageInfo) = Unit

    fun onNameClick(name: String) = Unit

    /**
     * sourceUuid defaults to null, so callers can omit it.
     */
    fun onStoryClick(composite: StoryItem, sourceUuid: String? = null) = Unit

    fun onCollectionClick(collection: Collection2) = Unit

    fun onRewardVideoClick(rewardVideo: RewardConfig) = Unit

    fun onCollectionAction(collection: Collection2) = Unit

    fun onRewardVideoPlay(rewardVideo: RewardConfig) = Unit

    fun onModelClick(model: TipItem) = Unit

    fun onRetry() = Unit

    /**
     * Unless overridden, this returns the value of StoryViewModel.StoryState.createDefault().
     */
    fun getStoryState(): StoryViewModel.StoryState = StoryViewModel.StoryState.createDefault()

    /**
     * Null by default, meaning no unlock payload is supplied.
     */
    fun getStoryBlock(): StoryUnlockPayload? = null

    fun onStoryLoaded() = Unit

    fun onStoryRefresh() = Unit

    /**
     * Either uuid may be null.
     */
    fun onRoleSelected(characterUuid: String?, roleUuid: String?) = Unit

    fun onStoryLongClick(composite: StoryItem) = Unit

    fun onRedPacketClick(dialogUuid: String, redPacketUuid: String) = Unit // 红包点击

    /**
     * Defaults to an empty list when the implementer supplies no items.
     */
    fun getDialogItems(): List<TipItem> = emptyList()

    fun onLikeChanged(currentLike: Boolean) = Unit

    fun onSubscribePreferenceChanged(preferSubscribe: Boolean) = Unit

    /**
     * openDialogCommentType defaults to null. adapterPosition identifies the dialog's row.
     */
    fun onOpenDialogComment(dialogComposite: DialogComposite, adapterPosition: Int, openDialogCommentType: String? = null) = Unit

    fun onUserClick(userUuid: String) = Unit

    /**
     * anchorView is the view the dialog menu is shown against.
     */
    fun onDialogMenuClick(anchorView: View, dialogComposite: DialogComposite, adapterPosition: Int) = Unit

    fun onDismiss() = Unit

    fun onRefresh() = Unit
}
