/*
 * Applies each emitted tab list to the fragment's pager and ignores empty lists. A new adapter is
 * built only when none exists or the tabs differ from the current adapter's. On a rebuild, it
 * re-registers the page listener, binds the tab layout and moves to the page after the internal
 * moment tab.
 */
package com.velvoto.crucio.feature.ai.home

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiIndexCategoryBean
import unnamed.ViewUtils2

class AiHomeTabCollector(private val fragment: AiHomeTabFragment) : FlowCollector<List<AiIndexCategoryBean>> {

    override suspend fun emit(value: List<AiIndexCategoryBean>) {
        if (value.isEmpty()) {
            return
        }
        var adapter = fragment.pagerAdapter
        var needResetCurrentItem: Int? = null
        val isTabChanged = (adapter?.tabs ?: emptyList()) != value
        if (adapter == null || isTabChanged) {
            adapter = AiHomeTabPagerAdapter(fragment.childFragmentManager, value)
            // If the internal moment tab is at index 0, this gives page 1. If that tab is absent,
            // indexOfFirst gives -1, so this becomes page 0.
            needResetCurrentItem = value.indexOfFirst { it.type == "internal_moment" }.plus(1)
        }

        if (fragment.binding.viewPager.adapter == null || isTabChanged) {
            // Removing the listener before adding it keeps it from being registered twice across
            // rebuilds.
            fragment.binding.viewPager.removeOnPageChangeListener(fragment.pageChangeListener)
            fragment.binding.viewPager.addOnPageChangeListener(fragment.pageChangeListener)
            fragment.pagerAdapter = adapter

            fragment.lifecycleHelper.bind(fragment.binding.tabLayout, fragment.binding.viewPager, value)
            with(ViewUtils2) { fragment.binding.viewPager.setCurrentItemSafe(adapter, needResetCurrentItem) }
            needResetCurrentItem?.let {
                fragment.binding.tabLayout.selectPage(it)
            }
        }
    }
}
