/*
 * Shows the detail screen for one role. A RoleDetailRepository is built from the fragment
 * arguments and handed to the activity-scoped view model. Once the role loads, the screen fills a
 * four-page tab pager, a header, toolbar and info components, and a bottom sheet whose peek height
 * follows the header. The header is either a card carousel or a plain avatar view. View-model
 * events such as role or AI character changes, boost tips, count deltas, follow changes and
 * leaderboard jumps feed back into the same views. The repository is the shared state: the views
 * read the role, cards, tags and counts from it, and this fragment writes some counts back. The
 * companion launcher packs uuids and the tab choice into arguments and opens the fragment in a
 * host activity.
 */
package com.velvoto.crucio.ui.role.detail

import unnamed.AiCharacter
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.core.net.toUri
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.ViewpagerBottomSheetBehavior
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentRoleDetailBinding
import com.velvoto.crucio.databinding.ViewstubRoleDetailCardBinding
import com.velvoto.crucio.databinding.ViewstubRoleDetailNormalBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.network.exception.catchApiErrorWithCodeCallback
import com.velvoto.crucio.tools.media.FrescoHelper
import com.velvoto.crucio.tools.media.PickerConfigProvider
import com.velvoto.crucio.tools.media.PickerMultipleHelper
import com.velvoto.crucio.ui.ai.detail.AiMessageDetailActivity
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.feature.discuss.editor.DiscussEditorActivity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.others.LargePhotoActivity
import com.velvoto.crucio.ui.role.detail.component.RoleDetailCardComponent
import com.velvoto.crucio.ui.role.detail.component.RoleDetailInfoComponent
import com.velvoto.crucio.ui.role.detail.component.RoleDetailNormalComponent
import com.velvoto.crucio.ui.role.detail.component.RoleDetailToolbarComponent
import com.velvoto.crucio.ui.role.detail.dialog.RoleBoostSuccessTipDialog
import com.velvoto.crucio.feature.role.detail.discuss.image.RoleFanImagePageFragment
import com.velvoto.crucio.feature.role.detail.discuss.page.RoleDiscussionPageFragment
import com.velvoto.crucio.feature.role.detail.info.RoleDetailInfoFragment
import com.velvoto.crucio.feature.role.detail.tag.RoleNewTagDialog
import com.velvoto.crucio.feature.role.detail.tag.RoleTagPageFragment
import com.velvoto.crucio.feature.role.donate.RoleDonateGiftFragment
import com.velvoto.crucio.feature.role.donate.RoleDonateViewModel
import com.velvoto.crucio.base.viewmodel.global.StoryRoleUpdateSyncViewModel
import com.velvoto.crucio.ui.role.editor.RoleEditor2Fragment
import com.velvoto.crucio.ui.role.gallery.RoleCardGalleryFragment
import com.velvoto.crucio.ui.role.gallery.RoleCardGalleryRepository
import com.velvoto.crucio.ui.role.leaderboard.RoleLightUpRecorder
import com.velvoto.crucio.ui.role.rank.RoleUserLeaderBoardRankFragment
import unnamed.FragmentLauncher
import unnamed.ToastUtils
import com.facebook.drawee.controller.BaseControllerListener
import density.DensityUtils
import unnamed.DiscussComposite
import com.facebook.drawee.backends.pipeline.Fresco
import textformat.NumberFormatter
import com.facebook.imagepipeline.image.ImageInfo
import app.image.ImageUrlBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.kotlinext.coroutines.flow.FlowTimer
import li.etc.lifecycle.collectWithLifecycle
import li.etc.skywidget.cornerlayout.CornerFrameLayout
import li.etc.widget.largedraweeview.LargeDraweeInfo
import unnamed.BoostSuccessTipBean as BoostIncrement
import unnamed.Role
import unnamed.RoleCard
import ui.tooltip.TipPopup
import app.util2.DialogUtils as DialogHelper
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindingUtils
import screen.ScreenUtils
import screen.WindowUtils
import unnamed.DimenUtils
import li.etc.skycommons.view.setHeight
import com.velvoto.crucio.base.viewmodel.RoleFollowObserverViewModel
import unnamed.setWindowInsetsListener

class RoleDetailFragment : BaseFragment(R.layout.fragment_role_detail) {
    /**
     * Assigned in onViewCreated from requireArguments(). Being lateinit, any read before that
     * throws, so every collector, click handler and onResume depends on the view having been
     * created first.
     */
    lateinit var repository: RoleDetailRepository

    /**
     * Scoped to the host activity, so the instance that receives the repository through
     * injectRepository is also the one whose event flows are collected below.
     */
    private val viewModel: RoleDetailViewModel by activityViewModels()
    /**
     * Fragment-scoped; observeFlows looks up this role's uuid in the map of updated roles it emits
     * and forwards any hit as a role change.
     */
    private val donateViewModel: StoryRoleUpdateSyncViewModel by viewModels()

    /**
     * Set by the inflate callback of whichever view stub bindRole makes visible, and null until
     * data has loaded, so every caller goes through ?. .
     */
    var normalComponent: RoleDetailNormalComponent? = null
    var cardComponent: RoleDetailCardComponent? = null

    private val followViewModel: RoleFollowObserverViewModel by viewModels()

    private val binding by FragmentBindingUtils.viewBinding(this, FragmentRoleDetailBinding::bind)

    /**
     * Ticker that drives barrage scrolling. It is restarted on resume and after binding, and
     * cancelled on pause so it does not tick while the fragment is not resumed.
     */
    private var barrageJob: Job? = null

    /**
     * Both stay zero until the insets listener first runs; onCardStubInflated reads them when
     * computing the card header height.
     */
    private var statusBarHeight = 0
    private var navBarHeight = 0

    /**
     * Unsynchronized lazy lookup of the behavior attached to peekPanel. Its first use reads the
     * view binding, so it must not be touched before the view exists.
     */
    private val bottomSheetBehavior: ViewpagerBottomSheetBehavior<android.widget.FrameLayout> by lazy(LazyThreadSafetyMode.NONE) {
        ViewpagerBottomSheetBehavior.from(binding.peekPanel)
    }

    /**
     * Pixel sizes read once when the fragment is constructed. avatarSize is the requested avatar
     * width; the other three are subtracted from the coordinator height when peek heights are
     * computed in the stub callbacks.
     */
    private val avatarSize = DimenUtils.getDimensionPixelSize(App.getContext(), 2131166346)
    private val publishBottomMargin = DimenUtils.getDimensionPixelSize(App.getContext(), 2131166354)
    private val peekOffset = DimenUtils.getDimensionPixelSize(App.getContext(), 2131166351)

    private val aiChatBottomMargin = DimenUtils.getDimensionPixelSize(App.getContext(), 2131166352)

    /**
     * Color the peek panel background currently ends on. Each new image fades from this value to
     * the new composite and then replaces it; it starts as opaque black.
     */
    @ColorInt
    private var dominantColor = 0xFF000000.toInt()

    /**
     * Launchers are registered as field initializers because registration must happen before the
     * fragment is started. Editor results update role and AI data, discuss results insert the new
     * post, and picked images reopen the discuss editor in image mode.
     */
    private val startEditorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onEditorResult(it) }
    private val discussLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onDiscussActivityResult(it) }
    private val pickerHelper = PickerMultipleHelper(this) { onImagesPicked(it) }

    /**
     * Each callback returns a lambda that the component runs later on click, so repository and
     * requireContext are only read after the view exists. Edit starts the role editor, and its
     * result comes back through onEditorResult.
     */
    private val toolbarComponent: RoleDetailToolbarComponent by lazy(LazyThreadSafetyMode.NONE) {
        RoleDetailToolbarComponent(object : RoleDetailToolbarComponent.Callback {
            override fun onLikeClick(): () -> Unit = { roleLightUp() }
            override fun onDonateClick(): () -> Unit = { this@RoleDetailFragment.onDonateClick() }
            override fun onAvatarClick(): (LargeDraweeInfo) -> Unit = { LargePhotoActivity.startActivity(requireContext(), it, false) }
            override fun onEditClick(): () -> Unit = { startEditorLauncher.launch(RoleEditor2Fragment.createRoleIntent(requireContext(), repository.role.uuid, repository.characterUuid)) }
            override fun onBackClick(): () -> Unit = { requireActivity().onBackPressedDispatcher.onBackPressed() }
        })
    }

    /**
     * An avatar click lights the role up, like the toolbar's like button. The share click opens
     * the same donate flow, and the follow click shows a tip popup anchored to the clicked view.
     */
    private val infoComponent: RoleDetailInfoComponent by lazy(LazyThreadSafetyMode.NONE) {
        RoleDetailInfoComponent(object : RoleDetailInfoComponent.Callback {
            override fun onAvatarClick(): () -> Unit = { roleLightUp() }
            override fun onShareClick(): () -> Unit = { onDonateClick() }
            override fun onFollowClick(): (View) -> Unit = {
                TipPopup.Builder(requireContext())
                    .setMessage(2131887939)
                    .show(it)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The repository must exist and be injected before any flow is observed or fetchData
        // starts, because the collectors and the fetch both read it. restoreState reads back
        // whatever the repository saved in the registry.
        repository = RoleDetailRepository(requireArguments())
        repository.restoreState(savedStateRegistry)
        viewModel.injectRepository(repository)
        setupWindowInsets()
        setupToolbarAndInfo()
        setupEmptyView()
        setupBottomSheet()
        observeFlows()
        fetchData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; startBarrageAutoScroll cancels any previous job itself and does
        // nothing while both header components are null and the repository has no tags.
        startBarrageAutoScroll()
    }

    override fun onPause() {
        super.onPause()
        barrageJob?.cancel()
    }

    private fun setupWindowInsets() {
        WindowUtils.setupSystemBars(requireActivity().window)
        // The status bar inset ignores visibility, so the top margin stays put when the bar hides.
        // The navigation bar inset is the visible one. With a 48px nav bar and dpToPx(10) = 30px,
        // the publish button's bottom margin becomes 78px.
        binding.root.setWindowInsetsListener { _, insets ->
            statusBarHeight = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            navBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

            binding.coordinatorLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = statusBarHeight
            }

            binding.publishView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = navBarHeight + DensityUtils.dpToPx(10)
            }

            binding.aiChatView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = navBarHeight + DensityUtils.dpToPx(44)
            }

            // Re-applied on every insets pass, after the margins have been updated.
            WindowUtils.setNavigationBarColor(requireActivity().window, androidx.core.content.ContextCompat.getColor(requireContext(), 2131099846), false)
        }
    }

    private fun setupToolbarAndInfo() {
        // Binding with viewLifecycleOwner ties each component's observers to the view's lifetime,
        // not the fragment's.
        toolbarComponent.bindView(binding.toolbarBinding, viewLifecycleOwner)
        infoComponent.bindView(binding.infoBinding, viewLifecycleOwner)
    }

    private fun setupEmptyView() {
        // The reconnect button reruns the whole fetch, which rebuilds the pager and header on
        // success.
        binding.emptyView.Builder().setReconnectClickListener { fetchData() }.build()
    }

    private fun setupBottomSheet() {
        binding.publishView.setOnClickListener { onPublishClick(it) }
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            val translationRange = DensityUtils.dpToPxF(20f)
            // Moves the AI chat entry down by up to 20dp as the sheet slides (offset 0.5 gives
            // 10dp) and fades the toolbar. Both callbacks first check that the view binding is
            // still available.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (FragmentBindingUtils.isViewAvailable(this@RoleDetailFragment)) {
                    binding.aiChatView.translationY = translationRange * slideOffset
                    toolbarComponent.setExpandAlpha(slideOffset)
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (FragmentBindingUtils.isViewAvailable(this@RoleDetailFragment)) {
                    toolbarComponent.onSheetStateChanged(newState)
                }
            }
        })
    }

    private fun observeFlows() {
        // Only this role's entry in the emitted map matters; other uuids are ignored.
        donateViewModel.flowWithLifecycleChange(viewLifecycleOwner) { roles -> roles[repository.role.uuid]?.let { viewModel.roleDataChanged(it) } }

        // Role changes from any source, including light-up and the editor result, end up here and
        // rebind the normal header, the toolbar and the info views.
        viewModel.roleDataChangedFlow.collectWithLifecycle(this) { refreshRoleViews() }

        viewModel.aiCharacterChangedFlow.collectWithLifecycle(this) { refreshAiChatEntry() }

        // The tip dialog is shown on the parent fragment manager, not on this fragment's child
        // manager.
        viewModel.boostSuccessTipFlow.collectWithLifecycle(this) {
            DialogHelper.showDialog(
                RoleBoostSuccessTipDialog.newInstance(it.increment, it.tips),
                RoleBoostSuccessTipDialog::class.java,
                parentFragmentManager,
                false
            )
        }

        // The degree values match the tab positions: 1 is the tag count (a Long, shown by the
        // follow badge), 2 the image count, and 3 the discussion count. Other values are ignored.
        // Counts are clamped at zero, so removing with imageCount 0 gives maxOf(0, -1) = 0.
        viewModel.roleCountFlow.collectWithLifecycle(this) { (degree, added) ->
            when (degree) {
                1 -> {
                    repository.tagCount = if (added) maxOf(0L, repository.tagCount + 1L) else maxOf(0L, repository.tagCount - 1L)
                    updateFollowBadge(repository.tagCount)
                }

                2 -> {
                    repository.imageCount = if (added) maxOf(0, repository.imageCount + 1) else maxOf(0, repository.imageCount - 1)
                    updateTabBadge(2, repository.imageCount)
                }

                3 -> {
                    repository.discussCount = if (added) maxOf(0, repository.discussCount + 1) else maxOf(0, repository.discussCount - 1)
                    updateTabBadge(3, repository.discussCount)
                }
            }
        }

        // Follow changes are applied only while the view exists, since the toolbar writes to bound
        // views.
        followViewModel.collectChangeWithLifecycle(this) { roleUuids ->
            if (FragmentBindingUtils.isViewAvailable(this)) {
                toolbarComponent.updateFollowState(repository, roleUuids)
            }
        }

        viewModel.jumpLeaderBoardFlow.collectWithLifecycle(this) {
            // The current card uuid is null when the role has no card header.
            RoleUserLeaderBoardRankFragment.launch(requireContext(), repository.roleUuid, repository.characterUuid, cardComponent?.currentCardUuid())
        }
    }

    private fun fetchData() {
        // Runs in the view's lifecycle scope, so leaving the view cancels the load. The repository
        // work runs on IO. An API error shows the error state with its message, and the reconnect
        // button retries.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchData()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCodeCallback { errorMsg, _ -> binding.emptyView.showError(true, errorMsg) }
                .collect {
                    // The pager is built here, once data has arrived. The badge updates below must
                    // come after it, because they look tabs up in tabLayout, which has no tabs
                    // until setViewPager; a missing tab makes them do nothing.
                    observeArguments()
                    binding.emptyView.hide()
                    binding.coordinatorLayout.isVisible = true

                    updateFollowBadge(repository.tagCount)
                    updateTabBadge(2, repository.imageCount)
                    updateTabBadge(3, repository.discussCount)

                    bindRole()
                    refreshAiChatEntry()
                }
        }
    }

    private fun observeArguments() {
        // Pages live in childFragmentManager, which is why onDiscussPublished searches
        // childFragmentManager.fragments for them.
        binding.viewPager.adapter = RoleDetailPagerAdapter(repository.roleUuid, repository.characterUuid, childFragmentManager)

        binding.tabLayout.setViewPager(binding.viewPager)

        // The publish button is hidden on the info page (position 0) and shown on every other tab.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updatePublishVisibility(position != ITEM_FIRST)
            }
        })

        // The behavior is itself a page change listener and receives every page switch.
        binding.viewPager.addOnPageChangeListener(bottomSheetBehavior)
        // The tab is selected after the listeners are added, so moving to a non-first tab goes
        // through updatePublishVisibility.
        binding.viewPager.currentItem = repository.selectedTabIndex
    }

    private fun refreshRoleViews() {
        // Only the normal header is rebound here; the card component is not passed the new role.
        normalComponent?.let {
            it.bindRole(repository.role)

            loadAvatar(repository.role.avatarUuid)
        }

        toolbarComponent.bindRepository(repository)

        infoComponent.bindRole(repository.role)
    }

    private fun refreshAiChatEntry() {
        val aiCharacter = repository.aiCharacter
        // The entry is hidden when there is no AI character or it is private to visitors. A tap
        // from a logged-out user opens the landing screen instead of the chat.
        if (aiCharacter != null && !aiCharacter.inPrivateModeForVisitor) {
            binding.aiChatView.isVisible = true
            binding.aiChatView.setOnClickListener {
                if (AuthStore.instance.isLoggedIn) {
                    AiMessageDetailActivity.startActivity(requireContext(), aiCharacter.uuid)
                } else {
                    LandingActivity.startActivity(requireContext())
                }
            }
        } else {
            binding.aiChatView.isVisible = false
        }
    }

    private fun updatePublishVisibility(show: Boolean) {
        binding.publishView.apply {
            // isActivated records the target state, so a repeated call with the same value returns
            // without restarting an animation.
            if (isActivated == show) {
                return
            }

            isActivated = show

            // Made visible before any scaling, so a view hidden by an earlier hide animation can
            // grow back in.
            isVisible = true

            if (show) {
                animate()
                    .scaleY(1f)
                    .scaleX(1f)
                    .setDuration(200L)
                    .setListener(null)
                    .start()
            } else {
                animate()
                    .scaleY(0f)
                    .scaleX(0f)
                    .setDuration(200L)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            isVisible = false
                        }
                    })
                    .start()
            }
        }
    }

    private fun onPublishClick(v: View) {
        // Logged-out users are sent to the landing screen whatever the tab. Otherwise the tag page
        // opens the new-tag dialog, the image page opens a picker limited to 9 images, and the
        // discussion page opens the editor.
        if (!AuthStore.instance.isLoggedIn) {
            LandingActivity.startActivity(requireContext())
        } else if (ITEM_FIRST == binding.viewPager.currentItem) {
            // 故事信息页什么都不做
        } else if (ITEM_TAG == binding.viewPager.currentItem) {
            // 添加标签
            DialogHelper.showDialog(
                RoleNewTagDialog.newInstance(repository.characterUuid, repository.roleUuid),
                RoleNewTagDialog::class.java,
                parentFragmentManager,
                false
            )
        } else if (ITEM_IMAGE == binding.viewPager.currentItem) {
            // 图片
            pickerHelper.launchPicker(PickerConfigProvider.createPickerConfigBuilder().setMultiSelectCount(9).build())
        } else if (ITEM_DISCUSS == binding.viewPager.currentItem) {
            val config = DiscussEditorActivity.createIntent(
                requireContext(),
                repository.role,
                repository.characterUuid
            )
            discussLauncher.launch(config)
        }
    }

    private fun startBarrageAutoScroll() {
        // Nothing runs while no header component exists and there are no tags to show.
        if (normalComponent != null || cardComponent != null || repository.roleTags.isNotEmpty()) {
            barrageJob?.cancel()
            // Uses the fragment's lifecycleScope rather than the view's, and is cancelled in
            // onPause. flowOn moves only the timer to IO; collection stays on the scope's main
            // dispatcher, so the components are touched on the main thread. catch swallows errors,
            // which ends the ticker without notice.
            barrageJob = lifecycleScope.launch {
                // Ticks every 30ms after an initial 30ms delay. Each tick advances whichever
                // header component exists.
                FlowTimer.interval(30L, 30L)
                    .flowOn(Dispatchers.IO)
                    .catch { }
                    .collect {
                        normalComponent?.nudgeBarrage()
                        cardComponent?.scrollBarrage()
                    }
            }
        }
    }

    private fun loadLargeImage(imageUuid: String) {
        // The image is requested at one third of the screen width, for example 360px on a 1080px
        // screen. A null URL becomes Uri.EMPTY.
        val imageWidth = ScreenUtils.getScreenSize(requireContext()).width / 3
        val url = ImageUrlBuilder.buildImageUrl(imageUuid, imageWidth)
        val uri = url?.toUri() ?: Uri.EMPTY

        val imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
            .setPostprocessor(FrescoHelper.createPlaceholder())
            .build()

        val builder = Fresco.newDraweeControllerBuilder()
        builder.setImageRequest(imageRequest)
        // Passing the old controller lets Fresco reuse it. The listener recolors the peek panel
        // from the loaded bitmap.
        builder.setOldController(binding.backgroundView.controller)
        builder.setControllerListener(BitmapControllerListener(imageRequest))
        binding.backgroundView.controller = builder.build()
    }

    private fun loadAvatar(avatarUuid: String) {
        val uri = ImageUrlBuilder.buildAvatarUrl(avatarUuid, avatarSize)?.toUri() ?: Uri.EMPTY

        val imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
            .setPostprocessor(FrescoHelper.createPlaceholder())
            .build()

        val builder = Fresco.newDraweeControllerBuilder()
        builder.setImageRequest(imageRequest)
        builder.setOldController(binding.backgroundView.controller)
        builder.setControllerListener(BitmapControllerListener(imageRequest))
        binding.backgroundView.controller = builder.build()
    }

    private fun onDonateClick() {
        if (!AuthStore.instance.isLoggedIn) {
            LandingActivity.startActivity(requireContext())
        } else {
            // The gift dialog goes on the child fragment manager, unlike the boost and tag
            // dialogs.
            DialogHelper.showDialog(
                RoleDonateGiftFragment.newInstance(repository.roleUuid, repository.characterUuid),
                RoleDonateGiftFragment::class.java,
                childFragmentManager,
                false
            )
        }
    }

    private fun bindRole() {
        val role = repository.role

        // Roles with at least one card get the card header; all others get the normal header and
        // an avatar load. The inflate listener is set before the stub is made visible because
        // making a ViewStub visible inflates it and calls the listener synchronously.
        if (role.cardCount > 0) {
            binding.roleDetailCardViewStub.setOnInflateListener { _, inflated -> onCardStubInflated(inflated) }

            binding.roleDetailCardViewStub.isVisible = true
        } else {
            binding.roleDetailNormalViewStub.setOnInflateListener { _, inflated -> onNormalStubInflated(inflated) }

            binding.roleDetailNormalViewStub.isVisible = true

            loadAvatar(role.avatarUuid)
        }

        toolbarComponent.bindRepository(repository)

        infoComponent.bindRole(role)

        // Called after the stub callback has run, so the newly created component is already set
        // when the ticker starts.
        startBarrageAutoScroll()
    }

    private fun onCardStubInflated(inflated: View) {
        val cardComponent = RoleDetailCardComponent(object : RoleDetailCardComponent.Callback {
            override fun onImageChanged(): (String) -> Unit = { loadLargeImage(it) }
            override fun onCardClick(): (List<RoleCard>, Int) -> Unit = { cards, selectedIndex -> onCardClick(cards, selectedIndex) }
        })

        // This local binding shadows the fragment's, which is why the fragment's own binding is
        // reached through this@RoleDetailFragment below.
        val binding = ViewstubRoleDetailCardBinding.bind(inflated)
        cardComponent.bindView(binding, viewLifecycleOwner)

        // The header height depends on the screen height and both bar insets, which are zero if
        // insets have not yet arrived.
        val headerHeight = cardComponent.calculateHeaderHeight(ScreenUtils.getScreenSize(requireContext()).height, statusBarHeight, navBarHeight)
        binding.cardRecyclerView.updateLayoutParams<ViewGroup.LayoutParams> {
            height = headerHeight
        }

        // Recomputed on every coordinator layout. The peek panel height is the coordinator height
        // minus publishBottomMargin. The peek height also subtracts the header, the card extras
        // and peekOffset: 2000 - 100 - 1200 - 0 - 40 - 20 - 30 = 610px.
        this@RoleDetailFragment.binding.coordinatorLayout.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            this@RoleDetailFragment.binding.peekPanel.setHeight(this@RoleDetailFragment.binding.coordinatorLayout.height - publishBottomMargin)
            bottomSheetBehavior.updatePeekHeight(
                this@RoleDetailFragment.binding.coordinatorLayout.height - publishBottomMargin - headerHeight - cardComponent.headerExtraHeight() - cardComponent.indicatorHeight() - cardComponent.bottomExtraHeight() - peekOffset
            )
        }

        cardComponent.setHeaderHeight(headerHeight)
        cardComponent.bindCards(repository.roleCards, repository.extraData)
        cardComponent.bindBarrages(repository.roleTags)

        // Published only after the component is fully bound, so the ticker and click handlers
        // never see a half-set component.
        this.cardComponent = cardComponent
    }

    private fun onNormalStubInflated(inflated: View) {
        val normalComponent = RoleDetailNormalComponent()
        val binding = ViewstubRoleDetailNormalBinding.bind(inflated)
        normalComponent.bindView(binding, viewLifecycleOwner)

        // The normal header has no measured height. The peek height is the coordinator height
        // minus publishBottomMargin, aiChatBottomMargin and peekOffset, for example 2000 - 100 -
        // 150 - 30 = 1720px.
        this.binding.coordinatorLayout.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            this.binding.peekPanel.setHeight(this.binding.coordinatorLayout.height - publishBottomMargin)
            bottomSheetBehavior.updatePeekHeight(
                this.binding.coordinatorLayout.height - publishBottomMargin - aiChatBottomMargin - peekOffset
            )
        }

        normalComponent.bindRole(repository.role)
        normalComponent.showBarrages(repository.roleTags)

        this.normalComponent = normalComponent
    }

    private fun roleLightUp() {
        // Lighting up requires login; logged-out users are sent to the landing screen and no
        // request is made.
        if (!AuthStore.instance.isLoggedIn) {
            LandingActivity.startActivity(requireContext())
            return
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchRoleCollection()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback { ToastUtils.show(it) }
                .collect { result ->
                    val role = result.role
                    // The uuid is recorded before the animation runs, so it is recorded even if
                    // the animation callback never fires.
                    RoleLightUpRecorder.lightUpRoleUuids.add(role.uuid)

                    // The role update and tip wait for the animation's end callback, played by
                    // whichever header component exists.
                    normalComponent?.playLightUp {
                        updateRoleAndTip(role, result.successTip)
                    }

                    cardComponent?.showLightUpAnimation(requireActivity(), binding.coordinatorLayout) {
                        updateRoleAndTip(role, result.successTip)
                    }
                }
        }
    }

    private fun updateRoleAndTip(role: Role, successTip: BoostIncrement?) {
        // This goes through roleDataChangedFlow, which is collected in observeFlows and rebinds
        // the views through refreshRoleViews.
        viewModel.roleDataChanged(role)
        successTip?.let {
            viewModel.boostSuccessTipEvent(it)
        }
    }

    private fun onCardClick(cards: List<RoleCard>, selectedIndex: Int) {
        RoleCardGalleryFragment.start(requireContext(), RoleCardGalleryRepository.createRoleArgs(repository.role, cards, selectedIndex))
    }

    private fun onDiscussActivityResult(it: ActivityResult) {
        // A result without data, such as a cancelled editor, is ignored. The post arrives as
        // fastjson text under "bundle_discuss", and the "bundle_type" flag chooses image mode.
        val data = it.data ?: return

        val roleDiscuss = data.getStringExtra("bundle_discuss")?.let { JSON.parseObject(it, DiscussComposite::class.java) }
        val isRoleSyncImageMode = data.getBooleanExtra("bundle_type", false)

        if (roleDiscuss != null) {
            onDiscussPublished(roleDiscuss, isRoleSyncImageMode)
        }
    }

    private fun onDiscussPublished(roleDiscuss: DiscussComposite, isRoleSyncImageMode: Boolean) {
        // Skipped once the child manager has saved its state, because switching the current item
        // could change child fragments at that point.
        if (childFragmentManager.isStateSaved) {
            return
        }

        val fragments = childFragmentManager.fragments

        // The first added page of the matching type gets the post, its count is bumped with a
        // floor of zero, and the pager switches to it. If no matching page is currently added,
        // nothing is inserted, counted or switched.
        fragments.forEach {
            if (isRoleSyncImageMode && it is RoleFanImagePageFragment) {
                if (it.isAdded) {
                    it.insertDiscuss(roleDiscuss)
                    repository.imageCount = maxOf(0, repository.imageCount + 1)
                    updateTabBadge(2, repository.imageCount)
                    binding.viewPager.currentItem = ITEM_IMAGE
                    return
                }
            } else if (!isRoleSyncImageMode && it is RoleDiscussionPageFragment) {
                if (it.isAdded) {
                    it.insertDiscuss(roleDiscuss)
                    repository.discussCount = maxOf(0, repository.discussCount + 1)
                    updateTabBadge(3, repository.discussCount)
                    binding.viewPager.currentItem = ITEM_DISCUSS
                    return
                }
            }
        }
    }

    private fun onEditorResult(result: ActivityResult) {
        // Only RESULT_OK is handled. The three extras are independent, so one result can update
        // the role, update the AI character and mark it deleted; the deletion is applied last.
        if (result.resultCode != Activity.RESULT_OK) return

        val data = result.data

        val collectionRole = data?.getStringExtra("intent_result_collection_role")?.let {
            JSON.parseObject(it, Role::class.java)
        }
        if (collectionRole != null) {
            viewModel.roleDataChanged(collectionRole)
        }

        val aiCharacter = data?.getStringExtra("intent_result_ai_character")?.let {
            JSON.parseObject(it, AiCharacter::class.java)
        }
        if (aiCharacter != null) {
            viewModel.aiCharacterDataChanged(aiCharacter)
        }

        val isAiDeleted = data?.getBooleanExtra("intent_result_ai_character_deleted", false) == true
        if (isAiDeleted) {
            viewModel.aiCharacterDataDeleted()
        }
    }

    private fun onImagesPicked(uris: List<Uri>) {
        // An empty list, as from a cancelled picker, opens nothing. The extra true argument opens
        // the editor in image mode, and the list is copied into an ArrayList for the intent.
        if (uris.isNotEmpty()) {
            val config = DiscussEditorActivity.createIntent(requireContext(), repository.role, repository.characterUuid, true, ArrayList<Uri>(uris))
            discussLauncher.launch(config)
        }
    }

    private fun updateTabBadge(tabIndex: Int, count: Int) {
        // A zero or negative count gives null text, which hides the badge. The badge view is found
        // inside the tab by id, and a missing tab or view is ignored.
        val countText: CharSequence? = if (count > 0) NumberFormatter.formatCapped(count) else null

        val tab = binding.tabLayout.getTabAt(tabIndex)
        val tipView = tab?.findViewById<TextView>(R.id.reddotNewsTextView)
        tipView?.let {
            it.isVisible = !countText.isNullOrEmpty()
            it.text = countText
        }
    }

    private fun updateFollowBadge(count: Long) {
        // Same as updateTabBadge, but takes the Long tag count and formats it with
        // formatChineseUnit, always on the tag tab.
        val countText: CharSequence? = if (count > 0L) NumberFormatter.formatChineseUnit(count) else null

        val tab = binding.tabLayout.getTabAt(ITEM_TAG)
        val tipView = tab?.findViewById<TextView>(R.id.reddotNewsTextView)
        tipView?.let {
            it.isVisible = !countText.isNullOrEmpty()
            it.text = countText
        }
    }

    /**
     * Triggered when a header image finishes loading. It reads the dominant color from the bitmap
     * memory cache only, then overlays 0x4D alpha black (about 30%) on it.
     */
    inner class BitmapControllerListener(private val request: ImageRequest) : BaseControllerListener<ImageInfo>() {
        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
            viewLifecycleOwner.lifecycleScope.launch {
                val color = FrescoHelper.getDominantColor(request, requestLevel = ImageRequest.RequestLevel.BITMAP_MEMORY_CACHE)

                // Checked after the suspending color lookup, since the view may be gone by then.
                if (FragmentBindingUtils.isViewAvailable(this@RoleDetailFragment)) {
                    @ColorInt val compositeColor = ColorUtils.compositeColors(0x4D000000, color)
                    // Fades over 200ms from the previous composite to the new one, then stores the
                    // new one as the next fade's start.
                    val drawable = TransitionDrawable(arrayOf(
                        ColorDrawable(dominantColor),
                        ColorDrawable(compositeColor)
                    ))

                    dominantColor = compositeColor

                    binding.peekPanel.background = drawable

                    drawable.startTransition(200)
                }
            }
        }
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps pages other than the current one at most
     * STARTED. Positions run 0 to 3, per getCount.
     */
    class RoleDetailPagerAdapter(
        val roleUuid: String?,
        val characterUuid: String?,
        fragmentManager: FragmentManager
    ) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            when (position) {
                ITEM_FIRST -> return RoleDetailInfoFragment()
                ITEM_TAG -> return RoleTagPageFragment.newInstance(characterUuid, roleUuid)
                ITEM_IMAGE -> return RoleFanImagePageFragment.newInstance(roleUuid, characterUuid, "role_image_hot")

                ITEM_DISCUSS -> return RoleDiscussionPageFragment.newInstance(roleUuid, characterUuid)
                else -> return RoleTagPageFragment.newInstance(characterUuid, roleUuid)
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                // Titles are read from the application context, so they do not follow a
                // configuration change on this fragment's context.
                ITEM_FIRST -> App.getContext().getString(2131887972)
                ITEM_TAG -> App.getContext().getString(2131887992)
                ITEM_IMAGE -> App.getContext().getString(2131887989)
                ITEM_DISCUSS -> App.getContext().getString(2131886569)
                else -> App.getContext().getString(2131887992)
            }
        }

        override fun getCount(): Int {
            return 4
        }
    }

    companion object Launcher {
        /**
         * Page positions. roleCountFlow's degree and updateTabBadge's tabIndex use the same
         * numbers.
         */
        private const val ITEM_FIRST = 0
        private const val ITEM_TAG = 1
        private const val ITEM_IMAGE = 2
        private const val ITEM_DISCUSS = 3

        /** The role page opened from a story's card gallery: [story] (the story's uuid) marks it as opened from a story. */
        fun start(context: Context, characterUuid: String?, roleUuid: String?, story: String?) =
            start2(context, characterUuid, roleUuid, fromStory = !story.isNullOrEmpty())

        /**
         * The role page from a feed or callback click: [defaultKeyName] is the tab it opens on. [from] and
         * [logContent] name the click's source; the page keeps no source, so they are not passed on.
         */
        fun startFragment(context: Context, roleUuid: String?, defaultKeyName: String?, from: String? = null, logContent: String? = null) =
            start2(context, null, roleUuid, selectTab = defaultKeyName)

        /**
         * Empty uuids and an empty tab name are left out of the arguments. The card uuid is stored
         * under "bundle_extra_data". The fragment is opened inside a host activity built from
         * BaseActivity.createArgs().
         */
        fun start2(context: Context, characterUuid: String?, roleUuid: String?, fromStory: Boolean = false, selectTab: String? = null, selectCardUuid: String? = null) {
            val arguments = Bundle()

            if (!characterUuid.isNullOrEmpty()) {
                arguments.putString("bundle_character_uuid", characterUuid)
            }

            if (!roleUuid.isNullOrEmpty()) {
                arguments.putString("bundle_role_uuid", roleUuid)
            }
            arguments.putString("bundle_role_uuid", roleUuid)
            arguments.putBoolean("BUNDLE_FROM_STORY", fromStory)

            if (selectTab != null && !selectTab.isEmpty()) {
                arguments.putString("bundle_select_tab", selectTab)
            }

            if (selectCardUuid != null) {
                arguments.putString("bundle_extra_data", selectCardUuid)
            }

            val fragmentName = RoleDetailFragment::class.java.name

            FragmentLauncher.launchFragment(context, fragmentName, BaseActivity.createArgs(), arguments)
        }
    }
}
