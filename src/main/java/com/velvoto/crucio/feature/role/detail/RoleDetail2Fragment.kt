/*
 * Runs a role detail screen: a header with toolbar and info binders sits above a draggable bottom
 * sheet, and the sheet's pager has four tabs for info, tags, fan images and discussion.
 * onViewCreated sets up edge-to-edge insets, the sheet's shape and peek height, and the pager,
 * which can start on a tab chosen by the companion. It then hands each flow of the activity-scoped
 * RoleDetail2ViewModel to its own collector for the view's lifecycle. Three sync view models
 * report changes keyed by uuid, and a match on the role or character uuid updates the background
 * or refetches everything. launch must run first, since it stores the initial tab in a static
 * field that onViewCreated reads and clears.
 */
package com.velvoto.crucio.feature.role.detail

import android.animation.ValueAnimator
import com.velvoto.crucio.feature.others.LargePhotoActivity
import me.relex.largeimage.LargeImageInfo
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.tools.media.PickMultipleVisualMediaPro
import com.velvoto.crucio.base.viewmodel.global.StoryRoleEditSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.StoryRoleFollowSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.StoryRoleUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentRoleDetail2Binding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.role.detail.binder.RoleDetailContentCardBinder
import com.velvoto.crucio.feature.role.detail.binder.RoleDetailContentNormalBinder
import com.velvoto.crucio.feature.role.detail.binder.RoleDetailInfoBinder
import com.velvoto.crucio.feature.role.detail.binder.RoleDetailToolbarBinder
import com.velvoto.crucio.feature.role.detail.discuss.image.RoleFanImagePageFragment
import com.velvoto.crucio.feature.role.detail.discuss.page.RoleDiscussionPageFragment
import com.velvoto.crucio.feature.role.detail.info.RoleDetailInfoFragment
import com.velvoto.crucio.feature.role.detail.tag.RoleTagPageFragment
import com.velvoto.crucio.feature.role.donate.RoleDonateGiftFragment
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import li.etc.lifecycle.launchAndCollectIn
import unnamed.ActivityLauncher
import unnamed.EmitBoostTipHandler
import unnamed.EnterValueCollector
import unnamed.InfoListener
import unnamed.RoleBean
import unnamed.JsonHolder
import kotlinx.serialization.encodeToString
import com.velvoto.crucio.feature.role.rank.RoleUserLeaderBoardRankFragment
import com.velvoto.crucio.feature.role.gallery.RoleCardGalleryFragment
import unnamed.NavigateCollector
import unnamed.RoleDetailTitleCollector
import unnamed.RoleDetailAvatarCollector
import unnamed.RoleColorCollector
import unnamed.RoleDetailFragmentCallback
import unnamed.RoleCardBean
import unnamed.RoleDetailToolbarCallback
import unnamed.RoleDetailFlowCollector
import unnamed.SheetStateCallback
import unnamed.ToastCollector
import unnamed.createViewBinding
import unnamed.defaultStatusBarStyle
import unnamed.doOnApplyWindowInsets
import unnamed.dp
import unnamed.showIfAbsent
import unnamed.RoleDetailStateCollector

class RoleDetail2Fragment : BaseFragment(R.layout.fragment_role_detail2) {
    /**
     * Scoped to the hosting activity, so other fragments in that activity share this state; the
     * uuids the tab pages receive come from it.
     */
    val viewModel by activityViewModels<RoleDetail2ViewModel>()
    private val bindingDelegate = createViewBinding(FragmentRoleDetail2Binding::bind)
    val binding by bindingDelegate

    /**
     * Owned by this fragment rather than the activity, so each page instance gets its own sync
     * view models, and they are cleared when the fragment goes away.
     */
    private val editSyncViewModel: StoryRoleEditSyncViewModel by viewModels({ this })
    private val followSyncViewModel: StoryRoleFollowSyncViewModel by viewModels({ this })
    private val updateSyncViewModel: StoryRoleUpdateSyncViewModel by viewModels({ this })

    /**
     * Both binders are built with the fragment, but they only attach to views in onViewCreated,
     * using the view lifecycle owner.
     */
    val toolbarBinder = RoleDetailToolbarBinder(ToolbarCallback())
    val infoBinder = RoleDetailInfoBinder(RoleDetailInfoCallback())
    var normalContentBinder: RoleDetailContentNormalBinder? = null
    var cardContentBinder: RoleDetailContentCardBinder? = null

    /**
     * The first access needs the binding, so it must come after the view exists. Unsynchronized
     * lazy is enough because the layout listener and onViewCreated read it on the main thread.
     */
    val bottomSheetBehavior: BottomSheetBehavior<*> by lazy(LazyThreadSafetyMode.NONE) {
        BottomSheetBehavior.from(binding.bottomSheet)
    }

    /**
     * Registration has to happen while the fragment is being constructed, before it is created.
     * The picked media goes straight to the view model.
     */
    val pickMediaLauncher = registerForActivityResult(PickMultipleVisualMediaPro(9)) {
        viewModel.setSelectedMedia(it)
    }

    var pendingInteger: Int? = null
    var lightUpAnimator: ValueAnimator? = null
    var pendingBoolean: Boolean? = null

    /** Whether the content area shows the card layout (null until the first detail); AiChatGroupRepository switches on it. */
    var previousHasCard: Boolean? = null

    /**
     * Cancels and drops the light-up animator before the view is torn down, so it does not keep
     * running against views that no longer exist.
     */
    override fun onDestroyView() {
        lightUpAnimator?.cancel()
        lightUpAnimator = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Content is drawn behind the status and navigation bars, which is why the root layout
        // pads itself with the bar insets below.
        requireActivity().enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.defaultStatusBarStyle(),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )

        binding.rootLayout.doOnApplyWindowInsets { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the top and bottom are padded, by the status and navigation bar heights; the
            // horizontal padding stays zero.
            binding.rootLayout.setPadding(0, systemBars.top, 0, systemBars.bottom)
        }

        // Tapping reconnect in the empty or error view reloads every part of the detail.
        binding.emptyView.Builder().setReconnectClickListener {
            viewModel.fetchAllData()
        }.build(null)

        toolbarBinder.bind(viewLifecycleOwner, binding.toolbarLayout)
        infoBinder.bind(viewLifecycleOwner, binding.infoLayout)

        // Rounds only the sheet's top corners, at 24dp, so the sheet looks like a card rising from
        // the bottom edge.
        val gradientBgShapeModel = ShapeAppearanceModel.builder()
            .setTopLeftCornerSize(24f.dp())
            .setTopRightCornerSize(24f.dp())
            .setBottomLeftCornerSize(0f)
            .setBottomRightCornerSize(0f)
            .build()

        // The drawable built from that shape replaces the sheet's background, and its fill is set
        // by tint.
        binding.bottomSheet.background = MaterialShapeDrawable(gradientBgShapeModel).apply {
            setTint(0xFF1F1F1F.toInt())
        }

        // Keep the sheet's peek height in step with the header's size
        binding.headerLayout.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            if ((bottom - top) != (oldBottom - oldTop)) {
                // Peek height is the space left under the header in the coordinator (which ends above the bottom
                // bar): with a 2000px coordinator and a header bottom at 700px, the sheet peeks 1300px. It is
                // recomputed only when the header's height changes, not when it merely moves.
                bottomSheetBehavior.peekHeight = binding.coordinatorLayout.height - bottom
            }
        }

        // Pages are built with the uuids known when the view is created, and they live in the
        // child fragment manager, so they belong to this fragment.
        binding.viewPager.adapter = TabAdapter(viewModel.roleUuid, viewModel.characterUuid, childFragmentManager)
        binding.tabLayout.setViewPager(binding.viewPager)
        // Maps the launch tag to a page: tab_tag goes to page 1 (tags) and tab_discuss to page 3
        // (discussion). Any other value leaves the pager where it is. The tag is cleared
        // afterwards, so a recreated view does not jump to that tab again.
        if (initialTab != null) {
            when (initialTab) {
                TAG_TAB_TAG -> binding.viewPager.currentItem = 1
                TAG_TAB_DISCUSS -> binding.viewPager.currentItem = 3
            }
            initialTab = null
        }
        // Seeds refreshCount with the starting page, because the listener below fires only on
        // later changes. For example, a launch with tab_discuss leaves refreshCount at 3.
        viewModel.refreshCount.value = binding.viewPager.currentItem
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                viewModel.refreshCount.value = position
            }
        })

        bottomSheetBehavior.addBottomSheetCallback(SheetStateCallback(this))

        binding.donateButton.setOnClickListener { openDonateGift() }

        binding.lightUpButton.setOnClickListener { lightUpRole() }

        // Every flow is collected against viewLifecycleOwner, so collection stops when the view is
        // destroyed and restarts with a new view.
        viewModel.loadStateFlow.launchAndCollectIn(viewLifecycleOwner, collector = RoleDetailStateCollector(this))

        // Null values are filtered out before each collector, so collectors only see loaded data;
        // this one receives just the role part of the info.
        viewModel.roleInfoFlow.filterNotNull().map { it.role }.launchAndCollectIn(viewLifecycleOwner, collector = RoleDetailFlowCollector(this))

        viewModel.roleDetailFlow.filterNotNull().launchAndCollectIn(viewLifecycleOwner, collector = RoleDetailTitleCollector(this))

        viewModel.roleDetailStateFlow.filterNotNull().launchAndCollectIn(viewLifecycleOwner, collector = AiChatGroupRepository(this))

        viewModel.backgroundData.filterNotNull().launchAndCollectIn(viewLifecycleOwner, collector = RoleDetailAvatarCollector(this))

        viewModel.backgroundColorAverageHue.filterNotNull().launchAndCollectIn(viewLifecycleOwner, collector = RoleColorCollector(this))

        viewModel.toastFlow.launchAndCollectIn(viewLifecycleOwner, collector = ToastCollector(this))
        viewModel.navigateFlow.launchAndCollectIn(viewLifecycleOwner, collector = NavigateCollector(this))

        viewModel.dialogFlow.launchAndCollectIn(viewLifecycleOwner, collector = EmitBoostTipHandler(this))

        viewModel.aiChatState.launchAndCollectIn(viewLifecycleOwner, collector = EnterValueCollector(this))

        // Checks roleUuid first and then characterUuid, and uses the first one that has an entry.
        // If the map holds only the character's uuid, that bean updates the background; if neither
        // is present, nothing happens.
        updateSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) { dataMap ->
            listOfNotNull(viewModel.roleUuid, viewModel.characterUuid).firstNotNullOfOrNull {
                dataMap[it]
            }?.let { bean ->
                viewModel.updateBackground(bean)
            }
        }

        // Unlike the update sync, an edit does not patch the page locally; any matching key
        // triggers a full refetch.
        editSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) { dataMap ->
            val targetKeys = listOfNotNull(viewModel.roleUuid, viewModel.characterUuid)
            val dataKeySet = dataMap.keys
            // Returns early when both uuids are null or neither appears among the changed keys.
            // The map's values are never read here.
            if (targetKeys.isEmpty() || targetKeys.none { dataKeySet.contains(it) }) {
                return@flowWithLifecycleChange
            }

            viewModel.fetchAllData()
        }

        // Follow-sync entries are pairs, and only the second part of the first matching entry
        // reaches updateBackground.
        followSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) { dataMap ->
            listOfNotNull(viewModel.roleUuid, viewModel.characterUuid).firstNotNullOfOrNull {
                dataMap[it]?.second
            }?.let { bean ->
                viewModel.updateBackground(bean)
            }
        }
    }

    /**
     * Answers the card carousel's questions from the view model's current detail state; before the
     * detail loads, every answer is empty or a default.
     */
    inner class RoleDetailPageCallback : RoleDetailFragmentCallback {
        /** The page this callback serves; the card carousel's click case opens the gallery from it. */
        val fragment: RoleDetail2Fragment get() = this@RoleDetail2Fragment

        /** The role cards of the loaded detail; the carousel shows them. */
        override fun getBackgroundRoles(): List<RoleCardBean> =
            viewModel.roleDetailState.value?.roleCards.orEmpty()

        /** The card whose image is the current background. */
        override fun getCurrentRoleUuid(): String? {
            // Returns null when no background image is set, and also when no loaded card uses that
            // image.
            val imageUuid = viewModel.backgroundImageUuid ?: return null
            return getBackgroundRoles().firstOrNull { it.imageUuid == imageUuid }?.uuid
        }

        /** The card the carousel starts on: the background's card, else the first card. */
        override fun getCurrentRole(): RoleCardBean {
            val roles = getBackgroundRoles()
            val currentUuid = getCurrentRoleUuid()
            // Falls back from the background's card to the first card, and then to a default
            // RoleCardBean when the list is empty, so the result is never null.
            return roles.firstOrNull { it.uuid == currentUuid } ?: roles.firstOrNull() ?: RoleCardBean()
        }

        /** The names the barrage row scrolls through: the role's tags, as the no-card layout shows them. */
        override fun getLatestRoles(): List<String> =
            viewModel.roleDetailState.value?.tags.orEmpty()

        /**
         * Picking a card in the carousel only tells the view model which image uuid to use; the
         * background flow then redraws the page.
         */
        override fun setBackgroundUuid(imageUuid: String) {
            viewModel.setBackgroundImage(imageUuid)
        }
    }

    inner class ToolbarCallback : RoleDetailToolbarCallback {
        /** The page this toolbar belongs to (RoleDetailToolbarClickListener reads it). */
        val fragment: RoleDetail2Fragment get() = this@RoleDetail2Fragment

        /** The page is the whole screen, so leaving it goes back like the system back key. */
        override fun finishFragment() {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        /** The toolbar avatar was tapped (ActionClickListener 16): shows it in the large photo viewer. */
        fun openLargePhotoActivity(info: LargeImageInfo) {
            LargePhotoActivity.start2(requireActivity(), info, true)
        }
    }
    inner class RoleDetailInfoCallback : InfoListener {
        /** The role shown on the page (defaults until the detail is loaded). */
        fun getCurrentRole(): RoleBean = viewModel.roleDetailState.value?.roleModel?.role ?: RoleBean()

        /**
         * The relation count was tapped: shows the role's relationship as its AI character sets it.
         * Nothing happens while the role has no AI character or the character gives no relationship.
         */
        fun showRoleRelationshipDialog() {
            // Whitespace-only relationship text counts as absent, so no empty dialog is shown.
            val relationship = viewModel.roleDetailState.value?.aiCharacter?.relationship?.takeIf { it.isNotBlank() } ?: return
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(getCurrentRole().name)
                .setMessage(relationship)
                .setPositiveButton(R.string.ok, null)
                .show()
        }

        /** The fan count was tapped: opens the role's fan rank (its fans by fans value). */
        fun showFansDialog() {
            // The null third argument is passed as it stands.
            RoleUserLeaderBoardRankFragment.start(requireContext(), getCurrentRole().uuid, null)
        }

        /**
         * The affiliation badge was tapped: opens the role card gallery on the loaded role's cards, as the
         * card carousel does (InsetsPaddingApplier 23). Nothing happens before the role is loaded.
         */
        fun showRoleCardDialog() {
            val roleBean = viewModel.roleDetailState.value?.roleModel?.role ?: return
            // The gallery gets everything through string keys: the role and the card list are
            // passed as JSON text encoded with the shared JsonHolder.json, and position 0 opens it
            // on the first card.
            val bundle = Bundle()
            bundle.putString("bundle_type", "role")
            bundle.putString("role", JsonHolder.json.encodeToString(roleBean))
            // Reads the detail state a second time; if no cards are loaded, an empty JSON list is
            // sent.
            bundle.putString("bundle_list", JsonHolder.json.encodeToString(viewModel.roleDetailState.value?.roleCards.orEmpty()))
            bundle.putInt("bundle_position", 0)
            RoleCardGalleryFragment.start(requireContext(), bundle)
        }
    }

    /**
     * Exactly four pages. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page
     * reaches the resumed state; the others stay started.
     */
    class TabAdapter(
        val roleUuid: String?,
        val characterUuid: String?,
        manager: FragmentManager
    ) : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = 4

        /**
         * Titles and pages use the same position order. Positions beyond 3 cannot occur with a
         * count of 4, but they would fall back to the tag page.
         */
        override fun getPageTitle(position: Int): CharSequence = when (position) {
            0 -> App.getContext().getString(R.string.role_info_board)
            1 -> App.getContext().getString(R.string.role_tag)
            2 -> App.getContext().getString(R.string.role_fan_image)
            3 -> App.getContext().getString(R.string.discuss_group_title)
            else -> App.getContext().getString(R.string.role_tag)
        }

        override fun getItem(position: Int): Fragment = when (position) {
            0 -> RoleDetailInfoFragment()
            // The tag page takes the character uuid first, whereas the fan image and discussion
            // pages take the role uuid first.
            1 -> RoleTagPageFragment.newInstance(characterUuid, roleUuid)
            2 -> RoleFanImagePageFragment.newInstance(roleUuid, characterUuid, "role_image_hot")
            3 -> RoleDiscussionPageFragment.newInstance(roleUuid, characterUuid)
            else -> RoleTagPageFragment.newInstance(null, null)
        }
    }

    /**
     * 打开打赏
     */
    fun openDonateGift() {
        // A signed-out user is sent to the landing screen, and the gift dialog is not opened.
        if (!AuthStore.instance.isLoggedIn) {
            LandingActivity.start(requireContext())
            return
        }

        // Null uuids become empty strings. The dialog is shown in the child fragment manager
        // through showIfAbsent, keyed by the dialog's class.
        val dialog = RoleDonateGiftFragment.newInstance(viewModel.roleUuid.orEmpty(), viewModel.characterUuid.orEmpty())
        showIfAbsent(dialog, RoleDonateGiftFragment::class.java, childFragmentManager)
    }

    /**
     * 点亮角色
     */
    fun lightUpRole() {
        // Uses the same login gate as the gift dialog.
        if (!AuthStore.instance.isLoggedIn) {
            LandingActivity.start(requireContext())
            return
        }

        // While a fetch job is active, the tap is ignored so light-up does not overlap a running
        // load; when there is no job at all, it goes ahead.
        if (viewModel.fetchJob?.isActive == true) {
            return
        }

        viewModel.roleLightUp()
    }

    companion object {
        const val TAG_TAB_TAG = "tab_tag"
        const val TAG_TAB_DISCUSS = "tab_discuss"

        /**
         * These are static fields shared by every instance, and each launch overwrites them;
         * onViewCreated clears only initialTab.
         */
        var initialTab: String? = null
        var initialSourceUuid: String? = null

        fun launch(
            context: Context,
            characterUuid: String?,
            roleUuid: String?,
            fromStory: Boolean = false,
            tag: String? = null,
            sourceUuid: String? = null
        ) {
            initialTab = tag
            initialSourceUuid = sourceUuid

            // Builds an intent for a host activity that shows this fragment by its class name,
            // with the default style bundle and the view model's arguments for the two uuids and
            // the story flag.
            val intent = ActivityLauncher.createIntent(
                context, RoleDetail2Fragment::class.java.name,
                BaseActivity.createBundle(BaseActivity.defaultStyle),
                RoleDetail2ViewModel.createArguments(characterUuid, roleUuid, fromStory),
                true
            )
            // The screen starts from whatever context the caller passes in.
            context.startActivity(intent)
        }
    }
}
