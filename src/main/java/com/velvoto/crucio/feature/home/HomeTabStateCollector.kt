/*
 * Applies each emitted home tab list to the fragment's view pager and tab layout. When the ordered
 * tab uuids differ from the current adapter's, a new pager adapter is built and the page to show
 * is the entrance index. A full rebind re-registers the page listener, rebinds the tabs, sets the
 * page and updates the entrance category and background. Otherwise only the tab badges refresh.
 * Every emission ends with selectPendingCategory.
 */
package com.velvoto.crucio.feature.home

import com.velvoto.crucio.base.instances.DecorationThemeManager
import com.velvoto.crucio.ui.recyclerview.adapter.HomeTabPagerAdapter
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ViewUtils2

class HomeTabStateCollector(private val fragment: HomeTabFragment): FlowCollector<HomeTabViewModel.HomeTabData> {
    override suspend fun emit(value: HomeTabViewModel.HomeTabData) {
        fragment.run {
            var adapter = pagerAdapter
            val changeListener = pageChangeListener

            // Joined uuids compare order as well as identity, so an old list "a, b" against a new
            // list "b, a" counts as changed.
            val oldIds = adapter?.tabs.orEmpty().joinToString { it.uuid }
            val newIds = value.list.joinToString { it.uuid }
            val tabChanged = oldIds != newIds
            var targetPosition: Int? = null

            // Only a newly built adapter gets a target page; a reused adapter keeps the pager's
            // current item.
            if (adapter == null || tabChanged) {
                adapter = HomeTabPagerAdapter("首页", childFragmentManager, value.list)
                targetPosition = value.entranceIndex
            }

            // A pager with no adapter still takes the full rebind even when the tabs match.
            if (binding.viewPager.adapter != null && !tabChanged) {
                binding.tabLayout.updateTabBadges(value.list)
            } else {
                // Removing before adding keeps the listener registered once across repeated
                // rebinds.
                binding.viewPager.removeOnPageChangeListener(changeListener)
                binding.viewPager.addOnPageChangeListener(changeListener)

                pagerAdapter = adapter
                tabLoader.bind(binding.tabLayout, binding.viewPager, value.list)

                with(ViewUtils2) { binding.viewPager.setCurrentItemSafe(adapter, targetPosition) }
                binding.tabLayout.updateTabBadges(value.list)

                if (targetPosition != null) {
                    binding.tabLayout.selectPage(targetPosition)
                    tabViewModel.entranceCategory = value.list.getOrNull(targetPosition)
                    updateBackground(DecorationThemeManager.getCurrentTheme(), tabViewModel.entranceCategory)
                } else {
                    // 没有 targetPosition 时也要更新背景
                    tabViewModel.entranceCategory = adapter?.tabs?.getOrNull(binding.viewPager.currentItem)
                    updateBackground(DecorationThemeManager.getCurrentTheme(), tabViewModel.entranceCategory)
                }
            }

            selectPendingCategory()
        }
    }
}
