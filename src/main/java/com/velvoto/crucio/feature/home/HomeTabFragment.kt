/*
 * Hosts the home screen's tab pager with its search bar and channel switcher, and paints the root
 * background from dark mode, the current decoration theme and the selected category. onViewCreated
 * wires the click and flip listeners, then collects theme, deep-link, op-slot and tab flows for as
 * long as the view lives. When a page is selected, its category is stored in the tab view model
 * and the background is redrawn. A deep link waiting in the companion's deeplinkUri is applied at
 * most once by selectPendingCategory, which moves the pager to the matching tab.
 */
package com.velvoto.crucio.feature.home

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.DecorationThemeManager
import com.velvoto.crucio.databinding.FragmentHomeTabBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.ui.recyclerview.adapter.HomeTabPagerAdapter
import com.velvoto.theme.R.color
import kotlinx.coroutines.flow.filterNotNull
import app.lifecycle.collectWithLifecycle
import unnamed.ActivityResultHandler
import unnamed.DimenUtils
import unnamed.HomeRefreshCollector
import unnamed.HomeTabClickListener
import unnamed.HomeThemeCollector2
import unnamed.IndexCategoryBean
import unnamed.InsetsCallback
import unnamed.LifecycleHelper
import unnamed.ListenerDispatcher
import unnamed.TabItemCollector
import unnamed.setInsetsListener
import app.util2.viewBinding

class HomeTabFragment : BaseFragment(R.layout.fragment_home_tab) {
    var pagerAdapter: HomeTabPagerAdapter? = null
    /**
     * Scoped to this fragment, whereas homeViewModel below is shared through the activity.
     */
    val tabViewModel: HomeTabViewModel by viewModels(ownerProducer = { this })
    val binding: FragmentHomeTabBinding by viewBinding(FragmentHomeTabBinding::bind)
    val tabLoader = LifecycleHelper()
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 13))
    private val listenerDispatcher = ListenerDispatcher(this, 1)
    val opSlotClickHandler = OpSlotClickHandler(this)

    val homeViewModel: HomeViewModel by activityViewModels()

    val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            (binding.viewPager.adapter as? HomeTabPagerAdapter)?.let { adapter ->
                val tabCategory = adapter.tabs[position]
                // 记录当前选中的分类
                tabViewModel.entranceCategory = tabCategory

                // 更新背景
                updateBackground(DecorationThemeManager.getCurrentTheme(), tabCategory)
            }
        }
    }

    fun getViewBinding(): FragmentHomeTabBinding = binding

    fun selectPendingCategory() {
        val uri = deeplinkUri
        // Cleared before use so a deep link is applied at most once.
        deeplinkUri = null
        uri?.let {
            val partId = uri.getQueryParameter("selected_category_uuid")
            (binding.viewPager.adapter as? HomeTabPagerAdapter)?.let { adapter ->
                val index = adapter.tabs.indexOfFirst { it.uuid == partId }
                // indexOfFirst gives -1 when no tab has that uuid, so the current page stays.
                if (index >= 0) {
                    binding.viewPager.currentItem = index
                }
            }
        }
    }

    fun updateBackground(theme: DecorationThemeManager.Theme, category: IndexCategoryBean?) {
        // Dark mode ignores both theme and category and uses a flat night color.
        if (DimenUtils.isDarkMode(resources)) {
            binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, color.neutral1_night))
        } else {
            // A category's own gradient wins over the theme's. If both are null, the background
            // becomes null.
            val pair = if (category?.pair == null) {
                theme.config.getWindowGradientData()
            } else {
                // Assumes pair holds the IntArray and FloatArray that createShaderDrawable takes.
                @Suppress("UNCHECKED_CAST")
                (category.pair as Pair<IntArray, FloatArray>?)
            }
            binding.root.background = pair?.let { DimenUtils.createShaderDrawable(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // insets
        binding.root.setInsetsListener(InsetsCallback(6))

        // 搜索
        binding.searchView.setOnClickListener(HomeTabClickListener(this, 0))
        // 搜索占位词
        binding.searchFlipView.setData(homeViewModel.currentPosition, homeViewModel.searchHints)
        binding.searchFlipView.setFlipListener(ListenerDispatcher(this, 0))

        // 频道筛选
        binding.genderSwitcher.setOnClickListener(HomeTabClickListener(this, 1))

        // Tied to viewLifecycleOwner, so collection stops when the view is destroyed and starts
        // again when it is recreated.
        DecorationThemeManager.currentTheme.collectWithLifecycle(viewLifecycleOwner, HomeThemeCollector2(this))
        homeViewModel.deeplinkPathEvents.collectWithLifecycle(viewLifecycleOwner, HomeRefreshCollector(this))
        tabViewModel.opSlotState.collectWithLifecycle(viewLifecycleOwner, TabItemCollector(this))
        // Null tab states are skipped until the first list arrives.
        tabViewModel.tabsState.filterNotNull().collectWithLifecycle(viewLifecycleOwner, HomeTabStateCollector(this))

        // Tabs are requested on every view creation, for example when the fragment comes back from
        // the back stack.
        tabViewModel.fetchTabs()

        // opSlotState lives in the fragment-scoped view model and outlasts the view, so op slots
        // are fetched only while it is still null.
        if (tabViewModel.opSlotState.value == null) {
            // 只请求一次的接口
            tabViewModel.fetchOpSlots()
        }
    }

    companion object {
        /**
         * Holds a pending deep link for selectPendingCategory. Being in the companion, it outlives
         * any one fragment instance.
         */
        var deeplinkUri: Uri? = null
    }
}
