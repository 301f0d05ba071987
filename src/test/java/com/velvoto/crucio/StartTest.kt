package com.velvoto.crucio

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velvoto.crucio.feature.ai.home.AiHomeTabFragment
import com.velvoto.crucio.feature.appupdate.AppMarketUpdateDialog
import com.velvoto.crucio.feature.discovery.gallery3.Discovery3Fragment
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.home.HomeFragment
import com.velvoto.crucio.feature.home.HomeTabFragment
import com.velvoto.crucio.feature.notify.NotifyTabFragment
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start: the launcher, the privacy screen agreed, then home with its five tabs, filled from the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launchReachesHomeWithItsFiveTabsAndTheFirstTabShowsTheServersCategories() {
        System.setProperty("crucio.seconds", "6")
        val run = try {
            StartRun().also { it.start() }
        } finally {
            System.clearProperty("crucio.seconds")
        }
        val home = run.topActivity as HomeContainerActivity
        val homeFragment = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // The stand-in's constants ask for no newer version: home shows no update.
        assertNull(home.supportFragmentManager.findFragmentByTag(AppMarketUpdateDialog::class.java.name))

        // The five tabs that BoundActionFunction case 21 puts on the navigation bar.
        val host = homeFragment.binding.tabLayout.root
        val tabs = listOf(
            R.id.navigation_index_button to HomeTabFragment::class.java,
            R.id.navigation_live_button to AiHomeTabFragment::class.java,
            R.id.navigation_discovery_button to Discovery3Fragment::class.java,
            R.id.navigation_notify_button to NotifyTabFragment::class.java,
            R.id.navigation_self_button to ProfileMeFragment::class.java,
        )
        for ((id, fragmentClass) in tabs) {
            assertNotNull(fragmentClass.name, host.findTab("tab_host:${fragmentClass.name}:$id"))
        }

        // The first tab is shown, and its strip holds the categories that the stand-in's seed gives, in its order.
        val indexTab = homeFragment.childFragmentManager.fragments.filterIsInstance<HomeTabFragment>().single()
        assertTrue(indexTab.isResumed)
        assertEquals(listOf("追番", "推荐", "日更", "短篇"), texts(indexTab.binding.tabLayout))
        // Its page shows the modules the stand-in answers: the first one's title is in the seed alone.
        assertTrue(texts(home.window.decorView).contains("热门推荐"))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
