/*
 * Supplies a ViewPager with one fragment per category in list, using the category name as the tab
 * title. Subscribed categories get the subscribe fragment and the rest get the general page
 * fragment; each receives the uuid, name and module title. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
 * keeps only the visible page resumed.
 */
package com.velvoto.crucio.recycler.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import unnamed.IndexCategoryBean as IndexCategory
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.index.category.IndexCategoryPageFragment
import com.velvoto.crucio.ui.index.category.IndexCategorySubscribeFragment
import java.util.UUID

class HomeTabPagerAdapter(
    private val moduleTitle: String = "首页",
    fm: FragmentManager,
    val list: List<IndexCategory>,
    val readingOrientation: String = AuthStore.instance.readingOrientation
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Fragment {
        val indexCategory = list[position]
        return if (indexCategory.subscribed) {
            // 订阅页面
            IndexCategorySubscribeFragment.newInstance(
                categoryUuid = indexCategory.uuid,
                title = indexCategory.name,
                moduleTitle = moduleTitle
            )
        } else {
            // 其他类型页面
            IndexCategoryPageFragment.newInstance(
                categoryUuid = indexCategory.uuid,
                title = indexCategory.name,
                moduleTitle = moduleTitle
            )
        }
    }

    override fun getPageTitle(position: Int): CharSequence = list[position].name

    /**
     * FragmentPagerAdapter finds existing fragments by this id. Mixing in readingOrientation
     * therefore yields a new id, and a new fragment, when the orientation changes. The id is the
     * top 64 bits of a name-based UUID built from uuid plus orientation, so the same pair always
     * gives the same id.
     */
    override fun getItemId(position: Int): Long {
        val indexUuid = (list[position].uuid + readingOrientation)
        return UUID.nameUUIDFromBytes(indexUuid.toByteArray()).mostSignificantBits
    }
}
