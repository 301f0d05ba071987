/*
 * Turns the fetched category list into ViewPager pages, one fragment per entry. "internal_moment"
 * entries become a moment feed with fixed arguments, and every other entry becomes a character
 * index page that receives the whole category serialized as JSON.
 */
package com.velvoto.crucio.feature.ai.home

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.velvoto.crucio.feature.ai.home.page.AiCharacterIndexPageFragment
import com.velvoto.crucio.feature.ai.moment.AiMoment2Fragment
import kotlinx.serialization.encodeToString
import unnamed.AiIndexCategoryBean
import unnamed.JsonHolder

/**
 * With this behavior only the current page reaches RESUMED, and the other pages stop at STARTED.
 */
internal class AiHomeTabPagerAdapter(fm: FragmentManager, val tabs: List<AiIndexCategoryBean>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return tabs.size
    }

    @Suppress("DEPRECATION")
    override fun getItem(position: Int): Fragment {
        val tab = tabs[position]

        if (tab.type == "internal_moment") {
            return AiMoment2Fragment().apply {
                arguments = bundleOf(
                    "bundle_type" to 1,
                    "bundle_tag" to ""
                )
            }
        }

        @Suppress("DEPRECATION")
        return AiCharacterIndexPageFragment().apply {
            arguments = bundleOf("bundle_json" to JsonHolder.json.encodeToString(tab))
        }
    }

    override fun getItemId(position: Int): Long {
        val tab = tabs[position]
        // FragmentPagerAdapter builds fragment tags from this id, so two tabs with equal type and
        // value, for example type "a" with value "1", share the id of "a1".hashCode() and map to
        // one fragment.
        return "${tab.type}${tab.value}".hashCode().toLong()
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabs[position].title
    }
}
