/*
 * Shows category tabs in a ViewPager with a tab strip, a search bar, a reading-orientation button
 * and an online-friends panel. When the view is created, prepareTabs shows cached tabs if there
 * are any and then fetches fresh ones from the repository. Fetched tabs pass through updateTabs,
 * which rebuilds the pager only when the tab uuids differ. The adapter is a fragment field, so it
 * outlives the view and is reattached when the view is recreated. The selected tab and the current
 * decoration theme together decide the root background. Comparing the adapter's userUuid with
 * AuthStore, on resume and on user-changed events, triggers a refetch.
 */
package com.velvoto.crucio.ui.home_short

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.ogaclejapan.smarttablayout.a_2
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentShortHomeTabBinding
import com.velvoto.crucio.events.CrucioEvents
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.DecorationThemeManager
import com.velvoto.crucio.live.livehome.dialog.LiveHomeOnlineFriendPageDialog
import com.velvoto.crucio.recycler.adapter.HomeTabPagerAdapter
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.home.HomeViewModel
import com.velvoto.crucio.ui.home.component.HomeLiveOnlineFriendComponent
import com.velvoto.crucio.ui.index.category.IndexCategoryPageFragment
import com.velvoto.crucio.ui.search.SearchActivity
import com.velvoto.crucio.view.widget.readingorientation.ReadingOrientationSwitcherDialog
import dimens.dpToPx
import drawable.toBackgroundDrawable
import extensions.doOnApplyWindowInsets
import extensions.getDimensionPixelSize
import extensions.setAdapterWithItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import li.etc.lifecycle.collectWithLifecycle as collectIn
import li.etc.lifecycle.collectStateIn
import li.etc.lifecycle.collectWithLifecycle
import model.TabCategory
import pagehost.CategoryPageHost
import state.SharedState
import utils.DialogUtils
import utils.isDarkMode
import utils.viewBinding
import app.util2.DialogUtils
import com.velvoto.crucio.feature.home.HomeViewModel as FeatureHomeViewModel
import unnamed.doOnApplyWindowInsets
import unnamed.dpToPx
import unnamed.isDarkMode

class ShortHomeTabFragment : BaseFragment(R.layout.fragment_short_home_tab) {
    companion object {
        @JvmField
        var sharedState = SharedState()
    }
    /**
     * Scoped to the activity, so searchHintIndex and the friend state outlive this fragment's
     * view.
     */
    private val viewModel: HomeViewModel by activityViewModels()
    private val bindingDelegate = viewBinding(FragmentShortHomeTabBinding::bind)
    val binding by bindingDelegate
    private val repository = ShortHomeTabRepository()
    private val tabHolder = a_2<TabCategory>()
    /**
     * Built on first access from the main thread; its click callback opens the full friend list
     * dialog.
     */
    private val onlineFriendComponent by lazy(LazyThreadSafetyMode.NONE) { createOnlineFriendComponent() }
    /**
     * Non-null once tabs have been shown at least once; it survives view destruction and carries
     * the userUuid used to detect account changes.
     */
    private var adapter: HomeTabPagerAdapter? = null
    private var selectedCategory: TabCategory? = null

    /**
     * On each page change, records the tab and repaints the background for it.
     */
    private val internalPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            val adapter = adapter ?: return
            selectedCategory = adapter.tabs[position]
            applyBackground(DecorationThemeManager.currentTheme, selectedCategory)
        }
    }

    // Handed to the category pages as a lazy instance shared between them
    private val categoryHost: Lazy<CategoryPageHost> = lazy { CategoryPageHost() }

    /**
     * Registered before super.onCreate so that child pages restored during state restoration also
     * receive the host when they attach.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        registerFragmentListener()
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.setUpWindowInsets()
        setupListeners()
        bindOnlineFriend()
        observeFlows()
        // Runs last, so the listeners and observers above exist before any tabs arrive.
        prepareTabs()
    }

    override fun onResume() {
        super.onResume()
        reloadIfAccountChanged()
        viewModel.refresh()
    }

    private fun reloadIfAccountChanged() {
        val currentAdapter = adapter
        // A null adapter means no tabs yet, so there is nothing to compare; the first load is left
        // to prepareTabs.
        if (currentAdapter != null &&
            currentAdapter.userUuid != AuthStore.instance.currentUserUuid
        ) {
            fetchTabs()
        }
    }

    private fun fetchTabs() {
        // Tied to the view's lifecycle and cancelled with it; an error is printed and ends the
        // flow, leaving the tabs already shown in place.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchTabs()
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect { data ->
                    // Keep the current page while it still exists in the new tab list
                    val targetPosition = if (binding.viewPager.adapter == null ||
                        binding.viewPager.currentItem >= data.tabList.size
                    ) {
                        data.currentIndex
                    } else {
                        binding.viewPager.currentItem
                    }
                    updateTabs(data.tabList, targetPosition)
                }
        }
    }

    private fun updateTabs(
        tabs: List<TabCategory>,
        currentPosition: Int,
    ) {
        val existingTabs = adapter?.tabs ?: emptyList()
        // Compares the joined uuids, so order matters: [a, b] against [b, a] counts as changed and
        // rebuilds the pager.
        val sameTabs = existingTabs.joinToString { it.uuid } == tabs.joinToString { it.uuid }

        // The pager is only rebuilt when the set of tabs changed
        if (binding.viewPager.adapter == null || !sameTabs) {
            val newAdapter = HomeTabPagerAdapter("短篇", childFragmentManager, tabs)
            adapter = newAdapter
            setupPager(newAdapter, currentPosition)
            binding.tabLayout.setScrollPosition(currentPosition, 0f)
        } else {
            // When the tabs match, only the strip is refreshed, and the existing page fragments
            // stay.
            binding.tabLayout.updateTabs(tabs)
        }
    }

    private fun setupPager(adapter: HomeTabPagerAdapter, currentPosition: Int? = null) {
        // With a single tab the strip is hidden.
        binding.tabLayout.isVisible = adapter.count > 1
        // Removing first keeps repeated setups, on every rebuild or view recreation, from
        // registering the listener twice.
        binding.viewPager.removeOnPageChangeListener(internalPageChangeListener)
        binding.viewPager.addOnPageChangeListener(internalPageChangeListener)
        tabHolder.c(binding.tabLayout, binding.viewPager, adapter.tabs)
        binding.viewPager.setAdapterWithItem(adapter, currentPosition)

        // A null position counts as tab 0; getOrNull gives null for an empty list or a position
        // out of range, which leaves the theme background in use.
        selectedCategory = adapter.tabs.getOrNull(currentPosition ?: 0)
        applyBackground(DecorationThemeManager.currentTheme, selectedCategory)
    }

    private fun applyBackground(theme: DecorationThemeManager.Theme, categoryBean: TabCategory?) {
        // Dark mode always uses the fixed default color, ignoring both category and theme.
        if (isDarkMode(resources)) {
            binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.xc_default_bg))
        } else {
            val categoryBackground = categoryBean?.background
            // A category background wins over the theme's; if both are null, the root has no
            // background.
            binding.root.background = if (categoryBackground == null) {
                theme.config.backgroundColors?.toBackgroundDrawable()
            } else {
                categoryBackground.toBackgroundDrawable()
            }
        }
    }

    private fun registerFragmentListener() {
        // Every IndexCategoryPageFragment gets the same lazy host instance.
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is IndexCategoryPageFragment) {
                fragment.setCategoryPageHost(categoryHost)
            }
        }
    }

    private fun bindOnlineFriend() {
        onlineFriendComponent.bind(binding.liveOnlineFriendLayout, viewLifecycleOwner)
    }

    private fun setupListeners() {
        binding.button.setOnClickListener {
            SearchActivity.start(requireActivity())
        }
        // Starts at the stored hint index, and each flip writes back, so the rotation resumes
        // where it stopped.
        binding.searchView.setHints(repository.getTopHints(), viewModel.searchHintIndex.value)
        binding.searchView.setFlipListener { position ->
            viewModel.searchHintIndex.value = position
        }
        binding.orientationSwitcher.setOnClickListener {
            // Shown in the child manager, unlike the friend list dialog, which uses the parent
            // manager.
            DialogUtils.showDialog(
                ReadingOrientationSwitcherDialog.newInstance(),
                ReadingOrientationSwitcherDialog::class.java,
                childFragmentManager,
                false
            )
        }
    }

    private fun observeFlows() {
        // The emitted count is added to the panel's bottom margin.
        viewModel.bottomOffset.observe(viewLifecycleOwner) { count ->
            onOnlineFriendCountChanged(count)
        }

        // Collected only while RESUMED; any state other than Success clears the friend list.
        viewModel.onlineFriendState.collectWithLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        ) { state ->
            when (state) {
                is HomeViewModel.OnlineFriendState.Success -> {
                    onlineFriendComponent.showFriends(state.userList)
                }

                else -> {
                    onlineFriendComponent.showFriends(emptyList())
                }
            }
        }

        // This collector is tied to the view; an account change while the view is gone is picked
        // up by the refetch when the view returns. The adapter check keeps it from acting before
        // tabs exist.
        CrucioEvents.Global.userChangedEvent
            .collectIn(viewLifecycleOwner) {
                reloadIfAccountChanged()
            }

        // Repaints for each new theme, using the last selected category.
        DecorationThemeManager.themeFlow
            .collectStateIn(viewLifecycleOwner) { theme ->
                applyBackground(theme, selectedCategory)
            }
    }

    private fun onOnlineFriendCountChanged(count: Int?) {
        val container = binding.liveOnlineFriendLayout.root
        val lp = container.layoutParams as ViewGroup.MarginLayoutParams
        // The margin is the bottom menu size plus 20dp plus the count; for example, 150px + 60px
        // (at density 3) + 30 gives 240px.
        lp.bottomMargin = getDimensionPixelSize(
            App.context,
            R.dimen.bottom_menu_size
        ) + dpToPx(20) + count!!

        container.layoutParams = lp
    }

    /**
     * Top padding is 4dp plus the status-bar inset; because the inset ignores visibility, the
     * padding stays when the status bar is hidden.
     */
    private fun View.setUpWindowInsets() = doOnApplyWindowInsets { view, insets ->
        view.updatePadding(
            top = dpToPx(4) + insets.getInsetsIgnoringVisibility(
                WindowInsetsCompat.Type.statusBars()
            ).top
        )
    }

    private fun createOnlineFriendComponent(): HomeLiveOnlineFriendComponent {
        return HomeLiveOnlineFriendComponent {
            // Uses parentFragmentManager, so the dialog belongs to this fragment's host rather
            // than to this fragment.
            DialogUtils.showDialog(
                LiveHomeOnlineFriendPageDialog.newInstance(),
                LiveHomeOnlineFriendPageDialog::class.java,
                parentFragmentManager,
                false
            )
        }
    }

    /**
     * If the view is being recreated, the existing adapter is reattached at once and a fetch
     * follows; otherwise cached tabs are shown first, then fetched.
     */
    private fun prepareTabs() {
        val currentAdapter = adapter
        if (currentAdapter != null) {
            setupPager(currentAdapter)
            fetchTabs()
        } else {
            viewLifecycleOwner.lifecycleScope.launch {
                repository.loadCache()
                    ?.takeIf { isActive }
                    ?.let { data ->
                        updateTabs(data.tabList, data.currentIndex)
                    }
                if (isActive) {
                    fetchTabs()
                }
            }
        }
    }
}
