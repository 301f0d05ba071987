/*
 * Runs the signed-in user's own profile page. Each section of the scrolling page belongs to one
 * binder, and this fragment links those binders to the flows of the activity-scoped
 * ProfileMeViewModel. onViewCreated binds every binder to its included layout, then collects one
 * or more flows per section, so a section redraws whenever its flow emits; the user and data flows
 * each feed several binders at once. onResume starts a profile reload through loadUser unless one
 * is already running. The inner callback classes turn section taps into navigation, login prompts
 * or view-model calls, and any return from the login screen scrolls the page back to the top.
 */
package com.velvoto.crucio.feature.profile.me

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentProfileMeBinding
import com.velvoto.crucio.databinding.IncludeSelfToolbar2Binding
import com.velvoto.crucio.feature.ai_chat.chat_thread.AiChatStaggeredPageFragment
import com.velvoto.crucio.feature.ai.draft.SelfAiCharacterDraftPageFragment
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.milerex.dialog.MilerexUserBadgeDialog
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.others.CommonJumpActivity
import com.velvoto.crucio.feature.others.LargePhotoActivity
import com.velvoto.crucio.feature.pick.user.SelfPickCollectionFragment
import com.velvoto.crucio.feature.profile.editor.ProfileEditorCoverFragment
import com.velvoto.crucio.feature.profile.editor.ProfileEditorFragment
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeAiCharacterBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeAiChatBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeEntranceButtonBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeMemberHeaderBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeOthersButtonBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMePickCollectionBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeReadlogBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeRoleBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeToolbarBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeUgcCollectionBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeVisitorHeaderBinder
import com.velvoto.crucio.feature.profile.relation.follow.FollowTabFragment
import com.velvoto.crucio.feature.profile.relation.user.FollowUserPageFragment
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import com.velvoto.crucio.feature.setting.SettingFragment2
import com.velvoto.crucio.feature.storylist.readlog.ReadLogPageFragment
import com.velvoto.crucio.feature.storylist.storypage.UgcStoryTabFragment
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.crucio.ui.dialog.AnnouncementAlertDialog
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import li.etc.lifecycle.collectWithState
import li.etc.lifecycle.safeCollectIn
import li.etc.lifecycle.safeCollectLatestIn
import me.relex.largeimage.LargeImageInfo
import com.velvoto.crucio.data.ai_chat.internal.AiChatResponse
import unnamed.AiChatLauncher
import unnamed.AiCharacterCallbacks
import unnamed.CollectionRole
import unnamed.FragmentLauncher
import unnamed.StoryComposite
import unnamed.UgcCompositeItem
import unnamed.AiChatCallbacks
import unnamed.DialogUtil
import unnamed.GradientBackgroundDrawable
import unnamed.JsonHolder
import unnamed.MemberHeaderCallbacks
import unnamed.OthersButtonCallbacks
import unnamed.PickCollectionCallbacks
import unnamed.ReadlogCallbacks
import unnamed.RoleCallbacks
import analytics.ScreenTracked
import unnamed.SelfSpecialButtonInfo
import unnamed.SelfSvipEntranceInfo
import unnamed.SettingCallbacks
import unnamed.SvipCallbacks
import unnamed.ToastUtils
import unnamed.UgcCollectionCallbacks
import unnamed.VisitorHeaderCallbacks
import screen.isNightMode
import unnamed.setInsetsListener
import app.util2.viewBinding

/**
 * The screen is tracked under the name given here. The class holds one lazily created binder per
 * page section and one inner callback object per binder.
 */
@ScreenTracked(screenName = "SelfFragment")
class ProfileMeFragment : BaseFragment(R.layout.fragment_profile_me) {
    val binding: FragmentProfileMeBinding by viewBinding(FragmentProfileMeBinding::bind)

    /**
     * Both view models are scoped to the host activity. The loaded profile and the running fetch
     * job therefore outlive this fragment's view, and userFlow.value may already hold a user when
     * the view is recreated.
     */
    val profileViewModel by activityViewModels<ProfileMeViewModel>()
    private val activityViewModel by activityViewModels<BaseActivityViewModel>()

    /**
     * NONE skips synchronization, because binders are only touched on the main thread. Each binder
     * is built once per fragment instance, with a fresh inner callback tied to this fragment, and
     * is bound again in every onViewCreated.
     */
    val toolbarBinder by lazy(LazyThreadSafetyMode.NONE) { ProfileMeToolbarBinder(SettingCallback()) }
    private val visitorHeaderBinder by lazy(LazyThreadSafetyMode.NONE) { ProfileMeVisitorHeaderBinder(VisitorHeaderCallback()) }
    val memberHeaderBinder by lazy(LazyThreadSafetyMode.NONE) { ProfileMeMemberHeaderBinder(MemberHeaderCallback()) }
    val entranceButtonBinder by lazy(LazyThreadSafetyMode.NONE) { ProfileMeEntranceButtonBinder(SvipCallback()) }
    private val othersButtonBinder by lazy(LazyThreadSafetyMode.NONE) { ProfileMeOthersButtonBinder(OthersButtonCallback()) }
    val ugcCollectionBinder by lazy(LazyThreadSafetyMode.NONE) { ProfileMeUgcCollectionBinder(UgcCollectionCallback()) }
    val aiCharacterBinder by lazy(LazyThreadSafetyMode.NONE) { ProfileMeAiCharacterBinder(AiCharacterCallback()) }
    val aiChatBinder by lazy(LazyThreadSafetyMode.NONE) { ProfileMeAiChatBinder(AiChatCallback()) }
    val readlogBinder by lazy(LazyThreadSafetyMode.NONE) { ProfileMeReadlogBinder(ReadlogCallback()) }
    val pickCollectionBinder by lazy(LazyThreadSafetyMode.NONE) { ProfileMePickCollectionBinder(PickCollectionCallback()) }
    private val roleBinder by lazy(LazyThreadSafetyMode.NONE) { ProfileMeRoleBinder(RoleCallback()) }

    /**
     * The launcher has to be registered while the fragment is being constructed, as the Activity
     * Result API requires. The result itself is ignored: however the login screen ends, the page
     * scrolls to the top.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        binding.scrollView.smoothScrollTo(0, 0)
    }

    /**
     * Reloads the profile on every resume. Coming back from login or settings therefore shows
     * fresh data without any explicit callback.
     */
    override fun onResume() {
        super.onResume()

        val job = profileViewModel.fetchProfileJob

        // If a fetch is still running, returning here prevents a second request when the fragment
        // pauses and resumes quickly.
        if (job?.isActive == true) {
            return
        }

        // For a visitor this is null, and it is passed to loadUser unchanged.
        val uuid = AuthStore.instance.currentUser?.uuid

        // 获取用户信息
        profileViewModel.fetchProfileJob?.cancel()
        // The job runs in viewModelScope rather than in a fragment scope. Pausing the fragment or
        // destroying its view therefore does not cancel the request, and the stored job lets the
        // next onResume see that it is still active.
        profileViewModel.fetchProfileJob = profileViewModel.viewModelScope.launch {
            profileViewModel.loadUser(uuid)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only the toolbar receives window insets; the other sections rely on the layout.
        binding.rootView.setInsetsListener { insets -> toolbarBinder.applyWindowInsets(insets) }
        // The toolbar is an included layout, so its binding is taken from the root view rather
        // than from a field of the page binding.
        toolbarBinder.bind(viewLifecycleOwner, IncludeSelfToolbar2Binding.bind(binding.rootView))
        // All binders are bound here, before any flow collection is set up below, so every section
        // has its views before its first bindInfo or bindData call.
        memberHeaderBinder.bind(viewLifecycleOwner, binding.headerMemberLayout)
        visitorHeaderBinder.bind(viewLifecycleOwner, binding.headerVisitorLayout)
        entranceButtonBinder.bind(viewLifecycleOwner, binding.selfMineButtonLayout)
        othersButtonBinder.bind(viewLifecycleOwner, binding.selfOtherButtonLayout)
        ugcCollectionBinder.bind(viewLifecycleOwner, binding.selfUgcCollectionLayout)
        aiCharacterBinder.bind(viewLifecycleOwner, binding.aiCharactersLayout)
        readlogBinder.bind(viewLifecycleOwner, binding.selfReadLogLayout)
        pickCollectionBinder.bind(viewLifecycleOwner, binding.selfPickLayout)
        aiChatBinder.bind(viewLifecycleOwner, binding.selfAiChatLayout)
        roleBinder.bind(viewLifecycleOwner, binding.followRoleLayout)

        // 适配背景
        binding.rootView.background = GradientBackgroundDrawable(resources.isNightMode())
        // Every vertical scroll offset goes to the toolbar binder, which decides how the toolbar
        // reacts.
        binding.scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            toolbarBinder.onScrollChanged(scrollY)
        }
        // The publish button opens the profile editor with both flags false.
        binding.publishView.setOnClickListener {
            ProfileEditorFragment.launch(requireContext(), false, false)
        }

        // This collector is tied to the fragment itself rather than to the view lifecycle. API
        // errors are passed to ApiErrorHandler, which returns the message to show as a toast.
        profileViewModel.apiErrorFlow.safeCollectIn(this) {
            ApiErrorHandler.instance.handleError(it) { message: String -> ToastUtils.showToast(message) }
        }
        // A user emission fans out to five binders. Because collection uses latest-only semantics,
        // a newer user cancels any handling of the previous one that has not finished.
        profileViewModel.userFlow.safeCollectLatestIn(viewLifecycleOwner) {
            toolbarBinder.bindInfo(it)
            memberHeaderBinder.bindInfo(it)
            visitorHeaderBinder.bindInfo(it)
            othersButtonBinder.bindInfo(it)
            ugcCollectionBinder.bindInfo(it)
        }
        // The data flow feeds the toolbar and both headers. The member and visitor headers both
        // receive every update, whichever one is visible.
        profileViewModel.dataFlow.safeCollectLatestIn(viewLifecycleOwner) {
            toolbarBinder.bindData(it)
            memberHeaderBinder.bindData(it)
            visitorHeaderBinder.bindData(it)
        }
        profileViewModel.entranceListFlow.safeCollectLatestIn(viewLifecycleOwner) {
            entranceButtonBinder.bindData(it)
        }
        profileViewModel.ugcCollectionListFlow.safeCollectLatestIn(viewLifecycleOwner) {
            ugcCollectionBinder.bindData(it)
        }
        profileViewModel.pickCollectionListFlow.safeCollectLatestIn(viewLifecycleOwner) {
            pickCollectionBinder.bindData(it)
        }
        // The user's stories go to the story row (the merged ProfileStoryCollector's target), not the role row.
        profileViewModel.storiesFlow.safeCollectLatestIn(viewLifecycleOwner) {
            // Binds the user's newest story into the UGC collection section.
            ugcCollectionBinder.bindLatestStory(it)
        }
        // A new collector is constructed for each emission and given this fragment, so no
        // collector state carries over between emissions.
        profileViewModel.aiCharactersFlow.safeCollectLatestIn(viewLifecycleOwner) {
            // The AI character block: its tabs, the selected one, the block's and tabs' clicks, the list.
            unnamed.ProfileMeAiCharacterCollector(this@ProfileMeFragment).emit(it)
        }
        profileViewModel.readlogStateFlow.safeCollectLatestIn(viewLifecycleOwner) {
            readlogBinder.bindData(it)
        }
        profileViewModel.chatFlow.safeCollectLatestIn(viewLifecycleOwner) {
            aiChatBinder.bindData(it)
        }
        // The role section is fed by two flows, the follow state and the followed roles, and each
        // updates it separately.
        profileViewModel.followStateFlow.safeCollectLatestIn(viewLifecycleOwner) {
            roleBinder.bindFollowState(it)
        }
        profileViewModel.roleStateFlow.safeCollectLatestIn(viewLifecycleOwner) {
            roleBinder.bindFollowRole(it)
        }

        // Collection starts at CREATED rather than STARTED, so errors raised by the activity are
        // still shown as toasts while this fragment is only created.
        activityViewModel.showErrorFlow.collectWithState(viewLifecycleOwner, Lifecycle.State.CREATED) {
            ToastUtils.showToast(it)
        }
    }

    /**
     * Handles a tap on a special entry button in one of three ways. Example: loginRequired=true
     * with no session goes to login; loginRequired=true while logged in and alert=null routes the
     * action straight away; a non-null alert shows the announcement dialog first.
     */
    fun onEntryClick(entry: SelfSpecialButtonInfo) {
        val needLogin = entry.loginRequired
        val action = entry.action
        val alert = entry.alert

        if (needLogin && !AuthStore.instance.isLoggedIn) {
            // 登录后带回当前入口继续跳转
            val intent = LandingActivity.buildIntent(
                requireContext(),
                "redirect_object",
                bundleObject = JsonHolder.json.encodeToString(entry),
            )
            // The entry is serialized to JSON and sent with the landing intent under the
            // "redirect_object" key, so the login flow receives the entry that was tapped. On
            // return, the result callback only scrolls the page to the top.
            loginLauncher.launch(intent)
            return
        }

        if (alert == null) {
            // With no alert, the entry's action string is parsed as a URI and handed to the
            // deep-link router.
            DeepLinkRouter.route(requireContext(), Uri.parse(action))
            return
        }
        // With an alert, the dialog receives both the alert and the action, so routing the action
        // is left to the dialog.
        AnnouncementAlertDialog.show(requireActivity(), alert, action)
    }

    /**
     * Handles taps in the AI character section.
     */
    inner class AiCharacterCallback : AiCharacterCallbacks {
        /** The page this callback belongs to (the merged ActionInvoker reads it from the binder). */
        val fragment: ProfileMeFragment get() = this@ProfileMeFragment

        /** The draft tile opens the user's character drafts. */
        override fun onAiCharacterClick() {
            SelfAiCharacterDraftPageFragment.start(requireContext())
        }
    }

    /**
     * Handles the AI chat row: opening a single chat, or the full chat list.
     */
    inner class AiChatCallback : AiChatCallbacks {
        /** The page this callback belongs to (the merged ProfileCallbackDispatcher reads it from the binder). */
        val fragment: ProfileMeFragment get() = this@ProfileMeFragment

        /** The row holds single chats only, so a chat opens with its one character. */
        override fun onAiChatClick(item: AiChatResponse) {
            // A chat whose character list is empty is ignored; only the first character is used.
            val character = item.aiCharacters.firstOrNull() ?: return
            AiChatLauncher.openChat(requireContext(), character)
        }

        override fun onClickMore() {
            AiChatStaggeredPageFragment.start(requireContext())
        }
    }

    inner class SvipCallback : SvipCallbacks {
        @JvmField val fragment: ProfileMeFragment = this@ProfileMeFragment

        /**
         * Three cases. With no entrance info, the SVIP web page is built from the "/svip" path.
         * When the register reward can be received, the view model claims it and no page opens.
         * Otherwise the entrance's own action is routed.
         */
        override fun onSvipEntranceClick(entranceInfo: SelfSvipEntranceInfo?) {
            if (entranceInfo == null) {
                WebViewActivity.start(requireContext(), ApiUrl.buildUrl("/svip"), true)
                return
            }
            if (entranceInfo.allowReceiveRegisterReward) {
                profileViewModel.rewardSvip()
                return
            }
            DeepLinkRouter.route(requireContext(), Uri.parse(entranceInfo.action))
        }
    }

    /**
     * Handles taps on the logged-in member header.
     */
    inner class MemberHeaderCallback : MemberHeaderCallbacks {
        override fun onHeaderClick() {}

        override fun onCoverClick() {
            ProfileEditorCoverFragment.start(requireContext())
        }

        override fun onLargeImageClick(info: LargeImageInfo) {
            LargePhotoActivity.start(requireContext(), info, true)
        }

        override fun onActionClick(action: String) {
            DeepLinkRouter.route(requireContext(), Uri.parse(action))
        }

        override fun onFollowTabClick() {
            // Before the first profile load, userFlow.value is null and the tap does nothing.
            val user = profileViewModel.userFlow.value
            if (user != null) {
                FollowTabFragment.start(requireContext(), user.uuid)
            }
        }

        /**
         * A null badge makes the elvis return leave the method before DialogUtil.showDialog is
         * called, so no dialog appears.
         */
        override fun onBadgeClick(badge: String?) {
            DialogUtil.showDialog(
                MilerexUserBadgeDialog.newInstance(badge ?: return),
                MilerexUserBadgeDialog::class.java,
                parentFragmentManager
            )
        }

        /**
         * As with the follow tab, the follower page needs a loaded user to know which uuid to
         * open.
         */
        override fun onFollowUserClick() {
            val user = profileViewModel.userFlow.value
            if (user != null) {
                FollowUserPageFragment.start(requireContext(), user.uuid)
            }
        }
    }

    /**
     * Handles the row of other buttons.
     */
    inner class OthersButtonCallback : OthersButtonCallbacks {
        val fragment: ProfileMeFragment get() = this@ProfileMeFragment

        /** The row's own buttons carry the actions; a tap between them does nothing. */
        override fun onOthersClick() {}
    }

    /**
     * Handles the pick collection row: a story tile opens that story, and "more" opens the full
     * pick list.
     */
    inner class PickCollectionCallback : PickCollectionCallbacks {
        /** The page this callback belongs to (the merged ProfileCallbackDispatcher reads it from the binder). */
        val fragment: ProfileMeFragment get() = this@ProfileMeFragment

        override fun onPickCollectionClick(story: StoryComposite) {
            StoryJumpHelper.openStory(requireContext(), story)
        }

        override fun onClickMore() {
            SelfPickCollectionFragment.start(requireContext())
        }
    }

    /**
     * Handles the reading log row.
     */
    inner class ReadlogCallback : ReadlogCallbacks {
        /** The page this callback belongs to (the merged ProfileCallbackDispatcher reads it from the binder). */
        val fragment: ProfileMeFragment get() = this@ProfileMeFragment

        override fun onReadlogClick(story: StoryComposite) {
            StoryJumpHelper.openStory(requireContext(), story)
        }

        /** The full reading log opens in its own page. */
        override fun onClickMore() {
            // The page is launched by class name with the default activity arguments, and null is
            // passed as the last parameter.
            FragmentLauncher.launch(requireContext(), ReadLogPageFragment::class.java.name, BaseActivity.createDefaultArgs(), null)
        }
    }

    /**
     * Handles the row of followed roles.
     */
    inner class RoleCallback : RoleCallbacks {
        /** The page this callback belongs to (the merged ProfileCallbackDispatcher reads it from the binder). */
        val fragment: ProfileMeFragment get() = this@ProfileMeFragment

        override fun onRoleClick(role: CollectionRole) {
            // The role detail page is opened with the role's uuid, null as its second argument and
            // false as its last.
            RoleDetail2Fragment.launch(requireContext(), null, role.uuid, false)
        }

        /** The followed roles are a tab of the user's follow page; nothing opens before the user has loaded. */
        override fun onClickMore() {
            val user = profileViewModel.userFlow.value ?: return
            FollowTabFragment.start(requireContext(), user.uuid)
        }
    }

    /**
     * Handles the toolbar's settings button.
     */
    inner class SettingCallback : SettingCallbacks {
        /** The page, for the toolbar's click listener (ProfileMeToolbarClickListener). */
        val fragment: ProfileMeFragment get() = this@ProfileMeFragment

        override fun onSettingClick() {
            SettingFragment2.launch(requireContext())
        }
    }

    /**
     * Handles the UGC collection row. The add tile and "more" open the same works page; a story
     * tile opens its collection.
     */
    inner class UgcCollectionCallback : UgcCollectionCallbacks {
        /** The page this callback belongs to (the merged ActionInvoker reads it from the binder). */
        val fragment: ProfileMeFragment get() = this@ProfileMeFragment

        /** The add tile leads to the user's works, where collections are created. */
        override fun onUgcCollectionClick() {
            UgcStoryTabFragment.start(requireContext())
        }

        override fun onUgcCollectionStoryClick(item: UgcCompositeItem) {
            // The collection uuid is read through the item's composite, so it is the collection
            // that opens, not the single story.
            CommonJumpActivity.openUgcCollection(requireContext(), item.ugcComposite.ugcCollection.uuid)
        }

        override fun onClickMore() {
            UgcStoryTabFragment.start(requireContext())
        }
    }

    /**
     * Handles taps on the visitor header. Every action sends the visitor to the landing screen
     * through the shared launcher, without a redirect object, so returning only scrolls the page
     * to the top.
     */
    inner class VisitorHeaderCallback : VisitorHeaderCallbacks {
        /** A tap on the visitor header itself: a visitor is sent to log in. */
        fun onLoginClick() {
            // Unlike the other two handlers, this one does not override a member of
            // VisitorHeaderCallbacks.
            loginLauncher.launch(LandingActivity.buildIntent(requireContext()))
        }

        /** Picking needs an account: a visitor is sent to log in first. */
        override fun onPickClick() {
            loginLauncher.launch(LandingActivity.buildIntent(requireContext()))
        }

        /** Editing a profile needs an account too. */
        override fun onEditClick() {
            loginLauncher.launch(LandingActivity.buildIntent(requireContext()))
        }
    }
}
