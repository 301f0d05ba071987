package com.velvoto.crucio

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvoto.crucio.feature.discovery.gallery3.Discovery3Fragment
import com.velvoto.crucio.feature.discovery.gallery3.adapter.Discovery3CategoryViewHolder
import com.velvoto.crucio.feature.discovery.gallery3.adapter.Discovery3LeaderboardTabViewHolder
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.home.HomeFragment
import com.velvoto.crucio.feature.index2.domain.Index2PageDensity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.CollectionItem
import java.time.Duration

/**
 * A guest taps home's discovery tab: it shows the stand-in's gallery in a phone's columns (the store's tags, the first
 * leaderboard's collections ranked by click count); its "more" opens the leaderboard page with the same ranking.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoveryTest {

    @Test
    fun discoveryTabShowsTheGalleryAndItsMoreOpensTheRankedLeaderboard() {
        System.setProperty("crucio.seconds", "5")
        val run = try {
            StartRun().also { it.start() }
        } finally {
            System.clearProperty("crucio.seconds")
        }
        val home = run.topActivity as HomeContainerActivity
        val homeFragment = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        homeFragment.binding.tabLayout.root.findViewById<View>(R.id.navigation_discovery_button)!!.performClick()

        // The stand-in's collections (stubs/server/seed.json) by click_count, and the tags they carry in that order.
        val ranked = listOf("雾城来信", "星河便利店", "夏日回声")
        val tags = listOf("悬疑", "都市", "奇幻", "青春")
        fun holders(): List<RecyclerView.ViewHolder> {
            val fragment = homeFragment.childFragmentManager.fragments.filterIsInstance<Discovery3Fragment>().singleOrNull()
            val list = fragment?.view?.let { fragment.binding.recyclerView } ?: return emptyList()
            return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        }
        fun leaderboard(): List<String> = holders().filterIsInstance<Discovery3LeaderboardTabViewHolder>().flatMap { holder ->
            holder.adapter.currentList.filterIsInstance<CollectionItem.CollectionModel>().map { it.storyComposite.collection.name }
        }
        repeat(100) { if (holders().none { it is Discovery3CategoryViewHolder }) settle() }
        val categories = holders().filterIsInstance<Discovery3CategoryViewHolder>().single()
        repeat(50) { if (categories.childAdapter.currentList.isEmpty()) settle() }
        assertEquals(tags, categories.childAdapter.currentList.map { it.name })
        // A phone-wide window (360dp) lays the gallery out in a phone's columns: 2 for large covers, else 3.
        val gallery = homeFragment.childFragmentManager.fragments.filterIsInstance<Discovery3Fragment>().single()
        val phoneColumns = if (gallery.viewModel.stateFlow.value == Index2PageDensity.Large) 2 else 3
        assertEquals(phoneColumns, (gallery.binding.recyclerView.layoutManager as StaggeredGridLayoutManager).spanCount)
        // The leaderboard row comes next: the user scrolls down to it.
        val list = homeFragment.childFragmentManager.fragments.filterIsInstance<Discovery3Fragment>().single().binding.recyclerView
        repeat(10) { if (holders().none { it is Discovery3LeaderboardTabViewHolder }) { list.scrollBy(0, list.height / 2); settle() } }
        repeat(100) { if (leaderboard().isEmpty()) settle() }
        assertEquals(ranked, leaderboard())

        // "More" opens the leaderboard page: its first group's board lists the same ranking.
        holders().filterIsInstance<Discovery3LeaderboardTabViewHolder>().single().binding.moreView.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication())
        val intent = generateSequence { started.nextStartedActivity }.lastOrNull()
        assertNotNull(intent)
        @Suppress("UNCHECKED_CAST")
        val page = Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent)
            .setup().get() as FragmentActivity
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<LeaderBoardPageFragment>().single()
        val rankList = fragment.binding.contentLayout.rankOrientation
        repeat(100) { if (titles(rankList).isEmpty()) settle() }
        // Its rows, read as the user scrolls through the list.
        val rows = LinkedHashSet<String>()
        repeat(10) {
            rows += titles(rankList)
            rankList.scrollBy(0, rankList.height / 2)
            settle()
        }
        assertEquals(ranked, rows.toList())
    }

    /** The texts of the list's rows' title views, in the order the list lays them out. */
    private fun titles(view: View): List<String> = when {
        view is TextView && view.id == R.id.title_view -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { titles(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun settle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
