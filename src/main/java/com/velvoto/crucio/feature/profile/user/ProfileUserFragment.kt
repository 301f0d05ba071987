/*
 * Shows another user's profile: a header area driven by three binders, a tool bar, and a
 * ViewPager2 whose pages are chosen by string type keys held in TabAdapter.tabs. onViewCreated
 * binds the header, sets up the pager and its tab mediator, then collects five view-model flows
 * through collector objects that receive this fragment, so they can reach binding, vm and
 * tabAdapter. vm.uuid is the key for every tab page, the tracking property, the user sync and the
 * header actions. Taps from the header and tool bar arrive through the inner listener classes,
 * which open chat, the large photo, follow lists, badges and the more dialog.
 */
package com.velvoto.crucio.feature.profile.user

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.velvoto.crucio.R
import com.velvoto.crucio.api.MessageApi
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentProfileUserBinding
import com.velvoto.crucio.databinding.IncludeProfileToolbar2Binding
import com.velvoto.crucio.feature.ai.profile.page.ProfileAiCharacterPageFragment
import com.velvoto.crucio.feature.ai.profile.page.ProfileUserAiCharacterPageViewModel
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.milerex.dialog.MilerexUserBadgeDialog
import com.velvoto.crucio.feature.milerex.profile.ProfileMilerexPageFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.message.detail2.MessageDetail2Activity
import com.velvoto.crucio.feature.others.LargePhotoActivity
import com.velvoto.crucio.feature.pick.user.ProfilePickCollectionFragment
import com.velvoto.crucio.feature.profile.decoration.ProfileDecorationFragment
import com.velvoto.crucio.feature.profile.me.binder.ProfileUserMemberHeaderBinder
import com.velvoto.crucio.feature.profile.moment.ProfileMoment2Fragment
import com.velvoto.crucio.feature.profile.relation.follow.FollowTabFragment
import com.velvoto.crucio.feature.profile.relation.user.FollowUserPageFragment
import com.velvoto.crucio.feature.profile.user.binder.ProfileUserMilerexBinder
import com.velvoto.crucio.feature.profile.user.binder.ProfileUserToolbarBinder
import com.velvoto.crucio.feature.profile.user.popup.ProfileUserMoreDialog
import com.velvoto.crucio.feature.role.card.ProfileRoleCardPageFragment
import com.velvoto.crucio.feature.storylist.like.ProfileStoryLikePageFragment
import com.velvoto.crucio.feature.storylist.product.profile.ProfileProductPageFragment
import me.relex.largeimage.LargeImageInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.JsonPrimitive
import li.etc.lifecycle.LifecycleFlows
import unnamed.DimenUtils
import unnamed.FragmentLauncher
import unnamed.GradientBackgroundDrawable
import unnamed.InsetsPaddingApplier
import unnamed.JsonHolder
import unnamed.LargeImageListener
import unnamed.PageTitleAdapter
import unnamed.ProfileHeaderCallback
import unnamed.ProfileUserDataModel
import unnamed.ProfileUserFlowCollector
import unnamed.ProfileUserStateCollector
import unnamed.ProfileUserUpdateCollector
import unnamed.ScreenDisplayHelper
import analytics.ScreenTracked
import unnamed.ToastUtils
import unnamed.ToolbarListener
import unnamed.ToolbarOffsetListener
import unnamed.ToolbarVisibilityCollector
import unnamed.UserBean
import unnamed.ViewPagerTabMediator
import unnamed.autoLightStyle
import unnamed.setInsetsListener
import unnamed.showIfAbsent
import app.util2.viewBinding

// 用户个人资料
@ScreenTracked(screenName = "ProfileFragment")
class ProfileUserFragment : BaseFragment(R.layout.fragment_profile_user) {

    /**
     * Holds the running message-thread request from ProfileActionListener.onLoadStart; while it is
     * active, further taps return early, so only one request runs at a time.
     */
    private var messageJob: Job? = null

    val binding by viewBinding(FragmentProfileUserBinding::bind)
    val vm by viewModels<ProfileUserViewModel>()
    /**
     * Source of user changes made elsewhere; onViewCreated indexes its change set by uuid and
     * applies only the entry for this profile.
     */
    private val userUpdateSyncViewModel by viewModels<UserUpdateSyncViewModel>()
    /**
     * Created once per fragment; it is bound to the tab layout and pager in onViewCreated before
     * attach is called.
     */
    val tabMediator = ViewPagerTabMediator()

    companion object {
        // A null uuid and an empty uuid are treated alike: the method returns and no page opens.
        // Otherwise the uuid is put under "bundle_uuid" next to the grey theme arguments.
        fun start(context: Context, userUuid: String?) {
            val safeUuid = userUuid.orEmpty()
            if (safeUuid.isEmpty()) return

            FragmentLauncher.startFragment(context, ProfileUserFragment::class.java.name, BaseActivity.createGreyThemeArgs(), Bundle().apply {
                putString("bundle_uuid", userUuid)
            })
        }
    }

    /**
     * NONE skips locking, so these binders must first be touched on one thread; each is made once
     * per fragment instance and bound again to every new view in onViewCreated.
     */
    val toolbarBinder by lazy(LazyThreadSafetyMode.NONE) { ProfileUserToolbarBinder(MoreClickListener()) }
    val memberHeaderBinder by lazy(LazyThreadSafetyMode.NONE) { ProfileUserMemberHeaderBinder(ProfileActionListener()) }
    val milerexBinder by lazy(LazyThreadSafetyMode.NONE) { ProfileUserMilerexBinder(PlaceholderListener()) }

    /**
     * Set in onViewCreated; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var tabAdapter: TabAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds the profile's uuid to the screen-tracking properties once per fragment creation,
        // before any view exists.
        trackProperties()["user_uuid"] = JsonPrimitive(vm.uuid)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This call changes the whole host activity, not only this fragment's view.
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())

        binding.rootView.setInsetsListener(InsetsPaddingApplier(this, 14))

        // The binders receive viewLifecycleOwner, which is the lifetime of this view rather than
        // of the fragment.
        toolbarBinder.bind(viewLifecycleOwner, IncludeProfileToolbar2Binding.bind(binding.rootView))
        memberHeaderBinder.bind(viewLifecycleOwner, binding.headerMemberLayout)
        milerexBinder.bind(viewLifecycleOwner, binding.headerMilerexLayout)

        // 背景
        val isNightMode = DimenUtils.isNightMode(resources)
        // Night mode is read from resources once, when the view is built, and decides which
        // gradient is used.
        binding.rootView.background = GradientBackgroundDrawable(isNightMode)

        // 用户栏
        binding.appBarLayout.addOnOffsetChangedListener(ToolbarOffsetListener(this, 9))

        // 占位符
        val emptyView = binding.emptyView
        val emptyBuilder = emptyView.Builder()
        emptyView.reconnectClickListener = RetryFetchAction(this)
        emptyBuilder.build(null)

        // Tab
        tabAdapter = TabAdapter(this)
        // The adapter starts with an empty tabs list, so the pager shows no pages until tabs is
        // set.
        binding.viewPager.adapter = tabAdapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps the view model's tab index in step with the visible page, including pages
                // reached by swiping.
                vm.tabIndex.value = position
            }
        })

        ViewPagerTabMediator.bind(tabMediator, binding.tabLayout, binding.viewPager)
        tabMediator.attach()

        // Each flow is collected only while viewLifecycleOwner allows, through a collector that
        // holds this fragment; the content flow drops null values before its collector sees them.
        LifecycleFlows.collectWithLifecycle(vm.uiState, viewLifecycleOwner, ProfileUserStateCollector(this))
        LifecycleFlows.collectWithLifecycle(vm.userFlow, viewLifecycleOwner, ProfileUserUpdateCollector(this))
        LifecycleFlows.collectWithLifecycle(vm.toolbarFlow, viewLifecycleOwner, ToolbarVisibilityCollector(this))
        LifecycleFlows.collectWithLifecycle(vm.flow, viewLifecycleOwner, ProfileUserFlowCollector(this))
        LifecycleFlows.collectWithLifecycle(vm.contentFlow.filterNotNull(), viewLifecycleOwner, ProfileUserContentCollector(this))

        // When a user changes elsewhere, the change set is checked for this profile's uuid. On a
        // match, the user in dataState is replaced while userEntrances and tabData are kept. If
        // dataState is still null it stays null, so the sync alone never creates page data.
        SyncObserverViewModel.collectChangeWithLifecycle(userUpdateSyncViewModel, this) {
            it[vm.uuid]?.let { newUser ->
                val dataModel = vm.dataState.value
                vm.dataState.value = dataModel?.let { d ->
                    ProfileUserDataModel(newUser, d.userEntrances, d.tabData)
                }
            }
        }
    }

    fun setAppBarScrollable(scrollable: Boolean) {
        // Only the flags of the app bar's first child change. With scrolling on, that child
        // scrolls away until it reaches its minimum height; with it off, the header stays fixed.
        val params = binding.appBarLayout.getChildAt(0).layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = if (scrollable) {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else {
            AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        }
    }

    inner class TabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment), PageTitleAdapter {
        /**
         * Type keys in display order. As with any RecyclerView adapter, changes show only after
         * the adapter is notified.
         */
        var tabs: List<String> = listOf()

        override fun createFragment(position: Int): Fragment {
            // An index past the end throws; the pager asks only for positions below getItemCount.
            val type = tabs[position]

            // Every page gets vm.uuid. An unknown type string falls back to the products page,
            // matching the fallback title in getPageTitle.
            return when (type) {
                "collections" -> ProfileProductPageFragment.newInstance(vm.uuid)
                "decorations" -> ProfileDecorationFragment().apply {
                    arguments = Bundle().apply {
                        putString("bundle_uuid", vm.uuid)
                    }
                }
                "donated_collections" -> ProfilePickCollectionFragment().apply {
                    arguments = Bundle().apply {
                        putString("bundle_uuid", vm.uuid)
                    }
                }
                "liked_collections" -> ProfileStoryLikePageFragment().apply {
                    arguments = Bundle().apply {
                        putString("bundle_uuid", vm.uuid)
                    }
                }
                "collection_role_cards" -> ProfileRoleCardPageFragment().apply {
                    arguments = Bundle().apply {
                        putString("bundle_uuid", vm.uuid)
                    }
                }
                "moments" -> ProfileMoment2Fragment().apply {
                    arguments = Bundle().apply {
                        putString("bundle_uuid", vm.uuid)
                    }
                }
                "joined_fishponds" -> ProfileMilerexPageFragment().apply {
                    arguments = Bundle().apply {
                        putString("bundle_uuid", vm.uuid)
                    }
                }
                "ai_characters" -> ProfileAiCharacterPageFragment().apply {
                    // The AI page gets its arguments from its view model's builder, with the Items
                    // data type and a false flag, instead of a bare "bundle_uuid".
                    arguments = ProfileUserAiCharacterPageViewModel.buildArguments(
                        vm.uuid,
                        ProfileUserAiCharacterPageViewModel.DataType.Items,
                        false
                    )
                }
                else -> ProfileProductPageFragment.newInstance(vm.uuid)
            }
        }

        override fun getItemCount(): Int {
            return tabs.size
        }

        override fun containsItem(itemId: Long): Boolean {
            // Lets FragmentStateAdapter decide whether a kept page still matches a current tab: an
            // id survives only if some tab type hashes to it. Example: when tabs goes from
            // [moments, collections] to [collections], the collections page is kept and the
            // moments page is dropped.
            return tabs.any { it.hashCode().toLong() == itemId }
        }

        // 以 Tab 类型的 hashCode 作为 itemId
        override fun getItemId(position: Int): Long {
            // The id depends only on the type string, not on the position, so equal type strings
            // give equal ids.
            return tabs[position].hashCode().toLong()
        }

        override fun getPageTitle(position: Int): String {
            val type = tabs[position]
            return when (type) {
                "collections" -> getString(R.string.production)
                "decorations" -> getString(R.string.collect_decoration)
                "donated_collections" -> getString(R.string.pick_user_title)
                "liked_collections" -> getString(R.string.like_click)
                "collection_role_cards" -> getString(R.string.collection_role_cards)
                "moments" -> getString(R.string.moment)
                "joined_fishponds" -> getString(R.string.milerex_own)
                "ai_characters" -> "智能体"
                else -> getString(R.string.production)
            }
        }
    }

    /**
     * Passed to milerexBinder; it adds nothing to ProfileHeaderCallback beyond a handle on this
     * fragment.
     */
    inner class PlaceholderListener : ProfileHeaderCallback {
        val fragment: ProfileUserFragment get() = this@ProfileUserFragment
    }

    inner class MoreClickListener : ToolbarListener {
        /** The page this toolbar belongs to (ProfileUserToolbarClickListener reads it). */
        val fragment: ProfileUserFragment get() = this@ProfileUserFragment

        /**
         * Does nothing until page data has loaded. The user is serialized to JSON under
         * "bundle_user" for the dialog, which is shown through showIfAbsent keyed by the dialog
         * class.
         */
        override fun onMoreClick(v: View?) {
            val userBean = vm.dataState.value?.user ?: return

            val dialog = ProfileUserMoreDialog()
            dialog.arguments = Bundle().apply {
                putString("bundle_user", JsonHolder.json.encodeToString(UserBean.serializer(), userBean))
            }
            dialog.showIfAbsent(ProfileUserMoreDialog::class.java, parentFragmentManager)
        }
    }

    /**
     * Passed to memberHeaderBinder. Each callback below runs one action for this profile's uuid or
     * its loaded user data.
     */
    inner class ProfileActionListener : LargeImageListener {
        override fun onLoadStart() {
            // A logged-out viewer is sent to the landing screen instead of starting a chat.
            if (!AuthStore.instance.isLoggedIn) {
                LandingActivity.start(requireContext())
                return
            }

            if (messageJob?.isActive == true) {
                return
            }

            // The job runs in the view's lifecycle scope, so destroying the view cancels the
            // request. The API call runs on the IO dispatcher, API errors become a toast, and each
            // emitted result opens the message screen for the returned thread uuid.
            messageJob = viewLifecycleOwner.lifecycleScope.launch {
                MessageApi.createMessageThread(vm.uuid)
                    .flowOn(Dispatchers.IO)
                    .catchApiErrorWith { ToastUtils.showToast(it) }
                    .collect {
                        MessageDetail2Activity.start(requireContext(), it.messageThread.uuid)
                    }
            }
        }

        override fun onLoadCancel() {
            // The image URL is built with the screen width, and the photo is sized as a square of
            // that width. Example: on a 1080 px wide screen the size is 1080 by 1080. If there is
            // no profile image uuid or the URL comes out empty, nothing opens.
            val screenWidth = ScreenDisplayHelper(requireContext()).getWidth()
            val imageUrl = vm.dataState.value?.user?.profileImageUuid?.let {
                ApiUrl.Image.buildUrl(screenWidth, it, ApiUrl.Image.format)
            }

            if (imageUrl.isNullOrEmpty()) {
                return
            }

            val info = LargeImageInfo.Builder().apply {
                setImageUrl(imageUrl)
                setImageSize(screenWidth, screenWidth)
                setSourceView(binding.backgroundView)
            }.build()
            onImageInfo(info)
        }

        override fun onImageInfo(info: LargeImageInfo) {
            LargePhotoActivity.start2(requireActivity(), info, true)
        }

        override fun onError(url: String) {
            DeepLinkRouter.route(requireContext(), Uri.parse(url))
        }

        /**
         * Opens the follow tab page for this profile's uuid; onReset below opens the follow user
         * page for the same uuid.
         */
        override fun onRetry() {
            FollowTabFragment.start(requireContext(), vm.uuid)
        }

        override fun onImageUrl(url: String) {
            // The badge dialog goes through showIfAbsent keyed by its class, the same way the more
            // dialog is shown.
            MilerexUserBadgeDialog.newInstance(url).showIfAbsent(MilerexUserBadgeDialog::class.java, parentFragmentManager)
        }

        override fun onReset() {
            FollowUserPageFragment.start(requireContext(), vm.uuid)
        }
    }
}
