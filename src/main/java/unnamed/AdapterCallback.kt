package unnamed

import android.view.View
import me.relex.largeimage.LargeImageInfo

/**
 * The story2 reader list's callbacks (StoryListAdapter and its view holders). Every method has an
 * empty default: the reader fragment builds `object : AdapterCallback {}` and handles none of them.
 */
interface AdapterCallback {
    fun onDialogClick(composite: DialogComposite, position: Int) {}

    fun onDialogLongClick(view: View, composite: DialogComposite, position: Int) {}

    fun onCharacterClick(characterUuid: String?, roleUuid: String?) {}

    fun onAvatarClick(characterUuid: String?, roleUuid: String?) {}

    fun onCommentClick(composite: DialogComposite, position: Int) {}

    fun onDialogCommentClick(composite: DialogComposite, position: Int) {}

    fun showDialogComment(composite: DialogComposite, position: Int) {}

    fun showLargeImage(info: LargeImageInfo) {}

    fun showProfile(userUuid: String) {}

    fun showAuthors(story: StoryBean) {}

    fun onAuthorSaysClick(storyComposite: StoryComposite) {}

    fun onRedPacketClick(dialogUuid: String, redPacketUuid: String) {}

    fun onTagClick(displayName: String) {}

    fun onRecommendClick(item: StoryComposite, title: String) {}

    fun onRecommendRetry() {}

    fun onContinueClick(nextItem: StoryComposite) {}

    fun onFavoriteClick(favorite: Boolean) {}

    fun onUnlockItemClick(position: Int) {}

    fun onUnlockButtonClick() {}

    fun onVideoClick(video: Any) {}

    fun onLoginRequired() {}

    fun onLoggedIn() {}
}
