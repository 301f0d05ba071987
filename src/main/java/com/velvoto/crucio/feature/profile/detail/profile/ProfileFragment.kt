/*
 * Shows a user's profile screen with a header, a toolbar and either a pager of content tabs or a
 * centered empty message. onCreate builds the ProfileRepository from the fragment arguments.
 * Collectors, callbacks and CenterLayoutRunnable all read their state from that repository.
 * onViewCreated sets up insets and views, locks the app bar, starts observing and then fetches the
 * profile. ProfileLoadCollector forwards the result to the shared view model. Each event from that
 * view model rebinds the toolbar and header from the repository and calls showTabs. Milerex data
 * is reloaded on resume, and header and toolbar clicks open other screens through small callback
 * classes.
 */
package com.velvoto.crucio.feature.profile.detail.profile

import analytics.ScreenTracked
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.velvoto.crucio.R
import com.velvoto.crucio.api.MessageApi
import com.velvoto.crucio.instances.AppPreferences
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.CrucioUriRouter as UriRouter
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import unnamed.Toaster
import com.velvoto.crucio.base.viewmodel.AuthViewModel
import com.velvoto.crucio.databinding.FragmentProfileBinding
import com.velvoto.crucio.databinding.IncludeProfileToolbar2Binding
import com.velvoto.crucio.feature.ai.profile.page.ProfileAiCharacterPageFragment
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment
import com.velvoto.crucio.feature.milerex.dialog.MilerexUserBadgeDialog
import com.velvoto.crucio.feature.milerex.profile.ProfileMilerexPageFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.others.LargePhotoActivity
import com.velvoto.crucio.feature.pick.user.ProfilePickCollectionFragment
import com.velvoto.crucio.feature.profile.decoration.ProfileDecorationFragment
import com.velvoto.crucio.feature.profile.detail.component.header.ProfileHeaderComponent
import com.velvoto.crucio.ui.profile.detail.viewholder.toolbar.ProfileToolbarComponent
import com.velvoto.crucio.feature.profile.user.popup.ProfileUserMoreDialog
import com.velvoto.crucio.feature.profile.detail.dialog.RemarkNameTipDialog
import com.velvoto.crucio.feature.profile.moment.ProfileMoment2Fragment
import com.velvoto.crucio.feature.ai.profile.page.ProfileUserAiCharacterPageViewModel
import com.velvoto.crucio.feature.profile.relation.user.FollowUserPageFragment
import com.velvoto.crucio.feature.profile.relation.follow.FollowTabFragment
import com.velvoto.crucio.feature.profile.viewModel.ProfileViewModel
import com.velvoto.crucio.feature.role.card.ProfileRoleCardPageFragment
import com.velvoto.crucio.feature.storylist.like.StoryLikePageFragment
import com.velvoto.crucio.feature.storylist.product.profile.ProfileProductPageFragment
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.theme.R as ThemeR
import unnamed.GradientBackgroundDrawable as ProfileBackgroundDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.serialization.json.JsonPrimitive
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.launchWhenStarted
import li.etc.skycommons.view.ViewUtil2
import me.relex.largeimage.LargeImageInfo
import app.util2.DialogUtils as DialogHelper
import screen.ScreenUtils as DimensionHelper
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindings
import unnamed.DimenUtils as ThemeHelper
import androidx.core.content.ContextCompat
import screen.WindowUtils
import unnamed.InsetsHelper
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel

@ScreenTracked(
    screenName = "ProfileFragment"
)
class ProfileFragment : BaseFragment(R.layout.fragment_profile) {
    /**
     * Assigned in onCreate, so reading it before that throws; other classes in this package read
     * it through the fragment.
     */
    lateinit var repository: ProfileRepository
    /**
     * Activity-scoped, so ProfileLoadCollector and the events collected in observeViewModels go
     * through the same instance.
     */
    val profileViewModel: ProfileViewModel by activityViewModels()
    /**
     * Fragment-scoped and used only in onResume to react to a change of the logged-in user.
     */
    private val authViewModel: AuthViewModel by viewModels()
    /**
     * Activity-scoped source of updated user objects, passed to repository.updateUsers.
     */
    private val userObserverViewModel: UserObserverViewModel by activityViewModels()

    /**
     * Valid only while the fragment's view exists; the collectors and CenterLayoutRunnable reach
     * views through it.
     */
    val binding: FragmentProfileBinding by FragmentBindings.viewBinding(this, FragmentProfileBinding::bind)
    /**
     * Created on first use without locking, so it must first be touched from a single thread; one
     * instance lives as long as the fragment and is bound to each new view in setupViews.
     */
    val toolbarComponent by lazy(LazyThreadSafetyMode.NONE) { ProfileToolbarComponent(ToolbarCallbacks()) }
    val headerComponent by lazy(LazyThreadSafetyMode.NONE) { ProfileHeaderComponent(HeaderCallbacks()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment has no arguments; launch supplies them through
        // ProfileRepository.createArguments.
        repository = ProfileRepository(requireArguments())
        // Tags screen tracking for this instance with the profile owner's uuid.
        trackProperties()["user_uuid"] = JsonPrimitive(repository.userUuid)
    }

    override fun onResume() {
        super.onResume()
        // Set when the auth callback has already reloaded the milerex, so a resume that follows a
        // login change reloads it only once.
        var fetched = false
        // Whenever this block runs, it reloads the milerex and rebinds the follow state, but the
        // rebind happens only on the user's own profile.
        authViewModel.checkUserChanged {
            fetched = true
            loadMilerex()
            if (repository.isSelf) {
                headerComponent.bindFollowState(
                    repository.userInfo
                )
            }
        }
        // A milerex is refreshed on resume only if one was loaded before and the auth callback
        // did not already fetch it.
        if (repository.milerex != null && !fetched) {
            loadMilerex()
        }
    }

    /**
     * Order matters: components are bound before observers can bind data into them, and observing
     * starts before the first fetch is launched.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupWindowInsets()
        setupViews()
        // The app bar stays fixed until showTabs finds tabs to show; if the tabs are empty,
        // CenterLayoutRunnable fixes it again.
        setAppBarScrollable(false)
        observeViewModels()
        fetchProfile()
    }

    private fun setupViews() {
        val isDarkMode = ThemeHelper.isDarkMode(resources)
        // The background drawable is chosen from the dark-mode state at view creation.
        binding.root.background = ProfileBackgroundDrawable(isDarkMode)

        headerComponent.bind(viewLifecycleOwner, binding.profileHeader)
        toolbarComponent.bind(
            viewLifecycleOwner,
            IncludeProfileToolbar2Binding.bind(binding.root)
        )

        // verticalOffset is 0 when fully expanded and grows negative as the bar collapses, so an
        // offset of -120 gives the toolbar 120 as its scroll distance.
        binding.appBarLayout.addOnOffsetChangedListener { _, verticalOffset ->
            toolbarComponent.applyScrollAlpha(-verticalOffset)
        }

        // The retry button on the error view simply repeats the whole profile fetch.
        binding.emptyView.Builder().setRetryListener { fetchProfile() }.build()
    }

    private fun setupWindowInsets() {
        val window = requireActivity().window
        // Status bar content is styled for a light bar whenever the theme is not dark.
        WindowUtils.setupSystemBars(window, isStatusBarColorLight = !ThemeHelper.isDarkMode(resources))
        // Runs on each insets dispatch. It pushes the toolbar below the top system-bar inset and
        // sets the translucent navigation bar color again.
        ViewUtil2.setInsetsCallback(binding.root) { _, insetsCompat ->
            val insets = InsetsHelper.getSystemBarsInsets(insetsCompat)
            toolbarComponent.applyTopOffset(insets.top)
            WindowUtils.setNavigationBarColor(
                requireActivity().window,
                ContextCompat.getColor(requireContext(), ThemeR.color.v5_navigation_bar_translucent),
                !ThemeHelper.isDarkMode(resources)
            )
        }
    }

    /**
     * Only the first child of the app bar gets the flags.
     */
    internal fun setAppBarScrollable(scrollable: Boolean) {
        val params = binding.appBarLayout.getChildAt(0).layoutParams as AppBarLayout.LayoutParams
        // When scrollable, the header scrolls away until it reaches its collapsed minimum height.
        // Otherwise it stays pinned.
        params.scrollFlags = if (scrollable) {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else {
            AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        }
    }

    private fun observeViewModels() {
        // Each event rebinds the toolbar and header completely from the repository's current data.
        // The event value is the error message handed on to showTabs.
        profileViewModel.events.collectWithLifecycle(
            this,
            Lifecycle.State.CREATED
        ) { errorMessage ->
            toolbarComponent.bindUser(
                repository.userInfo
            )
            // The tip dialog appears only on other users' profiles and only while this preference
            // is false. Nothing in this file sets the preference.
            if (!repository.isSelf && !AppPreferences.getStore().getBoolean(
                    "profile_remark_name_guide_completed_v2",
                    false
                )
            ) {
                DialogHelper.showDialog(
                    RemarkNameTipDialog.newInstance(),
                    RemarkNameTipDialog::class.java,
                    parentFragmentManager
                )
            }
            headerComponent.bindUser(
                repository.userInfo,
                repository.profileDetail
            )
            headerComponent.bindStats(
                repository.userInfo
            )
            headerComponent.bindFollowState(
                repository.userInfo
            )
            // The milerex may still be null here if no milerex load has completed yet.
            headerComponent.bindMilerex(
                repository.milerex
            )
            // The tab setup and default page come from the loaded profile data held in the
            // repository.
            showTabs(
                repository.defaultTabIndex,
                repository.tabKeys,
                errorMessage
            )
        }

        // The header is rebound only when updateUsers reports that the change affected this
        // profile; the toolbar is left as it is.
        userObserverViewModel.observeUsers(this) { users ->
            if (repository.updateUsers(users)) {
                headerComponent.bindUser(
                    repository.userInfo,
                    repository.profileDetail
                )
                headerComponent.bindStats(
                    repository.userInfo
                )
                headerComponent.bindFollowState(
                    repository.userInfo
                )
                headerComponent.bindMilerex(
                    repository.milerex
                )
            }
        }
    }

    /**
     * Either shows the pager and tab strip with a fresh adapter, or hides both and shows a message
     * centered below the header.
     */
    fun showTabs(defaultPosition: Int, tabKeys: List<String>?, errorMessage: String?) {
        // A null or empty key list is treated as having no tabs.
        if (!tabKeys.isNullOrEmpty()) {
            setAppBarScrollable(true)
            binding.viewPager.visibility = View.VISIBLE
            binding.tabLayout.visibility = View.VISIBLE
            binding.emptyMessageText.visibility = View.GONE
            // A new adapter is built on every call and opened at defaultPosition.
            ViewUtil2.setAdapterAtPosition(
                binding.viewPager,
                TabPagerAdapter(
                    childFragmentManager,
                    tabKeys
                ),
                defaultPosition
            )
            // The tab strip is attached only after the pager has its adapter, so it reads the page
            // titles from that adapter.
            binding.tabLayout.setViewPager(
                binding.viewPager
            )
        } else {
            binding.viewPager.visibility = View.GONE
            binding.tabLayout.visibility = View.GONE
            // A non-empty error message overrides the default empty text.
            if (!errorMessage.isNullOrEmpty()) {
                binding.emptyMessageText.text = errorMessage
            } else {
                // The default text depends on whether the profile belongs to the current user.
                val text = if (repository.isSelf) {
                    R.string.profile_tab_empty_message_self
                } else {
                    R.string.profile_tab_empty_message
                }
                binding.emptyMessageText.setText(text)
            }
            binding.emptyMessageText.visibility = View.VISIBLE

            // Centering needs the header's final bottom edge.
            val headerRoot = binding.profileHeader.root
            // If the header is already laid out with no layout pending, its bottom is final now.
            // Otherwise, wait for its next layout pass.
            if (headerRoot.isLaidOut && !headerRoot.isLayoutRequested) {
                val windowHeight = DimensionHelper.getScreenSize(requireActivity()).height
                // Holds the header's bottom coordinate, which CenterLayoutRunnable receives as
                // headerBottom.
                val headerTop = binding.profileHeader.root.bottom
                // Posted so that the runnable reads the message's height after the new text and
                // visibility have been measured.
                binding.emptyMessageText.post(CenterLayoutRunnable(this, headerTop, windowHeight))
            } else {
                // Centering is based on the screen height, not the height of this fragment's view.
                headerRoot.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so each showTabs call centers the
                        // message at most once.
                        v.removeOnLayoutChangeListener(this)
                        val windowHeight = DimensionHelper.getScreenSize(requireActivity()).height
                        val headerTop = binding.profileHeader.root.bottom
                        // this@ProfileFragment is needed because plain this refers to the listener
                        // here.
                        binding.emptyMessageText.post(CenterLayoutRunnable(this@ProfileFragment, headerTop, windowHeight))
                    }
                })
            }
        }
    }

    private inner class ToolbarCallbacks : ProfileToolbarComponent.ProfileToolbarCallback {
        private fun showMoreDialog(view: View) {
            // Nothing happens until the profile's user info has been loaded.
            val userInfo = repository.userInfo ?: return
            DialogHelper.showDialog(
                ProfileUserMoreDialog.newInstance(userInfo),
                ProfileUserMoreDialog::class.java,
                parentFragmentManager
            )
        }

        /**
         * The getter builds a new lambda on each read; the lambda closes the hosting activity.
         */
        override val cancelClickListener: () -> Unit
            get() = {
                finishActivity()
            }

        override val moreClickListener: (View) -> Unit
            get() = { view ->
                showMoreDialog(view)
            }

        private fun finishActivity() {
            requireActivity().finish()
        }
    }

    /**
     * Each override returns a lambda that calls a private helper, and each helper opens another
     * screen or dialog.
     */
    private inner class HeaderCallbacks : ProfileHeaderComponent.Callbacks() {
        private fun openMessage() {
            openMessageThread()
        }

        private fun openLogin() {
            LandingActivity.startActivity(
                requireContext()
            )
        }

        private fun openFollow(userUuid: String) {
            FollowTabFragment.start(
                requireContext(),
                userUuid
            )
        }

        private fun openFollowPage(userUuid: String, followTabType: Int) {
            FollowUserPageFragment.start(
                requireContext(),
                userUuid
            )
        }

        private fun openPhoto(largeImageInfo: LargeImageInfo) {
            LargePhotoActivity.start(
                requireActivity(),
                largeImageInfo
            )
        }

        private fun openLink(link: String) {
            val uri = Uri.parse(link)
            UriRouter.openUri(requireActivity(), uri)
        }

        val milerexClickListener: (String) -> Unit = {
            MilerexDetailFragment.start(
                requireContext(),
                it
            )
        }

        /**
         * This dialog goes to childFragmentManager, while the other dialogs in this fragment use
         * parentFragmentManager.
         */
        private fun openBadge(userBadgeUuid: String) {
            DialogHelper.showDialog(
                MilerexUserBadgeDialog.newInstance(userBadgeUuid),
                MilerexUserBadgeDialog::class.java,
                childFragmentManager
            )
        }

        /**
         * The message action goes through openMessageThread, which first checks whether the user
         * is logged in.
         */
        override fun onActionClick(): () -> Unit {
            return {
                openMessage()
            }
        }

        override fun onLoginRequired(): () -> Unit {
            return {
                openLogin()
            }
        }

        override fun onFollowingClick(): (String) -> Unit {
            return { userUuid ->
                openFollow(userUuid)
            }
        }

        override fun onFansClick(): (String, Int) -> Unit {
            return { userUuid, followTabType ->
                openFollowPage(
                    userUuid,
                    followTabType
                )
            }
        }

        override fun onShowLargeImage(): (LargeImageInfo) -> Unit {
            return { largeImageInfo ->
                openPhoto(largeImageInfo)
            }
        }

        override fun onLinkClick(): (String) -> Unit {
            return { link ->
                openLink(link)
            }
        }

        override fun onWidgetClick(): (String) -> Unit {
            return { badgeUuid ->
                openBadge(badgeUuid)
            }
        }
    }

    /**
     * Behavior 1 is FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
     * visible page reaches the resumed state.
     */
    private inner class TabPagerAdapter(fragmentManager: FragmentManager, val tabKeys: List<String>) :
        FragmentPagerAdapter(fragmentManager, 1) {
        override fun getCount() = tabKeys.size

        /**
         * Titles are looked up by key; "ai_characters" uses a literal instead of a string
         * resource, and unknown keys get the same title as "collections".
         */
        override fun getPageTitle(position: Int) = when (tabKeys[position]) {
            "joined_fishponds" -> getString(R.string.milerex_own)
            "ai_characters" -> "智能体"
            "decorations" -> getString(R.string.collect_decoration)
            "liked_collections" -> getString(R.string.like_click)
            "moments" -> getString(R.string.moment)
            "donated_collections" -> getString(R.string.pick_user_title)
            "collection_role_cards" -> getString(R.string.collection_role_cards)
            "collections" -> getString(R.string.production)
            else -> getString(R.string.production)
        }

        /**
         * Most pages get the owner's uuid through withUserUuid. The AI character page gets
         * arguments from its view model builder, and "collections" and unknown keys open the
         * product page.
         */
        override fun getItem(position: Int): Fragment {
            return when (tabKeys[position]) {
                "joined_fishponds" -> ProfileMilerexPageFragment().withUserUuid()
                "ai_characters" -> ProfileAiCharacterPageFragment().apply {
                    arguments = ProfileUserAiCharacterPageViewModel.buildArguments(
                        repository.userUuid,
                        ProfileUserAiCharacterPageViewModel.DataType.Items,
                        false
                    )
                }
                "decorations" -> ProfileDecorationFragment().withUserUuid()
                "liked_collections" -> StoryLikePageFragment().withUserUuid()
                "moments" -> ProfileMoment2Fragment().withUserUuid()
                "donated_collections" -> ProfilePickCollectionFragment().withUserUuid()
                "collection_role_cards" -> ProfileRoleCardPageFragment().withUserUuid()
                "collections" -> ProfileProductPageFragment.newInstance(repository.userUuid)
                else -> ProfileProductPageFragment.newInstance(repository.userUuid)
            }
        }
    }

    /** The pages read the profile owner's uuid from "bundle_uuid". */
    private fun <F : Fragment> F.withUserUuid(): F = apply {
        // Replaces any arguments the fragment already had.
        arguments = Bundle().apply { putString("bundle_uuid", repository.userUuid) }
    }

    fun openMessageThread() {
        // A logged-out user is sent to the landing screen, and no thread is created.
        if (!AuthStore.instance.isLoggedIn) {
            LandingActivity.startActivity(requireContext())
            return
        }
        // The job is tied to the view's lifecycle, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            MessageApi.createMessageThread(repository.userUuid)
                .flowOn(Dispatchers.IO)
                .onStart {
                    LoadingDialogFragment.newInstance()
                        .showIfAbsent(parentFragmentManager)
                }
                .onCompletion {
                    // onCompletion runs on success, error and cancellation alike, so the loading
                    // dialog is always dismissed.
                    LoadingDialogFragment.dismissLoading(parentFragmentManager)
                }
                .catchApiErrorWith { message ->
                    Toaster.show(message)
                }
                .collect(MessageDetailCollector(this@ProfileFragment))
        }
    }

    fun fetchProfile() {
        // Errors are shown in the empty view, whose retry button calls this method again.
        viewLifecycleOwner.lifecycle.launchWhenStarted {
            // A successful load reaches ProfileLoadCollector, which hands it to the profile view
            // model.
            repository.fetchProfile()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { errorMessage ->
                    binding.emptyView.showError(true, errorMessage)
                }
                .collect(ProfileLoadCollector(this@ProfileFragment))
        }
    }

    private fun loadMilerex() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Results are handled by MilerexCollector, which rebinds only the header's milerex;
            // this chain passes no error callback.
            repository.fetchMilerex()
                .flowOn(Dispatchers.IO)
                .catchApiError()
                .collect(MilerexCollector(this@ProfileFragment))
        }
    }

    companion object {
        fun launch(context: Context, userUuid: String?) {
            // A null or empty uuid opens nothing.
            if (userUuid.isNullOrEmpty()) {
                return
            }
            // The repository builds the arguments, so that its constructor in onCreate can read
            // them back.
            val args = ProfileRepository.createArguments(userUuid)
            unnamed.FragmentLauncher.start(
                context,
                ProfileFragment::class.java.name,
                BaseActivity.createDefaultArgs(),
                args
            )
        }
    }
}
