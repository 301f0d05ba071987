/*
 * Shows a leaderboard page: a vertical column of groups, a chooser for the boards inside the
 * chosen group, and a paged list of the chosen board's entries. All selection state lives in the
 * repository, which is built from the fragment arguments in onCreate; onViewCreated wires the
 * views and then runs fetchGroup. fetchGroup builds the group column and calls selectGroup for the
 * first group to show. selectGroup sets the repository's bundle, index and current board, redraws
 * the app bar, background, indicator and board chooser, and ends in refreshList. refreshList hands
 * this fragment to pageLoader or asks pageLoader to reload, and entries then arrive through
 * loadPage.
 */
package com.velvoto.crucio.feature.discovery.leaderboard

import android.content.Context
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentLeaderboardPageBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.discovery.leaderboard.adapter.LeaderBoardPageAdapter
import com.velvoto.crucio.feature.story3.reader.Story3PendingAction
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.widget.placeholder.BaseEmptyView
import unnamed.ActivityLauncher
import unnamed.ClickDispatcher4
import unnamed.CoWriterPageLoader
import unnamed.DimenUtils
import unnamed.ErrorLogger
import unnamed.GradientShaderFactory3
import unnamed.SwitchingLambda
import li.etc.skycommons.view.ViewInsetsUtils
import unnamed.LeaderBoardClickListener3
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageAction
import unnamed.LeaderboardBean
import unnamed.ListenerDispatcher
import unnamed.MultiTypeClickListener
import unnamed.OnClickDispatcher
import unnamed.OnLayoutChangeDispatcher
import unnamed.PageStatusCodeMapper
import unnamed.CollectionBean
import unnamed.LeaderBoardCallback
import unnamed.StoryComposite
import unnamed.StoryLauncher
import unnamed.ExtraParams
import unnamed.defaultStyle
import app.util2.viewBinding
import unnamed.doOnApplyWindowInsets

/**
 * Implements CoWriterPageLoader so that pageLoader can be given this fragment and reach loadPage
 * for each page of entries.
 */
class LeaderBoardPageFragment : BaseFragment(R.layout.fragment_leaderboard_page), CoWriterPageLoader {
    val binding by viewBinding(FragmentLeaderboardPageBinding::bind)
    /**
     * Resolved from the application context when the fragment is constructed, so it does not need
     * the fragment to be attached.
     */
    val appbarHeight = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.leader_board_appbar_height)
    /**
     * Created on first use and not synchronized, so it must be touched only on the main thread and
     * only after attach, since it needs the activity.
     */
    private val appbarComponent by lazy(LazyThreadSafetyMode.NONE) {
        LeaderBoardAppbarComponent(requireActivity())
    }
    /**
     * The callback is an inner class, so taps on rows can reach this fragment's context and
     * adapter.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        LeaderBoardPageAdapter(ClickCallback())
    }
    /**
     * How far, in pixels, the bottle button slides to the right while the list is scrolling.
     */
    private val collapseOffset = DimenUtils.dpToPx(68).toFloat()
    /**
     * Drives paging for the list: it wraps the adapter in a concat adapter, feeds the content
     * empty view and receives load results and errors.
     */
    @JvmField internal val pageLoader = PageStatusCodeMapper()
    /**
     * False until the first refreshList; it decides between first-time setup of pageLoader and a
     * reload.
     */
    private var loaded = false
    /**
     * Set in onCreate, so any access before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var repository: LeaderBoardRepository
    /**
     * Its user changes are passed to the adapter so that visible rows can update.
     */
    private val vm by viewModels<UserUpdateSyncViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = LeaderBoardRepository(requireArguments())
    }

    /**
     * Reads currentLeaderBoard, so selectGroup assigns it before calling this. The bottle shows
     * only for the "collection_monthly_ticket" render type, and the tips show only when updateTips
     * is non-empty. A null group title or description becomes empty text.
     */
    fun updateAppbar() {
        binding.apply {
            toolbarLayout.bottle.isVisible = repository.currentLeaderBoard.renderType == "collection_monthly_ticket"
            toolbarLayout.bottleTips.isVisible = !repository.currentLeaderBoard.updateTips.isNullOrEmpty()
        }

        val groupName = repository.tabBundle?.group?.title
        val description = repository.currentLeaderBoard.desc
        appbarComponent.binding.apply {
            headerLayout.isVisible = true
            titleView.text = groupName.orEmpty()
            subtitleView.text = description.orEmpty()
        }
    }

    /** A tap on a group item (ClickDispatcher4 case 1) selects that group. */
    fun onItemClick(position: Int, view: View) = selectGroup(position, view)

    /**
     * Picks the board inside the new group in order: a pending pageIndex wins and is used once;
     * else, for a gender group, the first board whose orientation equals repository.type; else 0.
     * Example: boards with orientations [male, female] and type "female" give selectedIndex 1.
     */
    fun selectGroup(groupIndex: Int, groupItem: View) {
        // An index outside groups is logged as a failure and ignored, leaving the current
        // selection as it is.
        if (groupIndex < 0 || groupIndex >= repository.groups.size) {
            ErrorLogger.fail("groupIndex IndexOutBound")
            return
        }
        val tabBundle = repository.groups[groupIndex]
        // Tapping the group that is already selected does nothing, so it triggers no reload.
        if (tabBundle == repository.tabBundle) {
            return
        }
        repository.tabBundle = tabBundle
        repository.selectedIndex = 0
        val pageIndex = repository.pageIndex
        // pageIndex comes from fetchGroup's uuid search and is cleared here, so only the first
        // selection jumps to that board.
        if (pageIndex != null) {
            repository.selectedIndex = pageIndex
            repository.pageIndex = null
        } else if (tabBundle.applyGender) {
            for (index in tabBundle.leaderBoards.indices) {
                if (tabBundle.leaderBoards[index].orientation == repository.type) {
                    repository.selectedIndex = index
                    break
                }
            }
        }
        // Must be set before updateAppbar and refreshList, which both read the current board.
        repository.currentLeaderBoard = tabBundle.leaderBoards[repository.selectedIndex]

        updateAppbar()

        // The group's colour pair becomes a gradient background only in light mode. Dark mode, or
        // a group without a pair, clears the background.
        repository.tabBundle?.group?.pair?.let { colorPair ->
            if (DimenUtils.isDarkMode(resources).not()) {
                binding.root.background = PaintDrawable().apply {
                    shape = RectShape()
                    setShaderFactory(GradientShaderFactory3(colorPair.first as IntArray, colorPair.second as FloatArray))
                }
            } else {
                binding.root.background = null
            }
        } ?: run {
            binding.root.background = null
        }

        // Deselects every child of the group column, then marks only the tapped item, so exactly
        // one item looks selected.
        binding.groupLayout.group.run {
            for (i in 0 until childCount) {
                getChildAt(i).isSelected = false
            }
            groupItem.isSelected = true
        }

        // Pinning the indicator's top and bottom to the item makes it span that item. The delayed
        // transition animates the move over 200 ms.
        TransitionManager.beginDelayedTransition(binding.groupLayout.indicator, AutoTransition().setDuration(200L))
        ConstraintSet().run {
            clone(binding.groupLayout.group)
            connect(binding.groupLayout.indicator.id, ConstraintSet.TOP, groupItem.id, ConstraintSet.TOP)
            connect(binding.groupLayout.indicator.id, ConstraintSet.BOTTOM, groupItem.id, ConstraintSet.BOTTOM)
            applyTo(binding.groupLayout.group)
        }
        val leaderBoards = repository.tabBundle?.leaderBoards
        // With zero or one board there is nothing to choose, so both choosers are hidden and the
        // list's top margin is reset to 0.
        if (leaderBoards.isNullOrEmpty() || leaderBoards.size == 1) {
            binding.contentLayout.tabLayoutGroup.isVisible = false
            binding.toolbarLayout.genderIndicator.isVisible = false
            // The margin is written only when it differs, which avoids setting layout params and
            // requesting a layout when nothing changes.
            if ((binding.contentLayout.rankOrientation.layoutParams as ViewGroup.MarginLayoutParams).topMargin != 0) {
                binding.contentLayout.rankOrientation.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = 0
                }
            }
            return refreshList()
        }
        // The non-null assertion holds here because leaderBoards, which came from tabBundle, was
        // non-null just above.
        if (repository.tabBundle!!.applyGender) {
            // display gender indicator
            binding.contentLayout.tabLayoutGroup.isVisible = false
            binding.toolbarLayout.genderIndicator.isVisible = true
            if ((binding.contentLayout.rankOrientation.layoutParams as ViewGroup.MarginLayoutParams).topMargin != 0) {
                binding.contentLayout.rankOrientation.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = 0
                }
            }
            // Index 0 is always the view matching the first board's orientation and sits on the
            // left. Example: a first board of "female" puts the female view at index 0 on the left
            // and the male view on the right.
            val (male, female) = if (leaderBoards.first().orientation == "female") {
                binding.toolbarLayout.female to binding.toolbarLayout.male
            } else {
                binding.toolbarLayout.male to binding.toolbarLayout.female
            }
            val genderViews = arrayOf(male, female)
            // The view whose index equals selectedIndex is marked selected. With two views, index
            // 0 or 1 maps directly to a board.
            genderViews.forEachIndexed { index, appCompatImageView ->
                appCompatImageView.isSelected = index == repository.selectedIndex
                appCompatImageView.updateLayoutParams<FrameLayout.LayoutParams> {
                    gravity = if (index == 0) Gravity.LEFT else Gravity.RIGHT
                }
            }
            TransitionManager.beginDelayedTransition(binding.toolbarLayout.genderIndicator, AutoTransition().setDuration(200L))
            // The thumb moves to the right for any selectedIndex other than 0, animated over 200
            // ms by the transition started just before.
            binding.toolbarLayout.genderThumb.updateLayoutParams<FrameLayout.LayoutParams> {
                gravity = if (repository.selectedIndex != 0) {
                    Gravity.RIGHT
                } else {
                    Gravity.LEFT
                }
            }
            // The listener gets the views in the same order as the boards, so a tapped position
            // lines up with a board index.
            binding.toolbarLayout.genderIndicator.setOnClickListener(MultiTypeClickListener(this, genderViews, 24))
        } else {
            // Groups with several boards and no gender choice use a tab row, which pushes the list
            // down by a 12 dp top margin.
            binding.contentLayout.tabLayoutGroup.isVisible = true
            binding.toolbarLayout.genderIndicator.isVisible = false
            if ((binding.contentLayout.rankOrientation.layoutParams as ViewGroup.MarginLayoutParams).topMargin != DimenUtils.dpToPx(12)) {
                binding.contentLayout.rankOrientation.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = DimenUtils.dpToPx(12)
                }
            }
            // Existing tab views are reused: extra views are removed from the end, or missing ones
            // are inflated, until the count equals the board count. Example: 5 children and 3
            // boards removes 2 views starting at index 3.
            val holder = binding.contentLayout.orientationLayout
            val viewSize = holder.childCount
            when {
                viewSize > leaderBoards.size -> holder.removeViews(leaderBoards.size, viewSize - leaderBoards.size)
                viewSize < leaderBoards.size -> {
                    val inflater = LayoutInflater.from(requireContext())
                    for (i in 0 until leaderBoards.size - viewSize) {
                        // Inflated without attaching so that addView can append it at the end of
                        // the row.
                        inflater.inflate(R.layout.item_rank_orientation, holder, false).also {
                            holder.addView(it)
                        }
                    }
                }
            }

            for (index in leaderBoards.indices) {
                val item = leaderBoards[index]
                // The cast needs item_rank_orientation to have a TextView at its root.
                val itemView = holder.getChildAt(index) as TextView
                itemView.text = item.title
                itemView.isSelected = repository.selectedIndex == index
                // Each tab carries its board index and the row, so a tap can reach the matching
                // board.
                itemView.setOnClickListener(OnClickDispatcher(this, index, holder, 5))
            }
        }
        refreshList()
    }

    /**
     * The first call shows the content empty view and starts pageLoader with this fragment. Later
     * calls clear the old entries and request a reload. Both paths then rebuild tracking info,
     * expand the app bar and scroll the list back to the top.
     */
    fun refreshList() {
        if (loaded) {
            adapter.clear()
            pageLoader.requestReload(false)
        } else {
            binding.contentLayout.emptyView.isVisible = true
            loaded = true
            pageLoader.onDataLoaded(this, null, null, false)
        }
        val tabBundle = repository.tabBundle
        // The track name joins a fixed prefix, the group title and the board title with
        // underscores, and is empty when no group is selected.
        val trackName = if (tabBundle == null) {
            ""
        } else {
            "排行榜_" + tabBundle.group.title + "_" + repository.currentLeaderBoard.title
        }
        adapter.setTrackInfo(ExtraParams(trackName))
        binding.appbarLayout.rootView.setExpanded(true)
        binding.contentLayout.rankOrientation.smoothScrollToPosition(0)
    }

    /**
     * A null cursor asks for the first page. The fetch runs on IO. onCompletion sits before the
     * catch, so finishReload runs after success, an error or a cancellation. API errors go to
     * onLoadError and each result goes to handleLoadSuccess.
     */
    override fun loadPage(cursor: String?) {
        // Tied to the view lifecycle, so a fetch still running when the view is destroyed is
        // cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchRecord(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.finishReload()
                }
                .catchApiErrorWith {
                    pageLoader.onLoadError(it)
                }
                .collect { pageLoader.handleLoadSuccess(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.defaultStyle())

        binding.apply {
            ViewInsetsUtils.doOnApplyWindowInsets(root, SwitchingLambda(this@LeaderBoardPageFragment, 3))
            toolbarLayout.buyBottle.setOnClickListener(LeaderBoardClickListener3(this@LeaderBoardPageFragment, 0))
            toolbarLayout.bottleTips.setOnClickListener(LeaderBoardClickListener3(this@LeaderBoardPageFragment, 1))
            // isActivated records whether the bottle is slid in, so the scroll listener starts an
            // animation only when that state changes.
            toolbarLayout.bottle.isActivated = true
            toolbarLayout.bottle.setOnClickListener(LeaderBoardClickListener3(this@LeaderBoardPageFragment, 2))
            contentLayout.rankOrientation.also { recyclerView ->
                recyclerView.layoutManager = LinearLayoutManagerFixed(recyclerView.context)
                (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                recyclerView.adapter = pageLoader.createConcatAdapter(adapter, null)
                recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // When the list goes idle, the bottle slides back after a 200 ms delay.
                        // Any other scroll state slides it out by collapseOffset at once. Each
                        // animation cancels the previous one so they do not overlap.
                        val show = newState == RecyclerView.SCROLL_STATE_IDLE
                        binding.apply {
                            if (show) {
                                if (!toolbarLayout.bottle.isActivated) {
                                    toolbarLayout.bottle.isActivated = true
                                    toolbarLayout.bottle.animate().cancel()
                                    toolbarLayout.bottle.animate().translationX(0f)
                                        .setStartDelay(200)
                                        .setDuration(200)
                                        .start()
                                }
                            } else {
                                if (toolbarLayout.bottle.isActivated) {
                                    toolbarLayout.bottle.isActivated = false
                                    toolbarLayout.bottle.animate().cancel()
                                    toolbarLayout.bottle.animate().translationX(collapseOffset)
                                        .setStartDelay(0L)
                                        .setDuration(200)
                                        .start()
                                }
                            }
                        }
                    }
                })
            }
            // The page-level empty view covers loading the groups. It has no data source, and its
            // reconnect runs the group fetch again.
            val errorBinder: BaseEmptyView.StateBinder = emptyView.StateBinder()
            emptyView.setReconnectClickListener(FetchGroupAction(this@LeaderBoardPageFragment))
            errorBinder.bindDataSource(null)

            // The content empty view follows pageLoader's state and shows the empty drawable and
            // text when a board has no entries.
            val emptyBinder: BaseEmptyView.StateBinder = contentLayout.emptyView.StateBinder()
            emptyBinder.showErrorRes(R.drawable.ic_empty5_default, R.string.pick_collection_name_empty)
            contentLayout.emptyView.setReconnectClickListener(LeaderBoardPageAction(this@LeaderBoardPageFragment, 0))
            emptyBinder.bindDataSource(pageLoader)

            appbarComponent.bind(viewLifecycleOwner, appbarLayout)
            // The app bar component follows the app bar's collapse offset through this listener.
            appbarLayout.rootView.addOnOffsetChangedListener(appbarComponent.offsetListener)

            groupLayout.apply {
                // With nested scrolling off, scrolling the group column does not collapse or
                // expand the app bar.
                groupScrollLayout.isNestedScrollingEnabled = false
                groupScrollLayout.addOnLayoutChangeListener(OnLayoutChangeDispatcher(this@LeaderBoardPageFragment, 7))
                groupScrollLayout.setOnScrollChangeListener(ListenerDispatcher(this@LeaderBoardPageFragment, 22))
                moreView.setOnClickListener(LeaderBoardClickListener3(this@LeaderBoardPageFragment, 3))
            }
        }

        // Delivered with the view's lifecycle, so the adapter is not updated while the view is
        // gone.
        vm.collectChangeWithLifecycle(this) {
            adapter.checkUserUpdate(it)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            fetchGroup()
        }
    }

    /**
     * Loads the groups, builds the group column and opens the first group to show; the error
     * view's reconnect runs it again.
     */
    suspend fun fetchGroup() {
            // On an API error, the page-level empty view shows the message with a retry. An empty
            // list of groups hides the group column and stops there.
            repository.loadGroupFlow()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { errorMessage -> binding.emptyView.showErrorMessage(errorMessage, true) }
                .collect { groups ->
                    binding.emptyView.showEmptyOrHidden(groups.isEmpty())
                    if (groups.isEmpty()) {
                        binding.groupLayout.root.isVisible = false
                        return@collect
                    }
                    val leaderBoardUuid = repository.leaderBoardUuid
                    val groupName = repository.groupName
                    // the group to open first: by group name, else by the group holding the leaderboard uuid
                    val selectedGroupIndex = if (!groupName.isNullOrEmpty()) {
                        // A group name that matches no group falls back to index 0.
                        val tabBundle = repository.groups.firstOrNull { it.group.title == groupName }
                        if (tabBundle != null) repository.groups.indexOf(tabBundle) else 0
                    } else if (!leaderBoardUuid.isNullOrEmpty()) {
                        var targetLeaderBoard: LeaderboardBean? = null
                        // The search also records the matching board, whose index becomes
                        // pageIndex for selectGroup to use.
                        val tabBundle = repository.groups.firstOrNull { bundle ->
                            val found = bundle.leaderBoards.firstOrNull { it.uuid == leaderBoardUuid }
                            if (found != null) {
                                targetLeaderBoard = found
                            }
                            found != null
                        }
                        if (tabBundle != null) {
                            targetLeaderBoard?.let { repository.pageIndex = tabBundle.leaderBoards.indexOf(it) }
                            repository.groups.indexOf(tabBundle)
                        } else {
                            0
                        }
                    } else {
                        0
                    }
                    binding.groupLayout.root.isVisible = true
                    val inflater = LayoutInflater.from(binding.root.context)
                    groups.forEachIndexed { index, leaderBoardGroupModel ->
                        val groupItem = inflater.inflate(R.layout.item_leaderboard_group, binding.groupLayout.group, false) as TextView
                        groupItem.id = leaderBoardGroupModel.viewId
                        groupItem.text = leaderBoardGroupModel.group.title
                        groupItem.setOnClickListener(ClickDispatcher4(this@LeaderBoardPageFragment, index, 1))
                        // Inserting before the last child keeps that last child at the end of the
                        // column.
                        binding.groupLayout.group.addView(groupItem, binding.groupLayout.group.childCount - 1)

                        // An id of 0 is ConstraintSet.PARENT_ID, so the items form a vertical
                        // chain from the parent's top to its bottom. Example with items A, B and
                        // C: A goes from the parent top to B's top, B from A's bottom to C's top,
                        // and C from B's bottom to the parent bottom.
                        val topId = if (index == 0) 0 else groups[index - 1].viewId
                        val bottomId = if (index < groups.size - 1) groups[index + 1].viewId else 0
                        ConstraintSet().run {
                            clone(binding.groupLayout.group)
                            if (index == 0) {
                                connect(groupItem.id, ConstraintSet.TOP, topId, ConstraintSet.TOP, 0)
                                // A single group has a bottomId of 0, so it is pinned to both the
                                // top and the bottom of the parent.
                                connect(groupItem.id, ConstraintSet.BOTTOM, bottomId, if (bottomId == 0) ConstraintSet.BOTTOM else ConstraintSet.TOP, 0)
                            } else if (index == groups.size - 1) {
                                connect(groupItem.id, ConstraintSet.TOP, topId, ConstraintSet.BOTTOM, 0)
                                connect(groupItem.id, ConstraintSet.BOTTOM, bottomId, ConstraintSet.BOTTOM, 0)
                            } else {
                                connect(groupItem.id, ConstraintSet.TOP, topId, ConstraintSet.BOTTOM, 0)
                                connect(groupItem.id, ConstraintSet.BOTTOM, bottomId, ConstraintSet.TOP, 0)
                            }
                            applyTo(binding.groupLayout.group)
                        }
                        // The chosen group is selected as soon as its item exists, while later
                        // items are still being added.
                        if (selectedGroupIndex == index) {
                            selectGroup(index, groupItem)
                        }
                    }
                }
        }

    /**
     * The adapter's one callback (unnamed.LeaderBoardCallback); the merged row listeners reach the
     * page through [fragment].
     */
    inner class ClickCallback : LeaderBoardCallback {
        /**
         * Gives row listeners that only hold this callback a way to reach the page.
         */
        @JvmField val fragment = this@LeaderBoardPageFragment

        fun onItemClick(data: StoryComposite) {
            // The tracker's session uuid is read when the tap happens, so the story opens with the
            // tracking session in use at that moment.
            StoryLauncher.openStory(
                requireContext(),
                data,
                // The track data's session is the reader's source, as the discovery leaderboard rows pass it.
                Story3PendingAction.create(adapter.pageTracker.sessionUuid)
            )
        }

        /** A collection link in a role row opens the collection. */
        override fun onCollectionClick(collection: CollectionBean) {
            // Only the collection's uuid is passed on; the other two arguments are fixed.
            StoryLauncher.openCommonJump(requireContext(), collection.uuid, null, 0)
        }
    }

    companion object {
        /**
         * The type goes into the arguments that build the repository, and selectGroup compares it
         * with board orientations when a group has a gender choice.
         */
        fun start(context: Context, type: String?) {
            val params = LeaderBoardRepository.buildArguments(type = type)
            ActivityLauncher.startFragment(context, LeaderBoardPageFragment::class.java.name, BaseActivity.createDefaultArgs(), params)
        }

        /** Opens the page on the given leaderboard first (a story's month-ticket board). */
        fun startFragment(context: Context, leaderboardUuid: String) {
            val params = LeaderBoardRepository.buildArguments(uuid = leaderboardUuid)
            ActivityLauncher.startFragment(context, LeaderBoardPageFragment::class.java.name, BaseActivity.createDefaultArgs(), params)
        }
    }
}
