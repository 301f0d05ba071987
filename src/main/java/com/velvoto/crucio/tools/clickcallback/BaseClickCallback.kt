/*
 * Holds one lambda property per click action, each capturing the constructor's activity and
 * passing its arguments to a fragment, activity, dialog or deep-link launcher. Callers keep an
 * instance and invoke these properties when a view is tapped; apart from the captured activity, no
 * state is shared and no call order is needed. Every lambda is built once at construction, so the
 * activity stays referenced for as long as the instance lives. Only showTagDetailListener is open,
 * letting subclasses change tag navigation while the other properties stay as written.
 */
package com.velvoto.crucio.tools.clickcallback

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.ui.discuss.detail.DiscussDetailPageFragment
import com.velvoto.crucio.ui.discuss.page.DiscussTabFragment
import com.velvoto.crucio.feature.milerex.dialog.MilerexUserBadgeDialog
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.live.ui.LiveActivity
import com.velvoto.crucio.ui.moment.detail.MomentDetailPageFragment
import com.velvoto.crucio.ui.moment.recommend.FeedRecommendUserFragment
import com.velvoto.crucio.feature.others.LargeGalleryActivity
import com.velvoto.crucio.ui.others.LargePhotoActivity
import com.velvoto.crucio.ui.profile.detail.profile.ProfileFragment
import com.velvoto.crucio.ui.role.detail.RoleDetailFragment
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2Fragment
import com.velvoto.crucio.ui.tag.TagDetailFragment
import app.feed2.MomentComposite
import livemodel.LiveInfo
import java.util.ArrayList
import unnamed.DialogUtil
import li.etc.widget.largedraweeview.LargeDraweeInfo
import unnamed.DiscussComposite
import unnamed.StoryComposite

/**
 * Default click handlers that navigate from the given activity.
 */
open class BaseClickCallback(activity: FragmentActivity) {

    val showMomentDetailListener: ((momentComposite: MomentComposite) -> Unit) = { momentComposite ->
        MomentDetailPageFragment.startFragment(activity, momentComposite)
    }

    /**
     * Only the uuid of the LiveInfo reaches LiveActivity; the rest of the object is dropped here.
     */
    val showLiveListener: ((liveInfo: LiveInfo) -> Unit) = { liveInfo ->
        LiveActivity.startActivity(activity, liveInfo.uuid)
    }

    /**
     * Shows the same dialog as showMilerexDialogListener; the final false is passed unchanged to
     * DialogUtil.showDialog.
     */
    val milerexBadgeClickListener: ((userUuid: String) -> Unit) = { userUuid ->
        DialogUtil.showDialog(MilerexUserBadgeDialog.newInstance(userUuid), MilerexUserBadgeDialog::class.java, activity.supportFragmentManager, false)
    }

    /**
     * Takes no input; each call starts the landing screen from the captured activity.
     */
    val showLandListener: (() -> Unit) = {
        LandingActivity.startActivity(activity)
    }

    /**
     * The uuid is passed unchanged to ProfileFragment, with no check for blank values.
     */
    val profileClickListener: ((uuid: String) -> Unit) = { uuid ->
        ProfileFragment.startFragment(activity, uuid)
    }

    val showFeedRecommendUserListener: () -> Unit = {
        FeedRecommendUserFragment.startFragment(activity)
    }

    /**
     * storyOnceData is nullable and is forwarded unchanged to StoryJumpHelper.openStory.
     */
    val showStoryListener: ((item: StoryComposite, storyOnceData: StoryJumpHelper.StoryOnceData?) -> Unit) = { item, storyOnceData ->
        StoryJumpHelper.openStory(activity, item, storyOnceData)
    }

    /**
     * The category follows from the flag alone: with isSameCategory true, catName is "square";
     * with false, catName is null, and the fragment gets that null.
     */
    open val showTagDetailListener: ((tagName: String, isSameCategory: Boolean) -> Unit) = { tagName, isSameCategory ->
        val catName = if (isSameCategory) "square" else null
        TagDetailFragment.startFragment(activity, tagName, catName)
    }

    /**
     * The third argument to openComment is always false for this listener.
     */
    val showStoryCommentListener: ((item: StoryComposite) -> Unit) = { item ->
        StoryCommentPage2Fragment.openComment(activity, item, false)
    }

    val showDiscussDetailListener: ((item: DiscussComposite) -> Unit) = { item ->
        DiscussDetailPageFragment.startFragment(activity, item)
    }

    /**
     * Takes a StoryComposite, not a DiscussComposite, and hands it unchanged to
     * DiscussTabFragment.
     */
    val showDiscussTabListener: ((item: StoryComposite) -> Unit) = { item ->
        DiscussTabFragment.startFragment(activity, item)
    }

    /**
     * All three values may be null and are forwarded as received; from is passed by name.
     */
    val showRoleDetailEvent: ((roleUuid: String?, defaultKeyName: String?, from: String?) -> Unit) = { roleUuid, defaultKeyName, from ->
        RoleDetailFragment.startFragment(activity, roleUuid, defaultKeyName, from = from)
    }

    /**
     * Its body is the same as milerexBadgeClickListener's, so either property builds a new dialog
     * for the user on each call and shows it through the activity's supportFragmentManager.
     */
    val showMilerexDialogListener: ((userUuid: String) -> Unit) = { userUuid ->
        DialogUtil.showDialog(MilerexUserBadgeDialog.newInstance(userUuid), MilerexUserBadgeDialog::class.java, activity.supportFragmentManager, false)
    }

    val showLargePhotoListener: ((data: LargeDraweeInfo) -> Unit) = { data ->
        LargePhotoActivity.startActivity(activity, data)
    }

    /**
     * defaultIndex goes to LargeGalleryActivity without any bounds check against the list's size,
     * and the list itself is passed through unchanged.
     */
    val showLargeGalleryListener: ((data: ArrayList<LargeDraweeInfo>, defaultIndex: Int) -> Unit) = { data, defaultIndex ->
        LargeGalleryActivity.startActivity(activity, data, defaultIndex)
    }

    /**
     * The string is parsed into a Uri without any check here; whatever it yields is handed
     * straight to DeepLinkRouter.
     */
    val processAppLinkListener: ((urlString: String) -> Unit) = { urlString ->
        val data = Uri.parse(urlString)
        DeepLinkRouter.route(activity, data)
    }
}
