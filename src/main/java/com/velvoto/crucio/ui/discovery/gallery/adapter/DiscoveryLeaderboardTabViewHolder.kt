/*
 * Shows one leaderboard module: a tab strip of groups, an optional female/male toggle with a
 * sliding indicator, and a nested collection list fed by its own adapter. bindModule does the full
 * setup, choosing a grid or a horizontal layout from the window width and wiring the tab, toggle
 * and more clicks, then calls bindContent. bindContent reads selectedIndex and readingOrientation
 * from the module, then either shows the cached list for that board or asks the fetcher to load
 * it. Tab and toggle clicks change the shared module in place before rebinding, so that module is
 * the state both methods read.
 */
package com.velvoto.crucio.ui.discovery.gallery.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemDiscoveryLeaderboardTabBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.recycler.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.recycler.decoration.ItemSpaceDecoration
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.tools.track.TrackData
import unnamed.DimensionUtils
import screen.ScreenUtils
import unnamed.DiscoveryLeaderboardGroupComposite as LeaderBoardGroup
import discovery.DiscoveryLeaderboardModule
import unnamed.DimenUtils

class DiscoveryLeaderboardTabViewHolder(val binding: ItemDiscoveryLeaderboardTabBinding) : RecyclerView.ViewHolder(binding.root) {
    private val collectionAdapter = DiscoveryLeaderboardCollectionAdapter()
    private val itemSpace = DimensionUtils.dp(18)
    private val lineSpace = DimenUtils.getDimen(App.context, R.dimen.space_20)

    init {
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // Starts as a three-column grid; updateLayoutManager may swap it for a horizontal list
            // on wide screens.
            layoutManager = GridLayoutManagerFixed(context, 3)
            adapter = collectionAdapter
            addItemDecoration(
                GridSpace2ItemDecoration.Builder()
                    .setSpacing(itemSpace, lineSpace)
                    .build()
            )
            // Keeps this inner list out of the outer list's nested scrolling.
            isNestedScrollingEnabled = false
        }
    }

    private fun updateLayoutManager() {
        val windowMetrics = ScreenUtils.getScreenSize(binding.root.context)
        val displayMetrics = binding.root.resources.displayMetrics
        // Converts screen pixels to dp; for example, 1600 px at density 2.0 gives 800 dp, which
        // meets the 600 dp medium breakpoint and selects the horizontal list.
        val curWidthDp: Float = windowMetrics.width / displayMetrics.density
        val curHeightDp: Float = windowMetrics.height / displayMetrics.density
        val windowSizeClass = WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(curWidthDp, curHeightDp)

        if (windowSizeClass.isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND)) {
            // The swap happens only when the current manager is of the other kind, so rebinding in
            // the same width class keeps the existing manager and decorations.
            if (binding.recyclerView.layoutManager is GridLayoutManager) {
                // pc
                binding.recyclerView.apply {
                    layoutManager = LinearLayoutManagerFixed(context, LinearLayoutManager.HORIZONTAL, false)
                    val removeCount = itemDecorationCount
                    for (i in 0 until removeCount) {
                        // Removing at index 0 once per decoration clears them all, so the grid
                        // spacing is not stacked with the row spacing.
                        removeItemDecorationAt(0)
                    }
                    addItemDecoration(ItemSpaceDecoration(itemSpace))
                }
            }
        } else {
            if (binding.recyclerView.layoutManager !is GridLayoutManager) {
                // 手机
                binding.recyclerView.apply {
                    layoutManager = GridLayoutManagerFixed(context, 3)
                    val removeCount = itemDecorationCount
                    for (i in 0 until removeCount) {
                        removeItemDecorationAt(0)
                    }
                    addItemDecoration(
                        GridSpace2ItemDecoration.Builder()
                            .setSpacing(itemSpace, lineSpace)
                            .build()
                    )
                }
            }
        }
    }

    /**
     * Without fetchDataListener a missing list only hides the loader and starts no fetch; binds
     * from bindModule and from tab or gender clicks pass the fetcher.
     */
    fun bindContent(
        leaderBoardModule: DiscoveryLeaderboardModule,
        trackData: TrackData,
        fetchDataListener: ((String, LeaderBoardGroup) -> Unit)? = null,
    ) {
        // Syncs the tab strip to selectedIndex, which a tab click may have just changed.
        binding.tabLayout.selectPage(leaderBoardModule.selectedIndex)
        val leaderBoardGroup = leaderBoardModule.getSelectedGroup()
        if (leaderBoardGroup.applyGender) {
            binding.tabView.isVisible = true
            val transitions = AutoTransition().apply { duration = 200L }
            // Animates the indicator's gravity change inside the toggle over 200 ms.
            TransitionManager.beginDelayedTransition(binding.tabView, transitions)

            val params = binding.indicatorView.layoutParams as FrameLayout.LayoutParams
            // The indicator takes the gravity of the selected label; any orientation other than
            // female puts it under the male label.
            params.gravity = if ("female" == leaderBoardModule.readingOrientation) {
                (binding.femaleView.layoutParams as FrameLayout.LayoutParams).gravity
            } else {
                (binding.maleView.layoutParams as FrameLayout.LayoutParams).gravity
            }
            binding.indicatorView.layoutParams = params

            binding.femaleView.isSelected = "female" == leaderBoardModule.readingOrientation
            binding.maleView.isSelected = "male" == leaderBoardModule.readingOrientation
        } else {
            binding.tabView.isVisible = false
        }
        val leaderBoardTab = leaderBoardGroup.findLeaderBoard(leaderBoardModule.readingOrientation)
        // A null entry means the list for this board's uuid has not been loaded; an empty list
        // still counts as loaded and is submitted.
        val storyComposites = leaderBoardGroup.data[leaderBoardTab.uuid]
        if (storyComposites == null) {
            if (fetchDataListener != null) {
                binding.loadingView.isVisible = true
                fetchDataListener(leaderBoardTab.uuid, leaderBoardGroup)
            } else {
                binding.loadingView.isVisible = false
            }
        } else {
            binding.loadingView.isVisible = false
            binding.recyclerView.isVisible = true
            // The tracking key joins the group title and the orientation; for example, title
            // Weekly with orientation male gives Weekly_male.
            collectionAdapter.setTrackData(trackData, "${leaderBoardGroup.group.title}_${leaderBoardTab.orientation}")
            collectionAdapter.submitList(storyComposites)
        }
    }

    fun bindModule(
        leaderBoardModule: DiscoveryLeaderboardModule,
        trackData: TrackData,
        listener: DiscoveryLeaderboardTabAdapter.Listener?,
    ) {
        // Runs on every full bind, so a width change between binds switches the layout.
        updateLayoutManager()

        collectionAdapter.setStoryClickListener { storyComposite, sourceUuid ->
            listener?.onStoryClick(storyComposite, sourceUuid)
        }

        val groups = leaderBoardModule.groups
        // With no groups, the tab strip is hidden and no tab, toggle or more handlers are set
        // here, but bindContent below still runs.
        if (groups.isEmpty()) {
            binding.tabLayout.isVisible = false
        } else {
            binding.tabLayout.isVisible = true
            val titles = ArrayList<String>(groups.size)
            // Titles keep group order, so a tab index is also an index into groups and becomes
            // selectedIndex.
            for (tag in groups) {
                titles.add(tag.group.title)
            }
            binding.tabLayout.setupData(titles)
            binding.tabLayout.setOnTabClickListener { index: Int ->
                leaderBoardModule.selectedIndex = index
                bindContent(leaderBoardModule, trackData, listener?.getDataFetcher())
            }

            binding.tabView.setOnClickListener {
                // female flips to male; male or any other value becomes female.
                leaderBoardModule.readingOrientation = if (leaderBoardModule.readingOrientation == "female") "male" else "female"
                bindContent(leaderBoardModule, trackData, listener?.getDataFetcher())
            }

            val selfGender = AuthStore.getInstance().currentUser?.gender
            val femaleLayoutParams = binding.femaleView.layoutParams as FrameLayout.LayoutParams
            // A female user sees the female label on the left; any other user, or a null current
            // user, sees male on the left.
            femaleLayoutParams.gravity = if (selfGender == "female") Gravity.LEFT else Gravity.RIGHT
            binding.femaleView.layoutParams = femaleLayoutParams

            val maleLayoutParams = binding.maleView.layoutParams as FrameLayout.LayoutParams
            maleLayoutParams.gravity = if (selfGender == "female") Gravity.RIGHT else Gravity.LEFT
            binding.maleView.layoutParams = maleLayoutParams

            binding.moreButton.setOnClickListener {
                // Reads the selected group and orientation at click time, so it reports the state
                // left by any earlier tab or toggle clicks.
                listener?.onMoreClick(leaderBoardModule.getSelectedGroup().group.title, leaderBoardModule.readingOrientation)
            }
        }
        // Ends with a content bind that carries the listener's fetcher, if there is one, so a
        // missing list starts a load.
        bindContent(leaderBoardModule, trackData, listener?.getDataFetcher())
    }

    companion object {
        fun create(parent: ViewGroup): DiscoveryLeaderboardTabViewHolder {
            val binding = ItemDiscoveryLeaderboardTabBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DiscoveryLeaderboardTabViewHolder(binding)
        }
    }
}
