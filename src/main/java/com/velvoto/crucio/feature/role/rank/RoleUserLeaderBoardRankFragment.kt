/*
 * Shows a role's fan leaderboard: a header with either a horizontally snapping strip of role cards
 * or the role avatar, a bottom sheet, and a paged rank list below. Loading has two stages:
 * fetchData loads the role through the repository and binds the header, then asks lazyDataHelper
 * to start paging, and its callback hands this fragment to pageLoader, which drives loadPage.
 * onResume also calls tryLoad, but only once the repository holds a role. The first page of each
 * reload fills the top users, the viewer's own avatar and score, and the donate button. Global
 * user and role update streams patch the header and list in place, and the colour stream from
 * rankViewModel tints both list adapters.
 */
package com.velvoto.crucio.feature.role.rank

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.style.MetricAffectingSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.role.donate.RoleDonateGiftFragment
import app.util2.DialogUtils
import ui.tooltip.TipPopup
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.tools.media.DominantColorHelper
import com.velvoto.crucio.base.viewmodel.global.StoryRoleUpdateSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentRoleUserLeaderBoardRankBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.FragmentLauncher
import com.velvoto.crucio.feature.role.rank.adapter.RoleUserLeaderBoardHeaderAdapter
import com.velvoto.crucio.feature.role.rank.adapter.RoleUserLeaderBoardHeaderCardAdapter
import com.velvoto.crucio.feature.role.rank.adapter.RoleUserLeaderBoardRankAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.CommonLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.widget.span.CustomTypefaceSpan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.lifecycle.collectWithLifecycle
import li.etc.skycommons.view.recyclerview.SnapPageScrollListener
import kotlin.math.max
import unnamed.CoWriterPageLoader
import unnamed.DimenUtils
import li.etc.paging.common.LazyDataHelper
import unnamed.NumberFormatter
import unnamed.PageStatusCodeMapper
import unnamed.LeaderBoardRankProvider
import unnamed.RoleBean
import unnamed.SystemBarStyles
import unnamed.setInsetsListener
import app.util2.viewBinding

/**
 * Implements CoWriterPageLoader so that pageLoader can call loadPage with each cursor; the page
 * results are reported back through pageLoader.handleLoadSuccess or onLoadError.
 */
class RoleUserLeaderBoardRankFragment : BaseFragment(R.layout.fragment_role_user_leader_board_rank), CoWriterPageLoader {
    val binding by viewBinding(FragmentRoleUserLeaderBoardRankBinding::bind)

    private val rankViewModel: RoleUserLeaderBoardRankViewModel by viewModels()
    private val updateViewModel by viewModels<UserUpdateSyncViewModel>()
    private val storyRoleViewModel by viewModels<StoryRoleUpdateSyncViewModel>()

    internal lateinit var roleUserLeaderBoardRankRepository: RoleUserLeaderBoardRankRepository
    private lateinit var lazyDataHelper: LazyDataHelper

    /**
     * Shared paging state for the list: it builds the concat adapter, drives reloads from
     * contentEmptyView and receives every page result or error from loadPage.
     */
    val pageLoader = PageStatusCodeMapper()

    // The fixed header height and the toolbar height with the status bar, set by the insets pass
    // (InsetsApplyFunction 1).
    var headerHeight: Int = 0
    var toolbarHeight: Int = 0
    /**
     * The adapters are created lazily without locking, so they must only be touched on the main
     * thread, which is where every use here runs.
     */
    private val headerCardAdapter: RoleUserLeaderBoardHeaderCardAdapter by lazy(LazyThreadSafetyMode.NONE) {
        RoleUserLeaderBoardHeaderCardAdapter()
    }
    private val rankAdapter by lazy(LazyThreadSafetyMode.NONE) {
        LeaderBoardRankProvider(this, 3.toByte()).invoke() as RoleUserLeaderBoardRankAdapter
    }
    private val headerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        RoleUserLeaderBoardHeaderAdapter()
    }
    private val loadStateAdapter = CommonLoadStateAdapter(-1)

    private var scrollPosition: Int = 0
    private var pendingIndex: Int? = null
    private var pendingOffset: Int = 0
    private var animator: ValueAnimator? = null

    /**
     * Pixel size for the viewer's own avatar, resolved once from the application context when the
     * fragment is constructed and used to build the small image URL in loadPage.
     */
    private val avatarSize = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.user_avatar_size_20)
    /**
     * Uses the bundled number font when it loads; if getFont returns null, the count falls back to
     * a plain bold style span.
     */
    private val numberSpan: MetricAffectingSpan = ResourcesCompat.getFont(App.getContext(), R.font.number_bold)?.let { numberFont ->
        CustomTypefaceSpan(numberFont)
    } ?: StyleSpan(Typeface.BOLD)
    /**
     * BottomSheetBehavior.from throws IllegalArgumentException unless peekHeaderLayout is a direct
     * child of a CoordinatorLayout with a bottom sheet behavior.
     */
    val bottomSheetBehavior by lazy(LazyThreadSafetyMode.NONE) {
        BottomSheetBehavior.from(binding.peekHeaderLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws IllegalStateException when the fragment was created without an
        // arguments bundle; the repository reads the role and character ids from it.
        roleUserLeaderBoardRankRepository = RoleUserLeaderBoardRankRepository(requireArguments())
        // The helper is given a callback that passes this fragment to pageLoader as the loader,
        // which leads to loadPage calls; tryLoad and disablePendingData below gate when it runs.
        lazyDataHelper = LazyDataHelper({ pageLoader.onDataLoaded(this, null, null, false) })
    }

    override fun onDestroyView() {
        animator?.cancel()
        animator = null

        super.onDestroyView()

        lazyDataHelper.enable()
    }

    override fun onResume() {
        super.onResume()

        // Skips paging until the role is known, so a resume before fetchData finishes does not
        // start the rank list early.
        if (roleUserLeaderBoardRankRepository.role != null) {
            lazyDataHelper.tryLoad()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Draws edge to edge with a dark status bar style and a transparent dark navigation bar,
        // which is why the toolbar pads itself by the top inset just below.
        requireActivity().enableEdgeToEdge(SystemBarStyles.darkStyle(SystemBarStyle.Companion), SystemBarStyle.dark(Color.TRANSPARENT))

        binding.root.setInsetsListener { insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.toolbar.updatePadding(top = systemBars.top)
        }
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.tipView.setOnClickListener {
            TipPopup.Builder(requireContext()).setMessage(R.string.role_permission_tip_6).show(it)
        }

        // peekHeaderLayout: top rounded corners, bottom square
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setTopLeftCornerSize(DimenUtils.dpToPxFloat(24f))
            .setTopRightCornerSize(DimenUtils.dpToPxFloat(24f))
            .setBottomRightCornerSize(0f)
            .setBottomLeftCornerSize(0f)
            .build()

        binding.peekHeaderLayout.background = MaterialShapeDrawable(shapeAppearanceModel).apply {
            setTint(0xFF1F1F1F.toInt())
        }

        // Caps the sheet at the coordinator's height minus 192dp; for example a 2000px coordinator
        // at density 3 gives 2000 - 576 = 1424px. It is reassigned only when the value differs, so
        // repeated layout passes with an unchanged height leave the behavior alone.
        binding.coordinatorLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val layoutSheetHeight = binding.coordinatorLayout.height - DimenUtils.dpToPx(192)
            if (bottomSheetBehavior.maxHeight != layoutSheetHeight) {
                bottomSheetBehavior.maxHeight = layoutSheetHeight
            }
        }
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The header loses its right margin only while the sheet is fully expanded; every
                // other state, including dragging and settling, uses 12dp.
                val margin = when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> 12
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> 12
                    BottomSheetBehavior.STATE_EXPANDED -> 0
                    else -> 12
                }

                binding.headerLayout.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    rightMargin = DimenUtils.dpToPx(margin)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        // The full-screen empty view retries the whole role fetch, while the content empty view,
        // bound to pageLoader, only asks for the list to reload.
        binding.emptyView.Builder().setReconnectClickListener {
            fetchData()
        }.bind(null)
        binding.contentEmptyView.Builder().setReconnectClickListener {
            pageLoader.requestReload(true)
        }.bind(pageLoader)

        binding.recyclerView.also { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManagerFixed(recyclerView.context)
            val recyclerViewAnimator = recyclerView.itemAnimator as? SimpleItemAnimator
            recyclerViewAnimator?.supportsChangeAnimations = false
            // The resulting order is header, rank rows, then load state, because the header
            // adapter is inserted at index 0 after the concat adapter is built.
            recyclerView.adapter = pageLoader.createConcatAdapter(rankAdapter, loadStateAdapter).apply {
                addAdapter(0, headerAdapter)
            }
        }

        binding.headerLayout.also { headerBinding ->
            val pagerSnapHelper = PagerSnapHelper()
            headerBinding.headerRecyclerView.apply {
                layoutManager = LinearLayoutManagerFixed(this.context, RecyclerView.HORIZONTAL, false)
                val defaultAnimator = itemAnimator as? SimpleItemAnimator
                defaultAnimator?.supportsChangeAnimations = false
                pagerSnapHelper.attachToRecyclerView(this)
            }.adapter = headerCardAdapter
            // When the snap helper settles on a card, its name is shown and its image uuid goes
            // into rankViewModel.uuidFlow, the same flow that bindHeader fills with the avatar
            // uuid when there are no cards.
            headerBinding.headerRecyclerView.addOnScrollListener(object : SnapPageScrollListener() {
                override fun onPageSelected(position: Int) {
                    headerCardAdapter.roleCards.getOrNull(position)?.let { card ->
                        binding.headerLayout.roleCardName.text = card.name
                        rankViewModel.uuidFlow.value = card.imageUuid
                    }
                }
            })
            headerBinding.cardIndicatorView.bindRecyclerView(headerBinding.headerRecyclerView)
        }

        // The map is keyed by user uuid. Matching top users get their user object replaced, and
        // the header list is pushed again only if at least one matched; the rank adapter checks
        // the same map itself.
        updateViewModel.collectChangeWithLifecycle(this) { map ->
            headerAdapter.getTopUserItemData()?.also { list ->
                var hasChanged = false
                list.forEach { item ->
                    map[item.user.uuid]?.also { user ->
                        item.user = user
                        hasChanged = true
                    }
                }
                if (hasChanged) {
                    headerAdapter.setTopUsers(list)
                }
            }

            rankAdapter.checkUserUpdate(map)
        }

        // The role uuid is looked up before the character uuid, and the first bean found in the
        // map replaces the repository role and rebinds the header.
        storyRoleViewModel.flowWithLifecycleChange(viewLifecycleOwner) { map ->
            listOfNotNull(roleUserLeaderBoardRankRepository.roleUuid, roleUserLeaderBoardRankRepository.characterUuid).firstNotNullOfOrNull { uuid ->
                map[uuid]
            }?.let { roleBean ->
                roleUserLeaderBoardRankRepository.role = roleBean
                bindHeader(roleBean)
            }
        }

        // Null colours are dropped, so both adapters keep their previous background until a real
        // colour arrives.
        rankViewModel.backgroundColorAverageHue.filterNotNull().collectWithLifecycle(viewLifecycleOwner) { color ->
            headerAdapter.backgroundColor = color
            rankAdapter.backgroundColor = color
        }

        fetchData()
    }

    private fun bindHeader(roleBean: RoleBean) {
        binding.headerLayout.titleView.text = roleBean.name
        // The boost value is formatted with the "#.##" pattern and set in the number span at 1.27
        // times the size, followed by a fixed unstyled suffix.
        binding.headerLayout.countView.text = buildSpannedString {
            inSpans(numberSpan, RelativeSizeSpan(1.27f)) {
                append(NumberFormatter.formatLargeNumber(roleBean.boostValue, "#.##"))
            }
            append(" \u603b\u7535\u529b\u503c")
        }
        if (roleUserLeaderBoardRankRepository.roleCards.isNotEmpty()) {
            headerCardAdapter.setRoleCards(roleUserLeaderBoardRankRepository.roleCards)
            // The card to show first is picked by matching extraData against card uuids.
            // indexOfFirst gives -1 for no match, which max clamps to 0; for example with cards
            // [a, b, c], extraData "b" selects 1, "z" selects 0, and an empty extraData also gives
            // 0.
            val scrollPosition = roleUserLeaderBoardRankRepository.extraData.takeIf {
                roleUserLeaderBoardRankRepository.roleCards.isNotEmpty() && it.isNotEmpty()
            }?.let { uuid ->
                max(0, roleUserLeaderBoardRankRepository.roleCards.indexOfFirst { it.uuid == uuid })
            } ?: 0
            binding.headerLayout.headerRecyclerView.scrollToPosition(scrollPosition)
            binding.headerLayout.headerRecyclerView.isVisible = true
            // The page indicator is shown only when there are at least two cards to swipe between.
            binding.headerLayout.cardIndicatorLayout.isVisible = roleUserLeaderBoardRankRepository.roleCards.size > 1
            binding.headerLayout.avatarBackgroundView.isGone = true
        } else {
            val avatarUuid = roleUserLeaderBoardRankRepository.role.avatarUuid
            val imageUrl = ApiUrl.Image.thumbnailUrl(DimenUtils.dpToPx(160), avatarUuid)
            // A null thumbnail URL becomes Uri.EMPTY, and the Fresco request carries the
            // postprocessor returned by DominantColorHelper.createConfig.
            val imageUri = if (imageUrl != null) Uri.parse(imageUrl) else Uri.EMPTY
            val request = ImageRequestBuilder.newBuilderWithSource(imageUri).apply {
                setPostprocessor(DominantColorHelper.createConfig())
            }.build()
            binding.headerLayout.avatarBackgroundView.setImageRequest(request)
            binding.headerLayout.avatarBackgroundView.isVisible = true
            binding.headerLayout.headerRecyclerView.isGone = true
            binding.headerLayout.cardIndicatorLayout.isGone = true
            rankViewModel.uuidFlow.value = avatarUuid
        }
        // The donate button is shown only for roles that allow donations; its click handler is
        // attached in loadPage.
        binding.roleDonateElectricView.isGone = !roleBean.allowDonate
    }

    fun fetchData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs the repository flow on the IO dispatcher; an API error shows its message in the
            // full-screen empty view, and nothing below runs for that failure.
            roleUserLeaderBoardRankRepository.fetchData().flowOn(Dispatchers.IO).catchApiErrorWith { message ->
                binding.emptyView.showError(message, true)
            }.collect {
                bindHeader(roleUserLeaderBoardRankRepository.role)
                binding.emptyView.showNothing()
                binding.coordinatorLayout.isVisible = true
                // Paging is started only here or in onResume, so the rank list never loads before
                // the header has a role to bind.
                lazyDataHelper.tryLoad()
            }
        }
    }

    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // onCompletion sits before the error handler, so finishReload runs whether the page
            // succeeds or fails, and each error also disables pending data before pageLoader
            // reports it.
            roleUserLeaderBoardRankRepository.getPageData(cursor).flowOn(Dispatchers.IO).onCompletion { pageLoader.finishReload() }.catchApiErrorWith { message ->
                lazyDataHelper.disablePendingData()
                pageLoader.onLoadError(message)
            }.collect {
                // Each page result is a pair: first holds the top users for the header and second
                // the page handed to pageLoader. The header, the viewer's own row and the donate
                // handler are refreshed only while pageLoader's resetPending flag is set.
                if (pageLoader.resetPending.get()) {
                    headerAdapter.setTopUsers(it.first)
                    roleUserLeaderBoardRankRepository.selfUser?.also { user ->
                        binding.avatarView.setImageURI(ApiUrl.Image.smallUrl(avatarSize, user.avatarUuid))
                        binding.roleBoostCountView.text = roleUserLeaderBoardRankRepository.selfScore.toString()
                    }

                    binding.roleDonateElectricView.setOnClickListener {
                        // The donate dialog gets the role uuid when there is one and the character
                        // uuid otherwise, with the character uuid also passed on its own.
                        val roleUuid = roleUserLeaderBoardRankRepository.roleUuid ?: roleUserLeaderBoardRankRepository.characterUuid
                        DialogUtils.showDialog(
                            RoleDonateGiftFragment.newInstance(roleUuid, roleUserLeaderBoardRankRepository.characterUuid),
                            RoleDonateGiftFragment::class.java,
                            parentFragmentManager
                        )
                    }
                }
                lazyDataHelper.disablePendingData()
                pageLoader.handleLoadSuccess(it.second)
            }
        }
    }

    companion object {
        /** Opens the role's fan rank; empty ids stay out of the arguments, as the repository reads them. */
        fun start(context: android.content.Context, roleUuid: String?, characterUuid: String?) {
            val args = Bundle().apply {
                if (!roleUuid.isNullOrEmpty()) putString("bundle_role_uuid", roleUuid)
                if (!characterUuid.isNullOrEmpty()) putString("bundle_character_uuid", characterUuid)
            }
            // The launch passes the default activity arguments from BaseActivity together with the
            // fragment's own bundle, which may be empty when both ids are missing.
            FragmentLauncher.start(context, RoleUserLeaderBoardRankFragment::class.java.name, BaseActivity.createDefaultArgs(), args)
        }
    }
}
