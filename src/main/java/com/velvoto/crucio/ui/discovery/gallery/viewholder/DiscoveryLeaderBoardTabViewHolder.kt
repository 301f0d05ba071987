/*
 * Shows the discovery leaderboard card in a list row: a row of group tabs, an optional female/male
 * switch and a three-column grid of top records. bindTabs must run first, because it sets the grid
 * height, the tab and switch listeners and which side each gender button sits on; it then calls
 * bindList. bindList reads the selected group and reading orientation from the shared
 * DiscoveryLeaderboardModule and either fills the grid or shows loading and asks the caller to
 * fetch. Tab and switch clicks change that module and call bindList again, this time with
 * callback.onLeaderBoardClick as the fetch listener.
 */
package com.velvoto.crucio.ui.discovery.gallery.viewholder

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemDiscoveryLeaderBoardTabBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.recycler.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.discovery.gallery.adapter.DiscoveryAdapter
import com.velvoto.crucio.ui.discovery.gallery.adapter.DiscoveryLeaderBoardCollectionAdapter
import unnamed.DiscoveryLeaderboardGroupComposite
import discovery.DiscoveryLeaderboardModule
import density.DensityUtils
import screen.ScreenUtils
import unnamed.DimenUtils
import oj.ViewUtils

class DiscoveryLeaderBoardTabViewHolder(
    private val binding: ItemDiscoveryLeaderBoardTabBinding,
    private val callback: DiscoveryAdapter.Callback
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * One adapter per holder, kept across rebinds; bindList only pushes new track data and records
     * into it.
     */
    private val collectionAdapter = DiscoveryLeaderBoardCollectionAdapter()
    private val paddingSpace = DensityUtils.dpToPx(18)
    private val gridSpace = DimenUtils.getDimensionPixelSize(App.context, R.dimen.leader_board_grid_space)

    companion object {
        fun create(parent: ViewGroup, callback: DiscoveryAdapter.Callback): DiscoveryLeaderBoardTabViewHolder {
            val binding = ItemDiscoveryLeaderBoardTabBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DiscoveryLeaderBoardTabViewHolder(binding, callback)
        }
    }

    init {
        // Story clicks inside the grid go straight to the host's onStoryClick.
        collectionAdapter.onItemClick = callback.onStoryClick
        binding.recyclerView.let {
            val itemAnimator = it.itemAnimator
            if (itemAnimator is SimpleItemAnimator) {
                // With change animations off, records that are submitted again are not cross-faded
                // when the tab or gender switches.
                itemAnimator.supportsChangeAnimations = false
            }
            it.layoutManager = GridLayoutManagerFixed(it.context, 3)
            it.adapter = collectionAdapter
            it.addItemDecoration(GridSpace2ItemDecoration.Builder().space(paddingSpace, gridSpace).build())
            // The grid has a fixed two-row height from bindTabs, so it does not scroll with the
            // outer list.
            it.isNestedScrollingEnabled = false
        }
    }

    fun bindList(
        leaderBoardModule: DiscoveryLeaderboardModule,
        trackData: TrackData,
        fetchDataListener: ((String, DiscoveryLeaderboardGroupComposite) -> Unit)? = null
    ) {
        // Sets the tab highlight from the module, so a rebind after a tab click or recycling
        // matches the stored selection.
        binding.tabLayout.setSelectedPosition(leaderBoardModule.selectedIndex)
        val leaderBoard = leaderBoardModule.getSelectedGroup()
        val currentSex = leaderBoardModule.readingOrientation
        if (leaderBoard.showSexTab) {
            binding.tabView.visibility = View.VISIBLE
            val transition = AutoTransition().apply { duration = 200L }
            TransitionManager.beginDelayedTransition(binding.tabView, transition)

            val layoutParams = binding.indicatorView.layoutParams as FrameLayout.LayoutParams
            // The indicator copies the gravity that bindTabs gave the active gender view. Any
            // orientation other than "female" follows the male view.
            val activeGenderGravity = if (currentSex == "female") {
                (binding.femaleView.layoutParams as FrameLayout.LayoutParams).gravity
            } else {
                (binding.maleView.layoutParams as FrameLayout.LayoutParams).gravity
            }
            layoutParams.gravity = activeGenderGravity
            binding.indicatorView.layoutParams = layoutParams
            binding.femaleView.isSelected = currentSex == "female"
            // If the orientation is neither "female" nor "male", no gender button is selected.
            binding.maleView.isSelected = currentSex == "male"
        } else {
            binding.tabView.visibility = View.GONE
        }

        // The data map is keyed by the uuid of the key for the current orientation, so each gender
        // has its own cached list.
        val leaderBoardKey = leaderBoard.findKey(currentSex)
        val data = leaderBoard.dataMap[leaderBoardKey.uuid]
        if (data == null) {
            // Without a listener, as in the first call from bindTabs, missing data only hides the
            // loading view and no fetch starts.
            if (fetchDataListener != null) {
                binding.loadingView.visibility = View.VISIBLE
                fetchDataListener.invoke(leaderBoardKey.uuid, leaderBoard)
            } else {
                binding.loadingView.visibility = View.GONE
            }
        } else {
            binding.loadingView.visibility = View.GONE
            // The grid is made visible only on this path; the missing-data branches do not change
            // its visibility.
            binding.recyclerView.visibility = View.VISIBLE
            // The track label joins the group title and key name, e.g. "Hot" and "weekly" give
            // "Hot_weekly".
            collectionAdapter.setTrackData(trackData, "${leaderBoard.info.title}_${leaderBoardKey.name}")
            collectionAdapter.submitTopRecords(data)
        }
    }

    fun bindTabs(leaderBoardModule: DiscoveryLeaderboardModule, trackData: TrackData) {
        val context = binding.root.context
        val screenWidth = ScreenUtils.getScreenSize(context).width
        // Three columns with 38dp margins on each side. With 1080px width and 114px for 38dp:
        // (1080 - 228) / 3 = 284.
        val itemWidth = (screenWidth - DensityUtils.dpToPx(38) * 2) / 3
        // 两行条目的高度
        val itemHeight = ((itemWidth / 0.75f).toInt() + DensityUtils.dpToPx(28)) * 2 + gridSpace
        ViewUtils.setHeight(binding.recyclerView, itemHeight)

        val tabs = leaderBoardModule.groups
        if (tabs.isEmpty()) {
            binding.tabLayout.visibility = View.GONE
        } else {
            binding.tabLayout.visibility = View.VISIBLE
            binding.tabLayout.setupData(tabs.map { it.info.title })
            binding.tabLayout.setOnTabClickListener {
                leaderBoardModule.selectedIndex = it
                bindList(leaderBoardModule, trackData, callback.onLeaderBoardClick)
            }

            binding.tabView.setOnClickListener {
                // Only "female" turns into "male"; "male", null or any other value becomes
                // "female".
                val gender = if (leaderBoardModule.readingOrientation == "female") "male" else "female"
                leaderBoardModule.readingOrientation = gender
                bindList(leaderBoardModule, trackData, callback.onLeaderBoardClick)
            }

            // 调整性别顺序
            val userSex = AuthStore.getInstance().currentUser?.gender
            // A female user sees female on the left; any other gender, or no user, puts male on
            // the left.
            binding.femaleView.updateLayoutParams<FrameLayout.LayoutParams> { gravity = if (userSex == "female") Gravity.LEFT else Gravity.RIGHT }
            binding.maleView.updateLayoutParams<FrameLayout.LayoutParams> { gravity = if (userSex == "female") Gravity.RIGHT else Gravity.LEFT }

            binding.moreTextView.setOnClickListener {
                // Opens the full leaderboard page with the selected group's title and the current
                // orientation.
                callback.onLeaderBoardPageClick.invoke(leaderBoardModule.getSelectedGroup().info.title, leaderBoardModule.readingOrientation)
            }
        }

        // The first bind passes no fetch listener, so an uncached list stays unloaded until a tab
        // or the gender switch is clicked.
        bindList(leaderBoardModule, trackData)
    }
}
