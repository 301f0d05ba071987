/*
 * Adds two module rows to Index2Adapter: a category grid and a tabbed leaderboard. getItemViewType
 * maps these rows to their layout ids, onCreateViewHolder uses the same ids to build the matching
 * holders, and bindItem dispatches on holder type, returning every other row to the parent
 * adapter. Both bind paths pick a layout from the window width on every bind. The leaderboard
 * reads its pages from the row's slots and asks the callback to load a missing one, so that state
 * lives in the row rather than in this adapter.
 */
package com.velvoto.crucio.feature.discovery.gallery3.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.window.core.layout.WindowSizeClass
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.index2.adapter.Index2Adapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import unnamed.ActionRunnable
import unnamed.ClickActionListener
import unnamed.CollectionItem
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.Discovery3CategoryRow
import unnamed.Discovery3LeaderboardTabRow
import unnamed.LeaderboardCallback
import unnamed.LeaderboardClickListener
import unnamed.ModuleRow
import unnamed.MultiActionFunction
import unnamed.ParamsBuilder
import unnamed.RecyclerViewScrollUtils
import unnamed.TabClickListener

class Discovery3IndexAdapter(val callback: LeaderboardCallback) : Index2Adapter(callback) {

    /**
     * A holder of one of the two types is never passed to super; if its row is of another type,
     * the holder is left unbound.
     */
    override fun bindItem(ox: ModuleRow, holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (holder is Discovery3CategoryViewHolder) {
            if (ox is Discovery3CategoryRow) {
                bindDiscovery3Category(holder, ox)
            }
        } else if (holder is Discovery3LeaderboardTabViewHolder) {
            if (ox is Discovery3LeaderboardTabRow) {
                bindLeaderboardTab(holder, ox, callback)
            }
        } else {
            super.bindItem(ox, holder, position, payloads)
        }
    }

    private fun bindDiscovery3Category(holder: Discovery3CategoryViewHolder, row: Discovery3CategoryRow) {
        val categories = row.categories
        val childAdapter = holder.childAdapter
        val binding = holder.binding
        val context = binding.root.context
        // The width is compared in dp, pixel width over density: 1800 px at density 3.0 is 600 dp.
        val windowMetrics = DimenUtils.getWindowMetrics(context, context)
        val density = binding.root.resources.displayMetrics.density
        // Wide windows show six columns, compact ones four
        val spanCount = if (DimenUtils.isWidthAtLeast(
                windowMetrics.height, density, WindowSizeClass.BREAKPOINTS_V1, windowMetrics.width / density, 600
            )
        ) 6 else 4
        val gridLayoutManager = binding.recyclerView.layoutManager as? GridLayoutManager
        // Only a real change of span count resets the grid, so ordinary rebinds keep the existing
        // cells; a manager that is not a GridLayoutManager is left alone.
        if (gridLayoutManager != null && gridLayoutManager.spanCount != spanCount) {
            gridLayoutManager.spanCount = spanCount
            RecyclerViewScrollUtils.refreshItems(childAdapter)
        }
        // The listener and the list are set on every bind because a recycled holder may carry
        // another row's values.
        childAdapter.clickListener = MultiActionFunction(holder, 12)
        // ListAdapter diffs this list against the current one and updates only the cells that
        // changed.
        childAdapter.submitList(categories)
        // The more button is handed the full category list of this row.
        binding.moreView.setOnClickListener(ClickActionListener(callback, categories, 28))
    }

    private fun bindLeaderboardTab(
        holder: Discovery3LeaderboardTabViewHolder,
        row: Discovery3LeaderboardTabRow,
        callback: LeaderboardCallback
    ) {
        // The gender shown comes from the row; the stored account orientation below only decides
        // which side each option sits on.
        val gender = row.readingOrientation
        val selectedIndex = row.currentIndex
        val tabs = row.groups
        val params = ParamsBuilder(moduleInfo, "\u6392\u884c\u699c")
        val binding = holder.binding
        val femaleView = binding.femaleView
        val maleView = binding.maleView
        val toggleLayout = binding.toggleLayout
        val recyclerView = binding.recyclerView
        val tabLayout = binding.tabLayout
        val context = binding.root.context
        val windowMetrics = DimenUtils.getWindowMetrics(context, context)
        val root = binding.root
        val density = root.resources.displayMetrics.density

        // Wide windows list the ranking horizontally, compact ones in a three-column grid
        if (DimenUtils.isWidthAtLeast(
                windowMetrics.height, density, WindowSizeClass.BREAKPOINTS_V1, windowMetrics.width / density, 600
            )
        ) {
            // The manager is replaced only when it is of the other kind, so binds at an unchanged
            // width keep the current layout.
            if (recyclerView.layoutManager is GridLayoutManager) {
                recyclerView.layoutManager = LinearLayoutManagerFixed(root.context, RecyclerView.HORIZONTAL, false)
                recyclerView.adapter?.let { RecyclerViewScrollUtils.refreshItems(it) }
            }
        } else if (recyclerView.layoutManager !is GridLayoutManager) {
            recyclerView.layoutManager = GridLayoutManagerFixed(root.context, 3)
            recyclerView.adapter?.let { RecyclerViewScrollUtils.refreshItems(it) }
        }

        // An empty group list hides the tab strip and stops here, before tabs[selectedIndex] is
        // read below.
        if (tabs.isEmpty()) {
            tabLayout.visibility = View.GONE
            return
        }
        tabLayout.visibility = View.VISIBLE
        tabLayout.setupData(tabs.map { it.group.title })
        // Listeners are attached again on each bind with the current row, so a recycled holder
        // does not report an older row.
        tabLayout.setOnTabClickListener(TabClickListener(holder, callback, row))
        toggleLayout.setOnClickListener(LeaderboardClickListener(callback, row, 0))

        // The user's preferred gender sits on the left of the switch
        val preferredGender = AuthStore.getInstance().orientation
        // These casts require both options to sit inside a FrameLayout; the params are assigned
        // back so the new gravity takes effect.
        val femaleParams = femaleView.layoutParams as FrameLayout.LayoutParams
        femaleParams.gravity = if (preferredGender == "female") Gravity.LEFT else Gravity.RIGHT
        femaleView.layoutParams = femaleParams
        val maleParams = maleView.layoutParams as FrameLayout.LayoutParams
        maleParams.gravity = if (preferredGender == "female") Gravity.RIGHT else Gravity.LEFT
        maleView.layoutParams = maleParams

        binding.moreView.setOnClickListener(LeaderboardClickListener(callback, row, 1))
        val leaderboardAdapter = holder.adapter
        val loadingView = binding.loadingView
        // selectedIndex must lie in 0 until tabs.size, or tabs[selectedIndex] throws.
        tabLayout.selectPage(selectedIndex)
        val tab = tabs[selectedIndex]
        val section = tabs[selectedIndex].findLeaderBoard(gender)

        // The gender toggle is shown only for groups that apply gender.
        if (tab.applyGender) {
            toggleLayout.visibility = View.VISIBLE
            val transition = AutoTransition()
            transition.setDuration(200L)
            // The transition is started before the indicator's params change, so the move animates
            // over 200 ms.
            TransitionManager.beginDelayedTransition(binding.rootView, transition)
            val indicatorView = binding.indicatorView
            val indicatorParams = indicatorView.layoutParams as FrameLayout.LayoutParams
            // The indicator copies the gravity just given to the selected option, so this must run
            // after the sides are set above: with preferred "female" and a row gender of "male",
            // the male option is on the right and the indicator moves there.
            val selectedParams = if (gender == "female") {
                femaleView.layoutParams as FrameLayout.LayoutParams
            } else {
                maleView.layoutParams as FrameLayout.LayoutParams
            }
            indicatorParams.gravity = selectedParams.gravity
            indicatorView.layoutParams = indicatorParams
            // A gender that is neither value leaves both options unselected.
            femaleView.isSelected = gender == "female"
            maleView.isSelected = gender == "male"
        } else {
            toggleLayout.visibility = View.GONE
        }

        // Pages are keyed by section uuid and take three paths: items present, still loading, or
        // missing or without items.
        val page = row.slots[section.uuid]
        val items = page?.items
        if (items != null) {
            loadingView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            // A group titled "Hot" with orientation "male" gives "Hot_male".
            val trackKey = tab.group.title + "_" + section.orientation
            leaderboardAdapter.clickListener = ParamsBuilder(params, trackKey)
            val trackValue = params.sessionUuid
            // The session uuid is copied only when it is non-empty.
            if (!trackValue.isNullOrEmpty()) {
                leaderboardAdapter.clickListener.putSessionUuid(trackValue)
            }
            // Always show six cells, padding with empty ones
            val list = items.take(6).toMutableList()
            // Four items give two Empty cells; nine items are cut to six and give none.
            val emptyCount = 6 - list.size
            repeat(emptyCount) {
                list.add(CollectionItem.Empty)
            }
            // toList passes a copy, so the mutable list built here is not shared with the adapter.
            leaderboardAdapter.submitList(list.toList(), ActionRunnable(leaderboardAdapter, 28))
            return
        }
        // While loading, only the spinner is shown and the list's visibility is left as it was.
        if (page != null && page.loading) {
            loadingView.visibility = View.VISIBLE
            return
        }
        loadingView.visibility = View.GONE
        recyclerView.visibility = View.GONE
        // A failed page is not requested again from here; a missing page, or one that is neither
        // loading nor failed, triggers a load.
        if (page == null || !page.failed) {
            callback.loadLeaderboard(section.uuid)
        }
    }

    /**
     * The layout resource id doubles as the view type, which onCreateViewHolder matches on.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Discovery3CategoryRow -> {
                R.layout.item_discovery3_category_parent
            }
            is Discovery3LeaderboardTabRow -> {
                R.layout.item_discovery3_leaderboard_tab
            }
            else -> {
                super.getItemViewType(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType == R.layout.item_discovery3_category_parent) {
        Discovery3CategoryViewHolder.create(parent)
    } else if (viewType == R.layout.item_discovery3_leaderboard_tab) {
        Discovery3LeaderboardTabViewHolder.create(LayoutInflater.from(parent.context), parent)
    } else {
        super.onCreateViewHolder(parent, viewType)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val lp = holder.itemView.layoutParams

        // Full span applies only under a staggered grid; with other layout managers both rows keep
        // their params unchanged.
        if (lp is StaggeredGridLayoutManager.LayoutParams && (holder is Discovery3CategoryViewHolder || holder is Discovery3LeaderboardTabViewHolder)) {
            lp.isFullSpan = true
        }
    }
}
