/*
 * Gives screens ready-made click callbacks, each of which opens a screen, dialog or URL from the
 * host activity. Subclasses supply the activity. Every callback reads it when invoked, not when
 * built, so a subclass's override of activity is used even though these properties are set in this
 * class's constructor, provided no callback runs before the subclass is initialized. onShareClick,
 * onTagClick and onStoryClick are open, so subclasses can replace them; the other callbacks are
 * fixed.
 */
package app.page

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.model.CharacterInfo
import app.discuss.StoryItem
import app.feed2.MomentComposite
import app.util2.DialogUtils
import com.velvoto.crucio.instances.CrucioUriRouter
import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2Fragment
import com.velvoto.crucio.ui.discuss.page.DiscussTabFragment
import com.velvoto.crucio.feature.milerex.dialog.MilerexUserBadgeDialog
import com.velvoto.crucio.feature.moment.detail2.MomentDetailFragment as MomentDetailPageFragment
import com.velvoto.crucio.feature.profile.user_recommend.RecommendUserFragment
import com.velvoto.crucio.feature.base.BaseActivity
import unnamed.FragmentLauncher
import com.velvoto.crucio.feature.others.LargeGalleryActivity
import com.velvoto.crucio.feature.others.LargePhotoActivity
import com.velvoto.crucio.feature.profile.detail.profile.ProfileFragment
import com.velvoto.crucio.ui.role.detail.RoleDetailFragment
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2Fragment
import com.velvoto.crucio.feature.tag.detail.TagDetailFragment
import me.relex.largeimage.LargeImageInfo
import ui.launcher.AiCharacterLauncher
import unnamed.DiscussComposite

abstract class PageJumper {
    /**
     * Every navigation call starts from this activity, and badge dialogs use its support fragment
     * manager.
     */
    abstract val activity: FragmentActivity

    private fun openUrl(url: String) {
        CrucioUriRouter.openUri(activity, Uri.parse(url))
    }

    /**
     * This is a bound reference to the private method, so callers get a plain function while the
     * method stays private. The URL text is parsed into a Uri before routing.
     */
    val onUrlClick: (String) -> Unit = ::openUrl

    private fun openProfile(userUuid: String) {
        ProfileFragment.launch(activity, userUuid)
    }

    val onProfileClick: (String) -> Unit = ::openProfile

    private fun openSharePanel(characterInfo: CharacterInfo) {
        AiCharacterLauncher.launch(activity, characterInfo)
    }

    open val onShareClick: (CharacterInfo) -> Unit = ::openSharePanel

    private fun openDiscussDetail(discussComposite: DiscussComposite) {
        DiscussDetail2Fragment.start(activity, discussComposite, null)
    }

    val onDiscussClick: (DiscussComposite) -> Unit = ::openDiscussDetail

    private fun openDiscussTab(storyComposite: StoryItem) {
        DiscussTabFragment.startFragment(activity, storyComposite)
    }

    val onDiscussTabClick: (StoryItem) -> Unit = ::openDiscussTab

    private fun openRecommendUsers() {
        FragmentLauncher.instance.launch(
            activity,
            RecommendUserFragment::class.java.name,
            BaseActivity.createDefaultArgs(),
            null
        )
    }

    val onRecommendClick: () -> Unit = ::openRecommendUsers

    /**
     * onBadgeClick and onMilerexBadgeClick both show the same badge dialog for the given user.
     */
    private fun showBadgeDialog(userUuid: String) {
        DialogUtils.showDialog(
            MilerexUserBadgeDialog.newInstance(userUuid),
            MilerexUserBadgeDialog::class.java,
            activity.supportFragmentManager,
            false
        )
    }

    val onBadgeClick: (String) -> Unit = ::showBadgeDialog

    private fun showMilerexBadge(userUuid: String) {
        DialogUtils.showDialog(
            MilerexUserBadgeDialog.newInstance(userUuid),
            MilerexUserBadgeDialog::class.java,
            activity.supportFragmentManager,
            false
        )
    }

    val onMilerexBadgeClick: (String) -> Unit = ::showMilerexBadge

    /**
     * Only square tags name a tab. For example, ("travel", true) opens the tag with tab "square",
     * while ("travel", false) passes null.
     */
    open val onTagClick: (String, Boolean) -> Unit = { tagName, isSquareTag ->
        val tab = if (isSquareTag) "square" else null
        TagDetailFragment.start(activity, tagName, tab)
    }

    val onPhotoClick: (LargeImageInfo) -> Unit = { image ->
        LargePhotoActivity.start(activity, image)
    }

    /**
     * The lambda takes images and then the index, but the launcher takes the index and then the
     * images, so the arguments are reordered here.
     */
    val onGalleryClick: (ArrayList<LargeImageInfo>, Int) -> Unit = { images, index ->
        LargeGalleryActivity.start(activity, index, images)
    }

    val onMomentClick: (MomentComposite) -> Unit = { momentComposite ->
        MomentDetailPageFragment.startFragment(activity, momentComposite)
    }
    /**
     * All three values may be null and are forwarded unchanged. logContent is passed by name.
     */
    val onRoleClick: (String?, String?, String?) -> Unit = { roleUuid, from, logContent ->
        RoleDetailFragment.startFragment(activity, roleUuid, from, logContent = logContent)
    }

    val onStoryCommentClick: (StoryItem) -> Unit = { storyComposite ->
        StoryCommentPage2Fragment.openComment(activity, storyComposite, false)
    }

    /**
     * The once data is optional and is passed straight to StoryJumpHelper.
     */
    open val onStoryClick: (StoryItem, StoryJumpHelper.StoryOnceData?) -> Unit = { storyComposite, once ->
        StoryJumpHelper.openStory(activity, storyComposite, once)
    }

}
