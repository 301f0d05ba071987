package com.velvoto.crucio.feature.decoration.store

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import li.etc.widget.SmartTabLayout3
import unnamed.DecorationGroupBean

/**
 * One page per decoration group of a store tab, titled with the group name; each page gets the
 * group uuid as "bundle_uuid", the argument the store page fragments read.
 */
class DecorationGroupPagerAdapter(
    fm: FragmentManager,
    private val groups: List<DecorationGroupBean>,
    private val createPage: () -> Fragment
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = createPage().apply {
        arguments = Bundle().apply { putString("bundle_uuid", groups[position].uuid) }
    }

    override fun getCount(): Int = groups.size

    override fun getPageTitle(position: Int): CharSequence = groups[position].name
}

/**
 * Shows [groups] as pages of [viewPager] with their names as tabs: a tab click turns to its page,
 * and paging moves the tab indicator and selection along.
 */
fun bindGroupPages(
    fm: FragmentManager,
    tabLayout: SmartTabLayout3,
    viewPager: ViewPager,
    groups: List<DecorationGroupBean>,
    createPage: () -> Fragment
) {
    viewPager.adapter = DecorationGroupPagerAdapter(fm, groups, createPage)
    tabLayout.setupData(groups.map { it.name })
    tabLayout.setOnTabClickListener { position -> viewPager.currentItem = position }
    viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            tabLayout.scrollToPage(position, positionOffset)
        }

        override fun onPageSelected(position: Int) {
            tabLayout.setPageSelected(position)
        }
    })
}
