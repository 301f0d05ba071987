/*
 * Builds one pager page per IndexCategoryBean: checked tabs get the subscription fragment, others
 * the category page fragment, both with the tab's uuid, name and module title in their arguments.
 */
package com.velvoto.crucio.ui.recyclerview.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.velvoto.crucio.feature.index2.ui.Index2CategoryPageFragment
import com.velvoto.crucio.feature.index2.ui.Index2CategorySubscribeFragment
import unnamed.IndexCategoryBean

/**
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED; the others stop
 * at STARTED.
 */
class HomeTabPagerAdapter(
    private val moduleTitle: String = "首页",
    fm: FragmentManager,
    val tabs: List<IndexCategoryBean>,
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
        return tabs.size
    }

    override fun getItem(position: Int): Fragment {
        val tab = tabs[position]
        val isSubscribe = tab.checked
        val name = tab.name
        val uuid = tab.uuid

        return if (isSubscribe) {
            Index2CategorySubscribeFragment().apply {
                arguments = Bundle().apply {
                    putString("bundle_uuid", uuid)
                    putString("bundle_name", name)
                    // moduleTitle cannot be null, so only an empty title leaves bundle_path out.
                    if (!moduleTitle.isNullOrEmpty()) {
                        putString("bundle_path", moduleTitle)
                    }
                }
            }
        } else {
            Index2CategoryPageFragment().apply {
                arguments = Bundle().apply {
                    putString("bundle_uuid", uuid)
                    putString("bundle_name", name)
                    if (!moduleTitle.isNullOrEmpty()) {
                        putString("bundle_path", moduleTitle)
                    }
                }
            }
        }
    }

    /**
     * The pager tags fragments by this id, so hashing the uuid keeps a tab's fragment matched to
     * it when tabs move; two uuids with equal hashes would share one.
     */
    override fun getItemId(position: Int) = tabs[position].uuid.hashCode().toLong()

    override fun getPageTitle(position: Int): CharSequence = tabs[position].name
}
