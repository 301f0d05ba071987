/*
 * Dispatches "crucio" URIs to screens, dialogs, web pages or toasts, choosing the target by the
 * URI host and taking ids from path segments or query parameters. A few hosts store the URI in the
 * shared pendingUri field and open the home container; nothing in this object reads or clears that
 * field. Many hosts check AuthStore first and open the landing screen for logged-out users,
 * without keeping the URI. Dialog hosts need a FragmentActivity context and do nothing otherwise.
 * UriBuilder makes the bare index URI, which route treats as a deferred home link.
 */
package com.velvoto.crucio.base.instances

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.ai.skin.editor.AiSkinEditorFragment
import com.velvoto.crucio.feature.ai_character_ugc.container.AiCharacterUgcActivity
import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.cards.self.SelfCardTabFragment
import com.velvoto.crucio.feature.contribute.detail.ContributeDetailFragment
import com.velvoto.crucio.feature.contribute.page.ContributePageFragment
import com.velvoto.crucio.feature.decoration.self.SelfDecorationTabFragment
import com.velvoto.crucio.feature.decoration.store.DecorationStoreActivity
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment
import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2Fragment
import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2ViewModel
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment
import com.velvoto.crucio.feature.milerex.dialog.MilerexPaymentDialog
import com.velvoto.crucio.feature.milerex.self.SelfMilerexPageFragment
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.index2.ui.Index2CategoryStandalonePageFragment
import com.velvoto.crucio.feature.index2.ui.Index2PageFragment
import com.velvoto.crucio.feature.login.BindMobileActivity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.message.detail2.MessageDetail2Activity
import com.velvoto.crucio.feature.moment.detail2.MomentDetailFragment
import com.velvoto.crucio.feature.moment.detail2.MomentDetailViewModel
import com.velvoto.crucio.feature.others.CommonJumpActivity
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment
import com.velvoto.crucio.feature.profile.editor.ProfileEditorFragment
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.profile.user_recommend.RecommendUserFragment
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import com.velvoto.crucio.feature.role.donate.RoleDonateGiftFragment
import com.velvoto.crucio.feature.search.SearchActivity
import com.velvoto.crucio.feature.setting.account.AccountVerifySchemeActivity
import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2IDCardActivity
import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2StandaloneActivity
import com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2Fragment
import com.velvoto.crucio.feature.story3.reader.Story3PendingAction
import com.velvoto.crucio.feature.storylist.storyfeed.topic.StoryFeedTopicFragment
import com.velvoto.crucio.feature.storylist.storypage.UgcStoryTabFragment
import com.velvoto.crucio.feature.tag.detail.TagDetailFragment
import com.velvoto.crucio.feature.ugc.invationcowriting.UgcInvitationCoWritingActivity2
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment
import com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity
import com.velvoto.crucio.feature.ugc_dialog.character_manager.UgcCharacterCreatorFragment
import com.velvoto.crucio.feature.ugc_short.publish.SugcPublishActivity
import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailActivity
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcContainerActivity
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.crucio.feature.web.thirdad.ThirdPartyWebviewActivity
import unnamed.FragmentLauncher
import unnamed.StoryLauncher
import unnamed.ToastUtils
import unnamed.showIfAbsent

/**
 * Holds no state besides pendingUri, so route can be called from any Context without setup; each
 * call handles one URI and then returns.
 */
object DeepLinkRouter {

    /** 等待进入应用主页后处理的URI */
    @JvmField
    var pendingUri: Uri? = null

    /**
     * Every branch either starts something, shows a toast or returns quietly when a required id is
     * missing; with no return value, a caller cannot tell which of these happened.
     */
    @JvmStatic
    fun route(context: Context, uri: Uri) {
        // The scheme is compared as an exact string, so http links, other schemes and scheme-less
        // URIs are dropped silently before any host lookup.
        if (uri.scheme != "crucio") {
            return
        }

        // A URI with no host returns quietly here, while a URI with an unrecognised host reaches
        // the final else branch and shows a toast.
        val host = uri.host ?: return
        when (host) {
            "index" -> {
                val segments = uri.pathSegments
                if (segments.isEmpty()) {
                    pendingUri = uri
                    HomeContainerActivity.start(context)
                } else {
                    when (segments[0]) {
                        "categories" -> {
                            val uuid = uri.lastPathSegment ?: ""
                            FragmentLauncher.instance.launch(
                                context,
                                Index2CategoryStandalonePageFragment::class.java.name,
                                BaseActivity.createGreyThemeArgs(),
                                Bundle().also {
                                    it.putString("bundle_uuid", uuid)
                                }
                            )
                        }

                        "modules" -> {
                            val uuid = uri.lastPathSegment ?: ""
                            FragmentLauncher.instance.launch(
                                context,
                                Index2PageFragment::class.java.name,
                                BaseActivity.createGreyThemeArgs(),
                                Bundle().also {
                                    it.putString("bundle_uuid", uuid)
                                }
                            )
                        }
                    }
                }
            }

            "notification", "discovery" -> {
                // This overwrites any earlier pendingUri, so if several deferred links arrive
                // before it is read, only the latest one is kept.
                pendingUri = uri
                HomeContainerActivity.start(context)
            }

            "story" -> {
                uri.lastPathSegment?.takeIf { it.isNotEmpty() }?.let {
                    val intent = CommonJumpActivity.createIntent(context, it, null)
                    context.startActivity(intent)
                }
            }

            "edit_ugc_story" -> {
                uri.lastPathSegment?.takeIf { it.isNotEmpty() }?.let {
                    // Unlike "story", which hands the uuid straight to createIntent, this builds a
                    // bundle that names the jump type and carries the story uuid under its own
                    // key.
                    val bundle = Bundle().also { bundle ->
                        bundle.putString("BUNDLE_JUMP_TYPE", "JUMP_TYPE_UGC_PUBLISH")
                        bundle.putString("bundle_story_uuid", it)
                    }
                    val intent = CommonJumpActivity.createIntent(context, bundle)
                    context.startActivity(intent)
                }
            }

            "fishponds" -> {
                uri.lastPathSegment?.takeIf { it.isNotEmpty() }?.let {
                    MilerexDetailFragment.start(context, it)
                }
            }

            "fishponds_pay" -> {
                // The safe cast gives null for a non-Activity context, such as the application
                // context, and the check below then skips the dialog.
                val fragmentManager = (context as? FragmentActivity)?.supportFragmentManager
                val uuid = uri.lastPathSegment

                if (!uuid.isNullOrEmpty() && fragmentManager != null) {
                    // Only the pond's uuid is known here; the dialog loads the pond itself when
                    // "bundle_json" is absent.
                    val dialog = MilerexPaymentDialog().apply {
                        arguments = Bundle().apply { putString("bundle_uuid", uuid) }
                    }
                    dialog.showIfAbsent(fragmentManager)
                }
            }

            "profile" -> {
                val uuid = uri.pathSegments.firstOrNull()
                if (!uuid.isNullOrEmpty()) {
                    ProfileUserFragment.start(context, uuid)
                } else {
                    pendingUri = uri
                    HomeContainerActivity.start(context)
                }
            }

            "search" -> {
                // q is null when the query has no "q" parameter, and it is passed on unchanged.
                val q = uri.getQueryParameter("q")
                SearchActivity.start(context, q, 4)
            }

            "tag" -> {
                val name = uri.getQueryParameter("name")
                val tab = uri.getQueryParameter("tab")
                // name is required, while tab may be null and is forwarded as is.
                if (!name.isNullOrEmpty()) {
                    TagDetailFragment.start(context, name, tab)
                }
            }

            "collection" -> {
                uri.lastPathSegment?.takeIf { it.isNotEmpty() }?.let {
                    // Same guard as "story", but this calls CommonJumpActivity.start directly
                    // instead of building an intent.
                    CommonJumpActivity.start(context, it)
                }
            }

            "collection_role" -> {
                uri.lastPathSegment?.takeIf { it.isNotEmpty() }?.let {
                    RoleDetail2Fragment.launch(context, null, it, false)
                }
            }

            "collection_role_donations" -> {
                // The last segment is one id whose meaning depends on by_character.
                val dialogUUID = uri.lastPathSegment
                val byCharacterStr = uri.getQueryParameter("by_character")
                val fragmentManager = (context as? FragmentActivity)?.supportFragmentManager

                if (!dialogUUID.isNullOrEmpty() && fragmentManager != null) {
                    var storyUuid = dialogUUID
                    var characterUuid = ""
                    if (!byCharacterStr.isNullOrEmpty()) {
                        // Example: by_character=1 makes the id a character uuid (story empty); 0
                        // or a missing parameter keeps it as a story uuid; "2" or "abc"
                        // (toIntOrNull gives null, so -1) clears the story id.
                        when (byCharacterStr.toIntOrNull() ?: -1) {
                            0 -> Unit
                            1 -> {
                                characterUuid = dialogUUID
                                storyUuid = ""
                            }
                            else -> storyUuid = ""
                        }
                    }
                    // In that last case both ids are empty, so no dialog is shown at all.
                    if (storyUuid.isNotEmpty() || characterUuid.isNotEmpty()) {
                        val dialog = RoleDonateGiftFragment.newInstance(storyUuid, characterUuid)
                        dialog.showIfAbsent(fragmentManager)
                    }
                }
            }

            "message" -> {
                uri.lastPathSegment?.takeIf { it.isNotEmpty() }?.let {
                    // FLAG_ACTIVITY_NEW_TASK lets this start even from a non-Activity context, and
                    // CLEAR_TOP clears the activities above an existing instance; the last segment
                    // travels as "bundle_uuid".
                    val intent = Intent(context, MessageDetail2Activity::class.java).also { intent ->
                        intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.putExtra("bundle_uuid", it)
                    }
                    context.startActivity(intent)
                }
            }

            "popup_key_recharge" -> {
                // This host and several below (new_video_story, dialog_comment_video,
                // user_decorations_v2, tv_download, live and others) only show the same
                // feature_is_offline toast.
                ToastUtils.showToastFromResource(R.string.feature_is_offline)
            }

            "profile_editor" -> {
                // Login gate used by many hosts: a logged-out user gets the landing screen, and
                // since the URI is not saved to pendingUri, nothing here resumes the link after
                // login.
                if (!AuthStore.getInstance().isLoggedIn) {
                    LandingActivity.landingLauncher.launch(context)
                } else {
                    ProfileEditorFragment.launch(context, false, false)
                }
            }

            "new_story" -> {
                // Logged-in users get the character creator with default args and no extra bundle.
                if (!AuthStore.getInstance().isLoggedIn) {
                    LandingActivity.landingLauncher.launch(context)
                } else {
                    FragmentLauncher.instance.launch(
                        context,
                        UgcCharacterCreatorFragment::class.java.name,
                        BaseActivity.createDefaultArgs(),
                        null
                    )
                }
            }

            "new_short_story" -> {
                if (!AuthStore.getInstance().isLoggedIn) {
                    LandingActivity.landingLauncher.launch(context)
                } else {
                    SugcPublishActivity.startCreate(context)
                }
            }

            "new_video_story" -> {
                ToastUtils.showToastFromResource(R.string.feature_is_offline)
            }

            "collection_discussion_detail" -> {
                val uuid = uri.lastPathSegment
                // No login check: any non-empty last segment opens the discussion detail.
                if (!uuid.isNullOrEmpty()) {
                    FragmentLauncher.instance.launch(
                        context,
                        DiscussDetail2Fragment::class.java.name,
                        BaseActivity.createDefaultArgs(),
                        DiscussDetail2ViewModel.createBundle(uuid, null, null)
                    )
                }
            }

            "collection_discussions_list" -> {
                val uuid = uri.lastPathSegment
                if (!uuid.isNullOrEmpty()) {
                    // Opens the story by uuid with a pending action that selects the "Discussion"
                    // detail tab.
                    val pendingAction = Story3PendingAction.create(
                        openDetailTab = "Discussion"
                    )
                    StoryLauncher.openCommonJump(context, uuid, pendingAction, 0)
                }
            }

            "collection_donations" -> {
                val uuid = uri.lastPathSegment
                // Login is checked before the uuid, so a logged-out user reaches the landing
                // screen even when the link has no id.
                if (!AuthStore.getInstance().isLoggedIn) {
                    LandingActivity.landingLauncher.launch(context)
                } else if (!uuid.isNullOrEmpty()) {
                    // This return exits route entirely when the context is not a FragmentActivity,
                    // so the payment dialog is skipped without a message.
                    val fragmentActivity = context as? FragmentActivity ?: return
                    val fragmentManager = fragmentActivity.supportFragmentManager
                    val type = uri.getQueryParameter("type")
                    // Only type=gift gives "pay_gift"; any other value, or no type, gives
                    // "pay_month_ticket".
                    val payType = if ("gift" == type) "pay_gift" else "pay_month_ticket"

                    val dialog = PayCollection2Fragment.newInstance(uuid, null, null, payType)
                    dialog.showIfAbsent(fragmentManager)
                }
            }

            "dialog_comment_video" -> {
                ToastUtils.showToastFromResource(R.string.feature_is_offline)
            }

            "dialog_comments" -> {
                val storyId = uri.getQueryParameter("story")
                val dialogId = uri.getQueryParameter("dialog")
                // Both story and dialog are required; if either is missing or empty, nothing
                // opens.
                if (!storyId.isNullOrEmpty() && !dialogId.isNullOrEmpty()) {
                    val pendingAction = Story3PendingAction.create(
                        fromDialogUuid = dialogId
                    )
                    StoryLauncher.startCommonJump(context, storyId, pendingAction)
                }
            }

            "story_comments" -> {
                val storyId = uri.getQueryParameter("story")
                if (!storyId.isNullOrEmpty()) {
                    // Only the story id is taken from the URI; the third argument is always null
                    // here.
                    StoryCommentPage2Fragment.openCommentById(
                        context,
                        storyId,
                        null
                    )
                }
            }

            "user_decorations" -> {
                if (AuthStore.getInstance().isLoggedIn) {
                    val bundle = Bundle().also {
                        // The whole URI is passed as a Parcelable, so the target screen receives
                        // every query parameter, not just chosen ones.
                        it.putParcelable("BUNDLE_URI", uri)
                    }
                    SelfDecorationTabFragment.Companion.launch(context, bundle)
                } else {
                    LandingActivity.landingLauncher.launch(context)
                }
            }

            "user_decorations_v2" -> {
                ToastUtils.showToastFromResource(R.string.feature_is_offline)
            }

            "decorations" -> {
                val bundle = Bundle().also {
                    // Same URI passing as user_decorations, but the store opens without a login
                    // check.
                    it.putParcelable("BUNDLE_URI", uri)
                }
                DecorationStoreActivity.start(context, bundle)
            }

            "ai_images" -> {
                if (AuthStore.getInstance().isLoggedIn) {
                    AiGalleryFragment.start(context)
                } else {
                    LandingActivity.landingLauncher.launch(context)
                }
            }

            "user_cards" -> {
                if (!AuthStore.getInstance().isLoggedIn) {
                    LandingActivity.landingLauncher.launch(context)
                } else {
                    // Despite its name this is the "type" query string, null when absent, passed
                    // on unchanged.
                    val bundle = uri.getQueryParameter("type")
                    SelfCardTabFragment.start(context, bundle)
                }
            }

            "user_joined_fishponds" -> {
                if (AuthStore.getInstance().isLoggedIn) {
                    SelfMilerexPageFragment.launch(context)
                } else {
                    LandingActivity.landingLauncher.launch(context)
                }
            }

            "ai_ugc_stories" -> {
                if (AuthStore.getInstance().isLoggedIn) {
                    val aiCharacterUuid = uri.getQueryParameter("character_uuid")
                    val aiStoryUuid = uri.getQueryParameter("uuid")

                    // character_uuid wins over uuid when both are present; if both are missing or
                    // empty, a logged-in user sees nothing happen.
                    if (!aiCharacterUuid.isNullOrEmpty()) {
                        val bundle = Bundle()
                        bundle.putString("BUNDLE_JUMP_TYPE", "JUMP_TYPE_AI_CHARACTER")
                        bundle.putString("bundle_uuid", aiCharacterUuid)
                        val intent = CommonJumpActivity.createIntent(context, bundle)
                        context.startActivity(intent)
                    } else if (!aiStoryUuid.isNullOrEmpty()) {
                        val bundle = Bundle()
                        bundle.putString("BUNDLE_JUMP_TYPE", "JUMP_TYPE_AI_STORY")
                        bundle.putString("bundle_uuid", aiStoryUuid)
                        val intent = CommonJumpActivity.createIntent(context, bundle)
                        context.startActivity(intent)
                    }
                } else {
                    LandingActivity.landingLauncher.launch(context)
                }
            }

            "tv_download" -> {
                ToastUtils.showToastFromResource(R.string.feature_is_offline)
            }

            "shot_dialog_comment_video" -> {
                ToastUtils.showToastFromResource(R.string.feature_is_offline)
            }

            "live" -> {
                ToastUtils.showToastFromResource(R.string.feature_is_offline)
            }

            "live_sessions" -> {
                ToastUtils.showToastFromResource(R.string.feature_is_offline)
            }

            "user_video_dialog_comments" -> {
                ToastUtils.showToastFromResource(R.string.feature_is_offline)
            }

            "leaderboards" -> {
                val tab = uri.lastPathSegment
                if (tab == null || tab == "groups") {
                    LeaderBoardPageFragment.start(context, null)
                } else {
                    LeaderBoardPageFragment.start(context, tab)
                }
            }

            "live_rooms" -> {
                ToastUtils.showToastFromResource(R.string.feature_is_offline)
            }

            "collection_leaderboard" -> {
                // Always opens the leaderboard with a null tab, whatever the path holds.
                LeaderBoardPageFragment.start(context, null)
            }

            "webpage" -> {
                // The target address comes from the "uri" query parameter; "hybrid" below reads
                // "remote" instead and passes true as the last argument where this passes false.
                val uri1 = uri.getQueryParameter("uri")
                if (!uri1.isNullOrEmpty()) {
                    val alert = uri.getQueryParameter("alert")
                    WebViewActivity.start(context, uri1, alert, false)
                }
            }

            "topic" -> {
                uri.lastPathSegment?.takeIf { it.isNotEmpty() }?.let {
                    FragmentLauncher.instance.launch(
                        context,
                        StoryFeedTopicFragment::class.java.name,
                        BaseActivity.createGreyThemeArgs(),
                        Bundle().also { bundle ->
                            bundle.putString("bundle_uuid", it)
                        }
                    )
                }
            }

            "store_decoration_products" -> {
                ToastUtils.showToastFromResource(R.string.feature_is_offline)
            }

            "nativebrowser" -> {
                // Only a missing url is skipped; an empty value still goes on to Uri.parse and the
                // activity check.
                val url = uri.getQueryParameter("url")
                if (url != null) {
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.data = Uri.parse(url)
                        // When no installed app can handle the view intent, route returns without
                        // a message.
                        if (intent.resolveActivity(context.packageManager) == null) {
                            return
                        }
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            "hybrid" -> {
                val uri1 = uri.getQueryParameter("remote")
                if (!uri1.isNullOrEmpty()) {
                    val alert = uri.getQueryParameter("alert")
                    WebViewActivity.start(context, uri1, alert, true)
                }
            }

            "invite" -> {
                if (!AuthStore.getInstance().isLoggedIn) {
                    LandingActivity.landingLauncher.launch(context)
                } else {
                    // Requires login; the web view opens the "/v1/invite" path turned into an
                    // https URL by ApiUrl.
                    WebViewActivity.startWithUrl(context, ApiUrl.toHttpsUrl("/v1/invite"), true)
                }
            }

            "yuyuetui" -> {
                val uri1 = uri.getQueryParameter("uri")
                if (!uri1.isNullOrEmpty()) {
                    // The "uri" query value is passed as the web URL extra; CLEAR_TOP with
                    // SINGLE_TOP reuses an instance already at the top rather than stacking a new
                    // one.
                    val intent = Intent(context, ThirdPartyWebviewActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                        putExtra("ThirdWebviewActivity.INTENT_WEB_URL", uri1)
                    }
                    context.startActivity(intent)
                }
            }

            "ugc_invitation" -> {
                uri.lastPathSegment?.takeIf { it.isNotEmpty() }?.let {
                    // CLEAR_TOP without NEW_TASK; the last segment goes in as "bundle_uuid".
                    val intent = Intent(context, UgcInvitationCoWritingActivity2::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 5)
                        putExtra("bundle_uuid", it)
                    }
                    context.startActivity(intent)
                }
            }

            "bind_mobile" -> {
                // Unlike the other gated hosts, a logged-out user gets no landing screen here; the
                // link simply does nothing.
                if (AuthStore.getInstance().isLoggedIn) {
                    context.startActivity(BindMobileActivity.createIntent(context))
                }
            }

            "my_ugc_list" -> {
                // No login check and no id: it always opens the UGC story tabs.
                UgcStoryTabFragment.start(context)
            }

            "story_highlight" -> {
                uri.lastPathSegment?.takeIf { it.isNotEmpty() }?.let {
                    VideoHighlightDetailActivity.start(context, it)
                }
            }

            "story_highlight_draft" -> {
                if (AuthStore.getInstance().isLoggedIn) {
                    uri.lastPathSegment?.takeIf { it.isNotEmpty() }?.let {
                        // Besides the uuid, the intent asks for the night theme through the
                        // activity-theme extra.
                        val intent = Intent(context, VideoHighlightUgcContainerActivity::class.java).also { intent ->
                            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                            intent.putExtra("BaseActivity.INTENT_ACTIVITY_THEME", R.style.app_theme_night)
                            intent.putExtra("bundle_uuid", it)
                        }
                        context.startActivity(intent)
                    }
                } else {
                    LandingActivity.landingLauncher.launch(context)
                }
            }

            "ai_character_edit" -> {
                if (AuthStore.getInstance().isLoggedIn) {
                    // Logged in but with an empty last segment, nothing opens and no landing
                    // screen is shown.
                    uri.lastPathSegment?.takeIf { it.isNotEmpty() }?.let {
                        AiCharacterUgcActivity.startForCharacter(
                            context,
                            it
                        )
                    }
                } else {
                    LandingActivity.landingLauncher.launch(context)
                }
            }

            "ai_character_skin_edit" -> {
                if (AuthStore.getInstance().isLoggedIn) {
                    uri.lastPathSegment?.takeIf { it.isNotEmpty() }?.let {
                        val intent = AiSkinEditorFragment.createIntent(context, it)
                        context.startActivity(intent)
                    }
                } else {
                    LandingActivity.landingLauncher.launch(context)
                }
            }

            "ai_character_chat" -> {
                // Deferred like "notification": the URI is stored and the home container is
                // started.
                pendingUri = uri
                HomeContainerActivity.start(context)
            }

            "ugc_collection" -> {
                uri.lastPathSegment?.takeIf { it.isNotEmpty() }?.let {
                    // Same last-segment guard; the id goes to
                    // CommonJumpActivity.openUgcCollection.
                    CommonJumpActivity.openUgcCollection(context, it)
                }
            }

            "ugc_ai_interactive_story_character_manager" -> {
                if (AuthStore.getInstance().isLoggedIn) {
                    val collectionUuid = uri.lastPathSegment
                    // character_uuid is optional and may be null; the collection uuid from the
                    // path is required.
                    val roleUuid = uri.getQueryParameter("character_uuid")
                    if (!collectionUuid.isNullOrEmpty()) {
                        val intent = AugcCharacterManagerFragment.createIntent(context, collectionUuid, roleUuid, true)
                        context.startActivity(intent)
                    }
                } else {
                    LandingActivity.landingLauncher.launch(context)
                }
            }

            "ugc_ai_interactive_collection" -> {
                if (AuthStore.getInstance().isLoggedIn) {
                    val collectionUuid = uri.lastPathSegment
                    if (!collectionUuid.isNullOrEmpty()) {
                        // Requires login and a non-empty last segment; otherwise nothing opens.
                        AugcDetailActivity.start(context, collectionUuid)
                    }
                } else {
                    LandingActivity.landingLauncher.launch(context)
                }
            }

            "ugc_contribute_list" -> {
                if (!AuthStore.getInstance().isLoggedIn) {
                    LandingActivity.landingLauncher.launch(context)
                } else {
                    FragmentLauncher.instance.launch(
                        context,
                        ContributePageFragment::class.java.name,
                        BaseActivity.createDefaultArgs(),
                        null
                    )
                }
            }

            "ugc_contribute_detail" -> {
                uri.lastPathSegment?.takeIf { it.isNotEmpty() }?.let {
                    // No login check; any non-empty last segment opens the contribution detail.
                    ContributeDetailFragment.start(context, it, null)
                }
            }

            "user_verification" -> {
                if (!AuthStore.getInstance().isLoggedIn) {
                    LandingActivity.landingLauncher.launch(context)
                } else {
                    // CLEAR_TOP with SINGLE_TOP, so an ID-card verification screen already on top
                    // is reused.
                    val intent = Intent(context, AccountFaceVerify2IDCardActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                    }
                    context.startActivity(intent)
                }
            }

            "user_face_verification" -> {
                // No login check and no parameters; it always starts the standalone face
                // verification screen.
                val intent = Intent(context, AccountFaceVerify2StandaloneActivity::class.java).apply {
                    putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
                context.startActivity(intent)
            }

            "user_verification_required" -> {
                val errorCodeStr = uri.getQueryParameter("last_error_code")
                if (!errorCodeStr.isNullOrEmpty()) {
                    // Example: last_error_code=1002 gives 1002, "abc" gives 0, and a missing or
                    // empty parameter opens nothing.
                    val code = errorCodeStr.toIntOrNull() ?: 0
                    val intent = Intent(context, AccountVerifySchemeActivity::class.java).also {
                        it.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 5)
                        it.putExtra("bundle_code", code)
                    }
                    context.startActivity(intent)
                }
            }

            "recommend_users" -> {
                // Always opens the recommended users page with default args and no bundle.
                FragmentLauncher.instance.launch(
                    context,
                    RecommendUserFragment::class.java.name,
                    BaseActivity.createDefaultArgs(),
                    null
                )
            }

            "moment" -> {
                uri.lastPathSegment?.takeIf { it.isNotEmpty() }?.let {
                    // The last segment becomes the moment id through
                    // MomentDetailViewModel.createArguments, with the other two arguments null.
                    FragmentLauncher.instance.launch(
                        context,
                        MomentDetailFragment::class.java.name,
                        BaseActivity.createDefaultArgs(),
                        MomentDetailViewModel.createArguments(it, null, null)
                    )
                }
            }

            else -> {
                // Reached only by crucio URIs that have a host but an unknown one; the whole URI
                // text is shown in the toast.
                ToastUtils.showToast("未知链接：$uri")
            }
        }
    }

    /**
     * Builds URIs in the same scheme that route reads.
     */
    object UriBuilder {
        /**
         * 首页
         */
        fun buildIndexUri(): Uri {
            return Uri.Builder()
                .scheme("crucio")
                .encodedAuthority("index")
                .build()
        }
    }
}
