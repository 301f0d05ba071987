/*
 * Shows one role's popularity ranking: a header with the role's name, total boost value and either
 * a card carousel or an avatar, above a bottom sheet that holds a paged list of ranked users.
 * onViewCreated wires the views and then calls fetchData, which loads the role, binds the header
 * and only then asks lazyDataHelper to start paging. Pages arrive through loadPage; the first page
 * after a reset also fills the top-user header and the current user's row. The dominant color of
 * the shown cover tints the panel backgrounds. peekHeight and peekOffset are computed in the
 * insets listener and read by the layout listener that sizes the sheet.
 */
package com.velvoto.crucio.ui.role.rank

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.os.Bundle
import android.text.style.MetricAffectingSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.net.toUri
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.ViewpagerBottomSheetBehavior
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentRoleUserLeaderBoardRankBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.recycler.adapter.CommonLoadStateAdapter
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.tools.media.FrescoHelper
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.profile.detail.profile.ProfileFragment
import com.velvoto.crucio.feature.role.donate.RoleDonateGiftFragment
import com.velvoto.crucio.base.viewmodel.global.StoryRoleUpdateSyncViewModel
import androidx.fragment.app.viewModels
import com.velvoto.crucio.feature.role.rank.adapter.RoleUserLeaderBoardHeaderAdapter
import com.velvoto.crucio.feature.role.rank.adapter.RoleUserLeaderBoardHeaderCardAdapter
import com.velvoto.crucio.feature.role.rank.adapter.RoleUserLeaderBoardRankAdapter
import com.velvoto.crucio.ui.widget.span.CustomTypefaceSpan
import density.DensityUtils
import app.util2.DialogUtils as DialogHelper
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindingUtils
import screen.ScreenUtils
import screen.WindowUtils
import app.image.ImageUrlBuilder as ImageUrlHelper
import li.etc.paging.common.LazyDataHelper
import unnamed.RoleBean as Role
import unnamed.FragmentLauncher
import unnamed.DimenUtils
import li.etc.skycommons.view.setHeight
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.launchWhenCreated
import unnamed.CoWriterPageLoader
import li.etc.skycommons.view.recyclerview.SnapPageScrollListener
import unnamed.RoleUserLeaderBoard as RankUser
import textformat.NumberFormatter
import ui.tooltip.TipPopup
import com.velvoto.crucio.recycler.paging.PageLoader3 as ItemContext
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import unnamed.setWindowInsetsListener

/**
 * 角色人气排行榜
 */
class RoleUserLeaderBoardRankFragment : BaseFragment(R.layout.fragment_role_user_leader_board_rank), CoWriterPageLoader {
    private val binding by FragmentBindingUtils.viewBinding(this, FragmentRoleUserLeaderBoardRankBinding::bind)
    private val userObserverViewModel by activityViewModels<UserObserverViewModel>()
    private val roleDonateViewModel: StoryRoleUpdateSyncViewModel by viewModels()

    private val pageLoader = ItemContext<RankUser>()
    private val headerAdapter by lazy(LazyThreadSafetyMode.NONE) { RoleUserLeaderBoardHeaderAdapter() }
    /**
     * Tapping a ranked user opens that user's profile, keyed by the uuid the adapter reports.
     */
    private val rankAdapter by lazy(LazyThreadSafetyMode.NONE) {
        RoleUserLeaderBoardRankAdapter().also {
            it.setItemClickListener { uuid ->
                ProfileFragment.launch(requireActivity(), uuid)
            }
        }
    }

    private val loadStateAdapter = CommonLoadStateAdapter(-1)
    private val headerCardAdapter by lazy(LazyThreadSafetyMode.NONE) { RoleUserLeaderBoardHeaderCardAdapter() }
    private val avatarSize = DimenUtils.getDimenPx(App.getContext(), R.dimen.avatar_size_40)
    /**
     * getFont can return null when the font cannot be loaded, so the span falls back to plain bold
     * and the number stays emphasized.
     */
    private val typeSpan: MetricAffectingSpan = ResourcesCompat.getFont(App.getContext(), R.font.alimama_shuheiti_bold)?.let {
        CustomTypefaceSpan(it)
    } ?: StyleSpan(Typeface.BOLD)

    /**
     * Lazy because binding is only valid once the view exists; first touched in setupBottomSheet.
     */
    private val bottomSheetBehavior by lazy(LazyThreadSafetyMode.NONE) {
        ViewpagerBottomSheetBehavior.from(binding.h)
    }

    /**
     * Built in onCreate from the fragment arguments, so it survives view recreation while the
     * fragment lives.
     */
    private lateinit var repository: RoleUserLeaderBoardRankRepository
    private lateinit var lazyDataHelper: LazyDataHelper

    /**
     * 状态栏高度加上工具栏高度
     */
    private var peekOffset: Int = 0

    /**
     * 屏幕宽度除以 1.17
     */
    private var peekHeight: Int = 0

    /**
     * Uuid of the card whose cover last drove the tint, so re-selecting the same card does not
     * recompute the color.
     */
    private var currentRoleUuid: String? = null
    /**
     * Color the next background transition starts from; starts at black and is replaced by each
     * extracted color.
     */
    private var highlightColor: Int = Color.BLACK

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = RoleUserLeaderBoardRankRepository(requireArguments())
        // The callback hands this fragment, as the CoWriterPageLoader whose loadPage fetches
        // pages, to pageLoader.
        lazyDataHelper = LazyDataHelper({ pageLoader.onDataLoaded(this, null, null, false) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lazyDataHelper.enable()
    }

    override fun onResume() {
        super.onResume()
        // Paging is gated on the role being loaded; before that, fetchData triggers the first
        // tryLoad itself after its role request succeeds.
        if (repository.hasRole()) {
            lazyDataHelper.tryLoad()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWindowInsets()
        setupToolbar()
        setupBottomSheet()
        setupRecycler()
        setupHeaderRecycler()
        setupEmptyViews()
        observeEvents()

        fetchData()
    }

    override fun loadPage(cursor: String?) {
        // Runs in the view lifecycle scope so an in-flight page request is cancelled with the
        // view.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.getPageData(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion { pageLoader.finishReload() }
                .catchApiErrorWithCallback {
                    lazyDataHelper.markLoaded()
                    pageLoader.onLoadError(it)
                }.collect {
                    // Only the first page after a reset carries fresh top users and the current
                    // user's totals; later cursor pages just append rows.
                    if (pageLoader.resetPending.get()) {
                        headerAdapter.setTopUsers(it.first)
                        bindUserInfo()
                    }

                    lazyDataHelper.markLoaded()
                    // it.second is the ranked-user page; it.first feeds the header only.
                    pageLoader.handleLoadSuccess(it.second)
                }
        }
    }

    private fun setupWindowInsets() {
        WindowUtils.setupSystemBars(requireActivity().window)

        binding.root.setWindowInsetsListener { _, insets ->
            val statusBarInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
            val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

            // Example: a 1080 px wide screen gives 1080 / 1.17 = 923.07, truncated to 923.
            peekHeight = (ScreenUtils.getScreenSize(requireActivity()).width / 1.17).toInt()

            // Example: a 66 px status bar and a 168 px toolbar give an offset of 234 px.
            peekOffset = statusBarInsets.top + ScreenUtils.getDimensionPixelSize(requireContext(), R.dimen.toolbar_default_height)

            binding.n.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = statusBarInsets.top
            }

            // Extra 56 dp beyond the navigation bar keeps the last rows clear of whatever sits at
            // the bottom edge.
            binding.h.updatePadding(
                bottom = navigationBarInsets.bottom + DensityUtils.dp2px(56)
            )

            binding.b.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = navigationBarInsets.bottom + ScreenUtils.getDimensionPixelSize(requireContext(), R.dimen.default_space)
            }

            // The header block is the peek height plus a gap, so it reaches slightly under the
            // collapsed sheet.
            binding.g.root.updateLayoutParams {
                height = peekHeight + ScreenUtils.getDimensionPixelSize(requireContext(), R.dimen.default_gap)
            }
        }
    }

    private fun setupToolbar() {
        binding.n.setNavigationOnClickListener {
            requireActivity().finish()
        }
        binding.m.setOnClickListener { showTip(it) }
    }

    private fun showTip(view: View) {
        TipPopup.Builder(requireContext())
            .setMessage(R.string.role_permission_tip_6)
            .show(view)
    }

    private fun setupBottomSheet() {
        // Recomputed on every layout of e, since the sheet sizes depend on the container's
        // measured height.
        binding.e.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updatePeekHeights()
        }

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // onSlide can fire after the view is torn down; touching binding then would fail.
                if (!FragmentBindingUtils.isViewAvailable(this@RoleUserLeaderBoardRankFragment)) {
                    return
                }

                if (!repository.hasRole()) {
                    return
                }

                // slideOffset runs from 0 when collapsed to 1 when expanded, so the role-specific
                // title appears once the sheet is at least 70% open; at 0.5 the default title
                // stays.
                if (slideOffset >= 0.7) {
                    binding.n.title = getString(R.string.role_user_leader_board_rank_fragment_title, repository.role.name)
                } else {
                    binding.n.title = getString(R.string.role_user_leader_board_rank_fragment_title_default)
                }
            }
        })
    }

    /**
     * Reads peekOffset and peekHeight from the insets listener; until it has run both are zero.
     * Example: container 2000 px, offset 234, peekHeight 923 gives h a height of 1766 and a peek
     * of 1077, leaving 923 px of header visible above the collapsed sheet.
     */
    private fun updatePeekHeights() {
        val containerHeight = binding.e.height
        binding.h.setHeight(containerHeight - peekOffset)
        bottomSheetBehavior.setPeekHeight(containerHeight - peekHeight)
    }

    private fun setupRecycler() {
        binding.i.apply {
            layoutManager = LinearLayoutManagerFixed(context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = pageLoader.createConcatAdapter(rankAdapter, loadStateAdapter).apply {
                // Inserting at index 0 puts the top-user header before the ranked rows and the
                // load-state footer, so it scrolls with the list.
                addAdapter(0, headerAdapter)
            }
        }
    }

    private fun setupEmptyViews() {
        // This state view covers the role request, so retry reruns fetchData rather than paging.
        binding.f.Builder().setReconnectClickListener {
            fetchData()
        }.attach()
        binding.d.Builder().setReconnectClickListener {
            // This one is bound to pageLoader, so its retry only reloads the ranking pages.
            pageLoader.requestReload(true)
        }.build(pageLoader)
    }

    private fun observeEvents() {
        // User updates go to both adapters so avatars and names in the header and the rows stay in
        // sync.
        userObserverViewModel.observeUsers(this) {
            headerAdapter.setUsers(it)
            rankAdapter.checkUserUpdate(it)
        }

        roleDonateViewModel.flowWithLifecycleChange(viewLifecycleOwner) { roles ->
            roles[repository.roleUuid]?.let {
                repository.role = it
                bindHeader(it)
            }
        }
    }

    private fun setupHeaderRecycler() {
        // Example: 1080 px wide gives 360 px cover requests for color extraction.
        val coverWidth = ScreenUtils.getScreenSize(requireContext()).width / 3

        binding.g.apply {
            val snapHelper = PagerSnapHelper()

            f.apply {
                layoutManager = LinearLayoutManagerFixed(context, RecyclerView.HORIZONTAL, false)
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                // PagerSnapHelper makes the horizontal list settle on one card at a time, which is
                // what onPageSelected reports.
                snapHelper.attachToRecyclerView(this)
                adapter = headerCardAdapter
                addOnScrollListener(object : SnapPageScrollListener() {
                    override fun onPageSelected(position: Int) {
                        // getOrNull drops positions outside the current list, such as while cards
                        // are being replaced.
                        val item = headerCardAdapter.items.getOrNull(position) ?: return

                        // 滑动时调整标题
                        binding.g.g.text = item.name

                        // 更新封面图
                        if (currentRoleUuid != item.uuid) {
                            currentRoleUuid = item.uuid
                            val coverUrl = ImageUrlHelper.buildCoverUrl(item.imageUuid, coverWidth)

                            val imageRequest = ImageRequestBuilder.newBuilderWithSource(coverUrl?.toUri() ?: Uri.EMPTY)
                                .setPostprocessor(FrescoHelper.createPlaceholder())
                                .build()

                            updateDominantColor(imageRequest)
                        }
                    }
                })
            }

            cardIndicatorView.bindRecyclerView(f)
        }
    }

    private fun fetchData() {
        // Role loading must succeed before the ranking list is shown or paged.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchRole()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback {
                    binding.f.showError(true, it)
                }.collect {
                    bindHeader(repository.role)
                    binding.f.showContent()
                    // e stays hidden until the role is known, so the sheet never appears without a
                    // header.
                    binding.e.isVisible = true
                    lazyDataHelper.tryLoad()
                }
        }
    }

    private fun bindHeader(role: Role) {
        // LayoutHeader
        binding.g.apply {
            val itemWidth = ScreenUtils.getScreenSize(requireContext()).width
            h.text = role.name

            e.text = buildSpannedString {
                // Both spans wrap only the formatted number, which is bold and 1.27 times larger
                // than the label after it.
                inSpans(typeSpan, RelativeSizeSpan(1.27f)) {
                    append(NumberFormatter.formatChineseUnit(role.boostValue))
                }
                append(" 总电力值")
            }

            // 设置卡面信息
            if (repository.hasCards()) {
                val roleCards = repository.cards
                headerCardAdapter.setRoleCards(roleCards)

                // The repository picks the starting card index, which launch can steer through the
                // bundle_extra_data argument.
                f.scrollToPosition(repository.findExtraDataIndex())

                f.isVisible = true
                // The page indicator is shown only when there are at least two cards to swipe
                // between.
                cardIndicatorLayout.isVisible = roleCards.size > 1
                avatarBackgroundView.isGone = true
            } else {
                // Without cards the avatar is used twice: full screen width for the background
                // image and a smaller cover_size_146 request used only to extract the tint color.
                val avatarUuid = repository.role.avatarUuid
                val avatarUrl = ImageUrlHelper.buildAvatarUrl(avatarUuid, itemWidth)
                val avatarImageRequest = ImageRequestBuilder.newBuilderWithSource(avatarUrl?.toUri() ?: Uri.EMPTY)
                    .build()

                val coverUrl = ImageUrlHelper.buildAvatarUrl(avatarUuid, ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.cover_size_146))
                val coverImageRequest = ImageRequestBuilder.newBuilderWithSource(coverUrl?.toUri() ?: Uri.EMPTY)
                    .setPostprocessor(FrescoHelper.createPlaceholder())
                    .build()

                avatarBackgroundView.setImageRequest(avatarImageRequest)
                avatarBackgroundView.isVisible = true
                f.isGone = true
                cardIndicatorLayout.isGone = true

                updateDominantColor(coverImageRequest)
            }
        }

        // 显示赠送按钮
        binding.l.isVisible = role.allowDonate
    }

    private fun bindUserInfo() {
        // currentUser may be null, in which case the avatar and value are left as they were; the
        // donate listener is still set.
        val user = repository.currentUser
        val electricValue = repository.total

        if (user != null) {
            binding.b.setImageURI(ImageUrlHelper.buildAvatarUrl(user.avatarUuid, avatarSize))
            binding.j.text = electricValue.toString()
        }

        // 赠送
        binding.l.setOnClickListener { onDonateClick() }
    }

    private fun onDonateClick() {
        // Guests are sent to sign in instead of seeing the gift dialog.
        if (!AuthStore.instance.isLoggedIn) {
            LandingActivity.startActivity(requireActivity())
            return
        }

        val roleUuid = repository.role.uuid
        DialogHelper.showDialog(
            RoleDonateGiftFragment.newInstance(roleUuid, repository.characterUuid),
            RoleDonateGiftFragment::class.java,
            parentFragmentManager,
            false
        )
    }

    private fun updateDominantColor(imageRequest: ImageRequest) {
        // Color extraction may suspend, so it runs in a coroutine tied to the view lifecycle.
        viewLifecycleOwner.lifecycle.launchWhenCreated {
            val color = FrescoHelper.getDominantColor(imageRequest)
            // The extracted color is darkened by compositing a translucent black over it before
            // use.
            val startColor = ColorUtils.compositeColors(0x4D000000, color)

            // The view can be gone by the time extraction finishes; then the color is dropped and
            // highlightColor is left unchanged.
            if (FragmentBindingUtils.isViewAvailable(this@RoleUserLeaderBoardRankFragment)) {
                // 面板背景渐变
                binding.h.background = TransitionDrawable(
                    arrayOf(
                        ColorDrawable(highlightColor),
                        ColorDrawable(startColor)
                    )
                ).also { it.startTransition(200) }

                // 叠加半透明黑色后的背景渐变
                val otherBlendColor = ColorUtils.compositeColors(0x33000000, highlightColor)
                // Both ends of this second transition get the same overlay, so c stays a shade
                // darker than h throughout.
                val otherStartColor = ColorUtils.compositeColors(0x33000000, startColor)
                binding.c.background = TransitionDrawable(
                    arrayOf(
                        ColorDrawable(otherBlendColor),
                        ColorDrawable(otherStartColor),
                    )
                ).also { it.startTransition(200) }

                // Saved so the next transition starts from this color rather than jumping.
                highlightColor = startColor
            }
        }
    }

    companion object {
        /**
         * Null or empty ids are left out of the bundle, so the repository sees the key as absent
         * rather than empty.
         */
        fun launch(context: Context, roleUuid: String?, characterUuid: String?, selectRoleCardUuid: String?) {
            val clazz = RoleUserLeaderBoardRankFragment::class.java
            val intentBundle = BaseActivity.IntentBundles.createArgs()
            val extraData = Bundle().apply {
                if (!roleUuid.isNullOrEmpty()) {
                    putString("bundle_role_uuid", roleUuid)
                }
                if (!characterUuid.isNullOrEmpty()) {
                    putString("bundle_character_uuid", characterUuid)
                }
                if (!selectRoleCardUuid.isNullOrEmpty()) {
                    // The card to preselect travels under the generic extra-data key.
                    putString("bundle_extra_data", selectRoleCardUuid)
                }
            }

            // The fragment is hosted by class name, with extraData supplying the arguments that
            // onCreate passes to the repository.
            FragmentLauncher.launchFragment(context, clazz.name, intentBundle, extraData)
        }
    }
}
