/*
 * Turns app links in the "crucio" scheme into navigation. openUri checks the scheme, then uses the
 * host, path segments and query parameters to pick a screen, a fragment host, a dialog or an
 * outside browser. handleMessageUri only turns "message" links into a notify event. Many hosts
 * check the AuthStore login first and send signed-out users to LandingActivity instead. Some hosts
 * pass the link to the home screen through the shared DeepLinkRouter.pendingUri, which must be set
 * before HomeContainerActivity starts. CrucioUriBuilders builds links in the same scheme for hosts
 * that openUri handles, so its output can be fed back into openUri.
 */
package com.velvoto.crucio.instances

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import unnamed.Toaster
import app.util2.DialogUtils
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2Fragment
import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2ViewModel
import com.velvoto.crucio.feature.moment.detail2.MomentDetailFragment
import com.velvoto.crucio.feature.moment.detail2.MomentDetailViewModel
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import com.velvoto.crucio.feature.story3.reader.Story3PendingAction
import com.velvoto.crucio.feature.ai_character_ugc.container.AiCharacterUgcActivity
import unnamed.StoryLauncher
import com.velvoto.crucio.R
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.events.CrucioEvents
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.ai.skin.editor.AiSkinEditorFragment
import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment
import com.velvoto.crucio.ui.cards.self.SelfCardTabFragment
import com.velvoto.crucio.feature.contribute.detail.ContributeDetailFragment
import com.velvoto.crucio.feature.contribute.page.ContributePageFragment
import com.velvoto.crucio.feature.decoration.self.SelfDecorationTabFragment
import com.velvoto.crucio.feature.decoration.store.DecorationStoreActivity
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment
import com.velvoto.crucio.feature.milerex.dialog.MilerexPaymentDialog
import com.velvoto.crucio.feature.milerex.self.SelfMilerexPageFragment
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.index2.ui.Index2CategoryStandalonePageFragment
import com.velvoto.crucio.ui.index.modulepage.IndexModulePageFragment
import com.velvoto.crucio.ui.login.BindMobileActivity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.message.detail2.MessageDetail2Activity
import com.velvoto.crucio.feature.profile.user_recommend.RecommendUserFragment
import com.velvoto.crucio.feature.base.BaseActivity
import unnamed.FragmentLauncher
import com.velvoto.crucio.feature.others.CommonJumpActivity
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment
import com.velvoto.crucio.feature.profile.detail.profile.ProfileFragment
import com.velvoto.crucio.feature.profile.editor.ProfileEditorFragment
import com.velvoto.crucio.feature.role.donate.RoleDonateGiftFragment
import com.velvoto.crucio.feature.search.SearchActivity
import com.velvoto.crucio.ui.setting.account.AccountVerifySchemeActivity
import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2IDCardActivity
import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2StandaloneActivity
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2Fragment
import com.velvoto.crucio.feature.storylist.storyfeed.topic.StoryFeedTopicFragment
import com.velvoto.crucio.ui.storylist.storypage.UgcStoryTabFragment
import com.velvoto.crucio.feature.tag.detail.TagDetailFragment
import com.velvoto.crucio.feature.ugc_dialog.character_manager.UgcCharacterCreatorFragment
import com.velvoto.crucio.feature.ugc.invationcowriting.UgcInvitationCoWritingActivity2
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment
import com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity
import com.velvoto.crucio.feature.ugc_short.publish.SugcPublishActivity
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.crucio.feature.web.thirdad.ThirdPartyWebviewActivity
import kotlin.text.toIntOrNull

/**
 * Holds no mutable state of its own. Every decision comes from the Uri, the login state in
 * AuthStore and the launch helpers of each feature.
 */
object CrucioUriRouter {
    @MainThread
    @JvmStatic
    fun openUri(context: Activity, uri: Uri, fallback: Boolean = true) {
        // The scheme check is an exact, case-sensitive match, so any other scheme returns at once
        // with no fallback.
        if (uri.scheme != "crucio") {
            return
        }

        // An opaque link such as "crucio:foo" has no host. It returns here and never reaches the
        // fallback branch.
        val host = uri.host ?: return
        when (host) {
            "index" -> {
                val segments = uri.pathSegments
                if (segments.isEmpty()) {
                    // The home screen reads the link from DeepLinkRouter.pendingUri, as DeepLinkRouter opens it.
                    DeepLinkRouter.pendingUri = uri
                    HomeContainerActivity.start(context)
                } else {
                    when (segments[0]) {
                        "modules" -> IndexModulePageFragment.launch(context, uri.lastPathSegment ?: "")
                        // The standalone category page, opened as DeepLinkRouter opens it.
                        "categories" -> FragmentLauncher.instance.launch(
                            context, Index2CategoryStandalonePageFragment::class.java.name, BaseActivity.createGreyThemeArgs(),
                            Bundle().also { it.putString("bundle_uuid", uri.lastPathSegment ?: "") }
                        )
                    }
                }
            }

            "discovery", "notification", "ai_character_chat" -> {
                // The home screen reads the link from DeepLinkRouter.pendingUri, as DeepLinkRouter opens it.
                DeepLinkRouter.pendingUri = uri
                // These three hosts have no handling of their own here. The home screen reads the
                // stored link and picks the tab or chat itself.
                HomeContainerActivity.start(context)
            }

            "profile" -> {
                val segments = uri.pathSegments
                val useSelf = segments.firstOrNull()

                if (useSelf.isNullOrEmpty()) {
                    // The home screen reads the link from DeepLinkRouter.pendingUri, as DeepLinkRouter opens it.
                    DeepLinkRouter.pendingUri = uri
                    HomeContainerActivity.start(context)
                } else {
                    ProfileFragment.launch(context, useSelf)
                }
            }

            "profile_editor" -> {
                // A signed-out user gets the landing screen instead of the editor, and the link is
                // not kept for after sign-in.
                if (!AuthStore.get().isLogin) {
                    LandingActivity.startActivity(context)
                } else {
                    ProfileEditorFragment.launch(context, false, false)
                }
            }

            "new_story" -> {
                if (!AuthStore.get().isLogin) {
                    LandingActivity.startActivity(context)
                } else {
                    // The creator fragment gets no extra arguments (null bundle), only the default
                    // launch args.
                    FragmentLauncher.instance.launch(context, UgcCharacterCreatorFragment::class.java.name, BaseActivity.createDefaultArgs(), null)
                }
            }

            "new_short_story" -> {
                if (!AuthStore.get().isLogin) {
                    LandingActivity.startActivity(context)
                } else {
                    SugcPublishActivity.startCreate(context)
                }
            }

            "my_ugc_list" -> {
                UgcStoryTabFragment.launch(context)
            }

            "story" -> {
                val storyUuid = uri.lastPathSegment
                if (!storyUuid.isNullOrEmpty()) {
                    context.startActivity(CommonJumpActivity.createIntent(context, storyUuid, null))
                }
            }

            "collection" -> {
                val collectionUuid = uri.lastPathSegment
                if (!collectionUuid.isNullOrEmpty()) {
                    CommonJumpActivity.start(context, collectionUuid)
                }
            }

            "collection_donations" -> {
                // The uuid is read before the login check, but it is only used once the user is
                // signed in.
                val storyUuid = uri.lastPathSegment

                // Login is checked first, so a signed-out user goes to the landing screen even
                // when the link has no uuid.
                if (!AuthStore.get().isLogin) {
                    LandingActivity.startActivity(context)
                } else if (!storyUuid.isNullOrEmpty()) {
                    val inQueryType = uri.getQueryParameter("type")
                    // Only "gift" chooses the gift sheet. "monthly_ticket", any other value or a
                    // missing type all map to "pay_month_ticket".
                    val ticketType = if (inQueryType != null) {
                        when (inQueryType) {
                            "monthly_ticket" -> "pay_month_ticket"
                            "gift" -> "pay_gift"
                            else -> "pay_month_ticket"
                        }
                    } else {
                        "pay_month_ticket"
                    }

                    // The collection's gift / month-ticket sheet, shown as DeepLinkRouter shows it.
                    val fm = (context as? FragmentActivity)?.supportFragmentManager ?: return
                    // The last argument is false, and the fragment class is passed as well as the
                    // instance.
                    DialogUtils.showDialog(PayCollection2Fragment.newInstance(storyUuid, null, "from_source_pick", ticketType), PayCollection2Fragment::class.java, fm, false)
                }
            }

            "story_comments" -> {
                val storyUuidParam = uri.getQueryParameter("story")

                if (!storyUuidParam.isNullOrEmpty()) {
                    StoryCommentPage2Fragment.openCommentById(context, storyUuidParam, null)
                }
            }

            "dialog_comments" -> {
                val storyUuidParam = uri.getQueryParameter("story")
                val dialogUuidParam = uri.getQueryParameter("dialog")

                // Both parameters are required. If either is missing or empty, nothing opens.
                if (!storyUuidParam.isNullOrEmpty() && !dialogUuidParam.isNullOrEmpty()) {
                    // The dialog uuid and the fixed type "text" are packed into one-time data that
                    // the story screen receives along with the story id.
                    val onceData = StoryJumpHelper.StoryOnceData.create(dialogUuidParam, "text")
                    StoryJumpHelper.startStory(context, storyUuidParam, onceData)
                }
            }

            // The host is compared with the value in InviteHost. The page address is the fixed
            // path /v1/invite made into an https URL by ApiUrl, so the link only supplies the
            // optional alert text.
            InviteHost.inviteHost -> {
                val alertText = uri.getQueryParameter("alert")
                WebViewActivity.startActivity(context, ApiUrl.toHttpsUrl("/v1/invite"), true, alertText)
            }

            "webpage" -> {
                // The target address is the "uri" query parameter, already decoded by
                // getQueryParameter. This branch passes false as the third argument, where
                // "hybrid" and "invite" pass true.
                val webpageUrl = uri.getQueryParameter("uri")

                if (!webpageUrl.isNullOrEmpty()) {
                    WebViewActivity.startActivity(context, webpageUrl, false, uri.getQueryParameter("alert"))
                }
            }

            "yuyuetui" -> {
                // The outside page address comes from the "uri" query parameter. A missing or
                // empty value opens nothing.
                val yyt = uri.getQueryParameter("uri")

                if (!yyt.isNullOrEmpty()) {
                    // CLEAR_TOP together with SINGLE_TOP reuses an instance of this activity that
                    // is already in the task. Activities above it are closed, and it gets the new
                    // intent instead of a second copy being created.
                    val intent = Intent(context, ThirdPartyWebviewActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                        // The extra keys are plain strings that must match what
                        // ThirdPartyWebviewActivity reads.
                        putExtra("ThirdWebviewActivity.INTENT_WEB_URL", yyt)
                    }
                    context.startActivity(intent)
                }
            }

            "hybrid" -> {
                // The address is the "remote" query parameter. It opens in the same
                // WebViewActivity as "webpage", but with true as the third argument.
                val remoteUrl = uri.getQueryParameter("remote")

                if (!remoteUrl.isNullOrEmpty()) {
                    WebViewActivity.startActivity(context, remoteUrl, true, uri.getQueryParameter("alert"))
                }
            }

            "ugc_collection" -> {
                val storyUuid = uri.lastPathSegment
                if (!storyUuid.isNullOrEmpty()) {
                    CommonJumpActivity.openUgcCollection(context, storyUuid)
                }
            }

            "edit_ugc_story" -> {
                val storyUuid = uri.lastPathSegment
                if (!storyUuid.isNullOrEmpty()) {
                    // CommonJumpActivity picks what to open from BUNDLE_JUMP_TYPE. Here it is the
                    // publish flow for the story in bundle_story_uuid.
                    val bundle = Bundle().also { bundle ->
                        bundle.putString("BUNDLE_JUMP_TYPE", "JUMP_TYPE_UGC_PUBLISH")
                        bundle.putString("bundle_story_uuid", storyUuid)
                    }
                    context.startActivity(CommonJumpActivity.createIntent(context, bundle))
                }
            }


            "search" -> {
                // The query may be null and is passed on as it is, so the search screen opens even
                // without a "q" parameter.
                val query = uri.getQueryParameter("q")
                SearchActivity.start(context, query)
            }

            "tag" -> {
                val tagName = uri.getQueryParameter("name")
                val from = uri.getQueryParameter("tab")

                // Only the tag name is required. The "tab" value may be null.
                if (!tagName.isNullOrEmpty()) {
                    TagDetailFragment.start(context, tagName, from)
                }
            }

            "nativebrowser" -> {
                // A link without a "url" parameter returns here. An empty url is still parsed and
                // tried.
                val url = uri.getQueryParameter("url") ?: return
                // Parsing or starting the outside activity can throw. Any exception is printed and
                // dropped, so a bad link never crashes the caller.
                try {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.data = Uri.parse(url)

                    // If no installed app can view the address, nothing happens and the user gets
                    // no message.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "fishponds" -> {
                // The item id is the last segment, and a missing id opens nothing.
                val uuid = uri.lastPathSegment
                if (!uuid.isNullOrEmpty()) {
                    MilerexDetailFragment.start(context, uuid)
                }
            }

            "topic" -> {
                val topicUuid = uri.lastPathSegment
                if (!topicUuid.isNullOrEmpty()) {
                    // The topic page is hosted by FragmentLauncher with the grey theme and gets
                    // its id under bundle_uuid.
                    FragmentLauncher.instance.launch(
                        context,
                        StoryFeedTopicFragment::class.java.name,
                        BaseActivity.createGreyThemeArgs(),
                        Bundle().also { bundle ->
                            bundle.putString("bundle_uuid", topicUuid)
                        }
                    )
                }
            }

            "message" -> {
                // This opens the message detail screen. handleMessageUri handles the same host
                // differently, by firing an event instead.
                val msgUuid = uri.lastPathSegment
                if (!msgUuid.isNullOrEmpty()) {
                    MessageDetail2Activity.start(context, msgUuid)
                }
            }

            "ugc_invitation" -> {
                val storyUuid = uri.lastPathSegment
                if (!storyUuid.isNullOrEmpty()) {
                    // CLEAR_TOP closes any activities above an existing copy of this screen. The
                    // animation type and bundle_uuid are passed as extras.
                    val intent = Intent(context, UgcInvitationCoWritingActivity2::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 5)
                        putExtra("bundle_uuid", storyUuid)
                    }
                    context.startActivity(intent)
                }
            }

            "moment" -> {
                val momentUuid = uri.lastPathSegment
                val tagMode = uri.getQueryParameter("tag_mode")

                if (!momentUuid.isNullOrEmpty()) {
                    // Only the moment uuid goes into the arguments. The two other argument slots
                    // are null.
                    FragmentLauncher.instance.launch(
                        context,
                        MomentDetailFragment::class.java.name,
                        BaseActivity.createDefaultArgs(),
                        MomentDetailViewModel.createArguments(momentUuid, null, null)
                    )
                }
            }

            "ugc_contribute_list" -> {
                // Signed-out users go to the landing screen. Otherwise the list opens with no
                // arguments.
                if (!AuthStore.get().isLogin) {
                    LandingActivity.startActivity(context)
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
                val contributeUuid = uri.lastPathSegment
                if (!contributeUuid.isNullOrEmpty()) {
                    ContributeDetailFragment.start(context, contributeUuid, null)
                }
            }

            "collection_leaderboard" -> {
                LeaderBoardPageFragment.start(context, null)
            }

            "leaderboards" -> {
                val seg = uri.lastPathSegment

                if (seg != null && seg != "groups") {
                    LeaderBoardPageFragment.start(context, seg)
                } else {
                    LeaderBoardPageFragment.start(context, null)
                }
            }

            "user_verification" -> {
                if (!AuthStore.get().isLogin) {
                    LandingActivity.startActivity(context)
                } else {
                    context.startActivity(AccountFaceVerify2IDCardActivity.newIntent(context))
                }
            }

            "collection_discussions_list" -> {
                val collectionUuid = uri.lastPathSegment
                if (!collectionUuid.isNullOrEmpty()) {
                    // The collection opens through StoryLauncher with a pending action that
                    // switches to its "Discussion" detail tab.
                    StoryLauncher.startCommonJump(context, collectionUuid, Story3PendingAction.create(openDetailTab = "Discussion"))
                }
            }

            "collection_discussion_detail" -> {
                val discussUuid = uri.lastPathSegment
                if (!discussUuid.isNullOrEmpty()) {
                    // The discussion detail is hosted by FragmentLauncher, with a bundle built
                    // from the discussion uuid only.
                    FragmentLauncher.instance.launch(
                        context,
                        DiscussDetail2Fragment::class.java.name,
                        BaseActivity.createDefaultArgs(),
                        DiscussDetail2ViewModel.createBundle(discussUuid, null, null)
                    )
                }
            }

            "collection_role" -> {
                val uuid = uri.lastPathSegment
                if (!uuid.isNullOrEmpty()) {
                    // The role id is the third argument, and the first slot is null.
                    RoleDetail2Fragment.launch(context, null, uuid, false)
                }
            }

            "collection_role_donations" -> {
                // Both ids start from the last segment, and the flag decides which of the two
                // keeps it. The other one ends up empty.
                var uuid = uri.lastPathSegment ?: ""
                val flag = uri.getQueryParameter("by_character")
                val fm = (context as? FragmentActivity)?.supportFragmentManager

                var roleUuid = ""

                if (uuid.isNotEmpty()) {
                    // The dialog needs a FragmentActivity. This check only runs when there is a
                    // uuid, so an empty link returns through the outer if instead.
                    if (fm == null) {
                        return
                    }

                    // by_character: absent or 0 -> the uuid is a role, 1 -> the uuid is a character, else nothing
                    if (!flag.isNullOrEmpty()) {
                        // A non-numeric flag becomes -1 and falls into the else branch, which
                        // clears both ids.
                        val li = flag.toIntOrNull() ?: -1

                        when (li) {
                            0 -> {
                                roleUuid = uuid
                                uuid = ""
                            }

                            1 -> Unit

                            else -> {
                                uuid = ""
                            }
                        }
                    } else {
                        roleUuid = uuid
                        uuid = ""
                    }

                    // Both ids are empty only when the flag had an unrecognised value such as "2"
                    // or "x". In that case no dialog is shown.
                    if (roleUuid.isNotEmpty() || uuid.isNotEmpty()) {
                        val fragment = RoleDonateGiftFragment.newInstance(roleUuid, uuid)
                        DialogUtils.showDialog(fragment, RoleDonateGiftFragment::class.java, fm, false)
                    }
                }
            }

            "user_verification_required" -> {
                // A missing or empty error code opens nothing. A code that is not a number is
                // passed as 0.
                val errCodeStr = uri.getQueryParameter("last_error_code")
                if (!errCodeStr.isNullOrEmpty()) {
                    AccountVerifySchemeActivity.startActivity(context, errCodeStr.toIntOrNull() ?: 0)
                }
            }

            "user_face_verification" -> {
                AccountFaceVerify2StandaloneActivity.startActivity(context)
            }

            "bind_mobile" -> {
                // Unlike most gated hosts, a signed-out user here gets nothing, not the landing
                // screen.
                if (AuthStore.get().isLogin) {
                    BindMobileActivity.startActivityForResult(context)
                }
            }

            // hosts of features that are no longer supported
            "dialog_comment_video", "user_video_dialog_comments", "shot_dialog_comment_video",
            "new_video_story", "tv_download", "live_rooms", "live_sessions",
            "store_decoration_products", "user_decorations_v2", "live", "popup_key_recharge" -> {
                // Each of these hosts only shows the unsupported-feature toast and opens nothing.
                Toaster.showResource(R.string.toast_unsupported_feature)
            }


            "recommend_users" -> {
                val type = uri.getQueryParameter("type")
                // The list opens with no arguments, so the "type" value read above does not reach
                // the fragment.
                FragmentLauncher.instance.launch(
                    context,
                    RecommendUserFragment::class.java.name,
                    BaseActivity.createDefaultArgs(),
                    null
                )
            }

            "user_cards" -> {
                if (!AuthStore.get().isLogin) {
                    LandingActivity.startActivity(context)
                } else {
                    val tab = uri.getQueryParameter("type")
                    // The tab may be null when the link has no "type" parameter.
                    SelfCardTabFragment.launch(context, tab)
                }
            }

            "decorations" -> {
                Bundle().also {
                    // The whole link is passed under BUNDLE_URI, so the target reads its own
                    // parameters, such as the "type" that decorationsUri adds.
                    it.putParcelable("BUNDLE_URI", uri)
                    DecorationStoreActivity.start(context, it)
                }
            }

            "user_decorations" -> {
                if (AuthStore.get().isLogin) {
                    Bundle().also {
                        it.putParcelable("BUNDLE_URI", uri)
                        // Same as "decorations", but behind the login check and shown in the
                        // user's own tab page.
                        SelfDecorationTabFragment.launch(context, it)
                    }
                } else {
                    LandingActivity.startActivity(context)
                }
            }

            "user_joined_fishponds" -> {
                if (AuthStore.get().isLogin) {
                    SelfMilerexPageFragment.launch(context)
                } else {
                    LandingActivity.startActivity(context)
                }
            }

            "fishponds_pay" -> {
                // The fragment manager is looked up before the uuid check. The missing-manager
                // return only matters when a uuid exists.
                val fm = (context as? FragmentActivity)?.supportFragmentManager

                val uuid = uri.lastPathSegment
                if (!uuid.isNullOrEmpty()) {
                    if (fm == null) {
                        return
                    }

                    // The dialog gets its id through arguments under bundle_uuid, and the last
                    // argument is false as in the other dialogs here.
                    DialogUtils.showDialog(MilerexPaymentDialog().apply { arguments = Bundle().apply { putString("bundle_uuid", uuid) } }, MilerexPaymentDialog::class.java, fm, false)
                }
            }

            "ai_ugc_stories" -> {
                if (AuthStore.get().isLogin) {
                    // aiUgcStoriesUri(null) builds character_uuid with an empty value, so such a
                    // link passes the login check but then opens nothing.
                    val characterUuid = uri.getQueryParameter("character_uuid")

                    if (!characterUuid.isNullOrEmpty()) {
                        val bundle = Bundle()
                        bundle.putString("BUNDLE_JUMP_TYPE", "JUMP_TYPE_AI_CHARACTER")
                        bundle.putString("bundle_uuid", characterUuid)
                        // This is the same CommonJumpActivity route as "edit_ugc_story", chosen by
                        // the AI-character jump type.
                        context.startActivity(CommonJumpActivity.createIntent(context, bundle))
                    }
                } else {
                    LandingActivity.startActivity(context)
                }
            }

            "ai_images" -> {
                if (AuthStore.get().isLogin) {
                    AiGalleryFragment.start(context)
                } else {
                    LandingActivity.startActivity(context)
                }
            }

            "ai_character_edit" -> {
                if (AuthStore.get().isLogin) {
                    val key = uri.lastPathSegment
                    if (!key.isNullOrEmpty()) {
                        // The last segment is the key of the character that opens in the editor. A
                        // missing key opens nothing even for a signed-in user.
                        AiCharacterUgcActivity.startForCharacter(context, key)
                    }
                } else {
                    LandingActivity.startActivity(context)
                }
            }

            "ugc_ai_interactive_collection" -> {
                if (AuthStore.get().isLogin) {
                    val collectionUuid = uri.lastPathSegment
                    if (!collectionUuid.isNullOrEmpty()) {
                        AugcDetailActivity.start(context, collectionUuid)
                    }
                } else {
                    LandingActivity.startActivity(context)
                }
            }

            "ugc_ai_interactive_story_character_manager" -> {
                if (AuthStore.get().isLogin) {
                    val parentUuid = uri.lastPathSegment
                    // The parent id from the path is required. The character uuid may be null and
                    // is passed on as it is, with true as the last argument.
                    val characterUuid = uri.getQueryParameter("character_uuid")

                    if (!parentUuid.isNullOrEmpty()) {
                        context.startActivity(AugcCharacterManagerFragment.createIntent(context, parentUuid, characterUuid, true))
                    }
                } else {
                    LandingActivity.startActivity(context)
                }
            }

            "ai_character_skin_edit" -> {
                if (AuthStore.get().isLogin) {
                    val skinUuid = uri.lastPathSegment
                    if (!skinUuid.isNullOrEmpty()) {
                        // The skin editor is started as an activity from the intent the fragment
                        // class builds.
                        context.startActivity(AiSkinEditorFragment.createIntent(context, skinUuid))
                    }
                } else {
                    LandingActivity.startActivity(context)
                }
            }

            else -> {
                // Only unknown hosts reach here. Known hosts whose data is missing or invalid open
                // nothing, even when fallback is true.
                if (fallback) {
                    HomeContainerActivity.start(context)
                }
            }
        }
    }

    @MainThread
    fun handleMessageUri(uri: Uri) {
        if (uri.scheme != "crucio") {
            return
        }

        when (uri.host) {
            "message" -> {
                val notifyUuid = uri.lastPathSegment
                if (!notifyUuid.isNullOrEmpty()) {
                    CrucioEvents.Notify.passThroughMessageChange(notifyUuid)
                }
            }
        }
    }

    /**
     * Holds the invite host name that openUri compares hosts against in its "invite" branch.
     */
    object InviteHost {
        val inviteHost = "invite"
    }

    object CrucioUriBuilders {
        fun notificationUri(path: String?): Uri {
            return Uri.Builder().also {
                it.scheme("crucio")
                // The host is set with encodedAuthority, so the name is used as written, with no
                // escaping.
                it.encodedAuthority("notification")

                if (!path.isNullOrEmpty()) {
                    it.appendEncodedPath(path)
                }
            }.build()
        }

        fun topicUri(topicUuid: String?): Uri {
            return Uri.Builder().also {
                it.scheme("crucio")
                it.encodedAuthority("topic")

                if (!topicUuid.isNullOrEmpty()) {
                    it.appendEncodedPath(topicUuid)
                }
            }.build()
        }

        /**
         * appendQueryParameter encodes the url, so getQueryParameter("url") in openUri gets back
         * exactly the string passed in here.
         */
        fun nativeBrowserUri(url: String): Uri {
            return Uri.Builder().also {
                it.scheme("crucio")
                it.encodedAuthority("nativebrowser")
                it.appendQueryParameter("url", url)
            }.build()
        }

        /**
         * The type is only added when it is non-empty. The decorations screen receives the whole
         * link and reads it from there.
         */
        fun decorationsUri(type: String?): Uri {
            return Uri.Builder().also {
                it.scheme("crucio")
                it.encodedAuthority("decorations")

                if (!type.isNullOrEmpty()) {
                    it.appendQueryParameter("type", type)
                }
            }.build()
        }

        /**
         * Builds the link with no path segment, which openUri routes to the home screen rather
         * than to a profile page.
         */
        fun profileUri(): Uri {
            return Uri.Builder().also {
                it.scheme("crucio")
                it.encodedAuthority("profile")
            }.build()
        }

        /**
         * A null uuid becomes an empty parameter instead of being left out, and openUri treats
         * that the same as a missing parameter.
         */
        fun aiUgcStoriesUri(uuid: String?): Uri {
            return Uri.Builder().also {
                it.scheme("crucio")
                it.encodedAuthority("ai_ugc_stories")
                it.appendQueryParameter("character_uuid", uuid ?: "")
            }.build()
        }
    }
}
