package com.velvoto.crucio

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.home.HomeFragment
import com.velvoto.crucio.feature.home.HomeTabFragment
import com.velvoto.crucio.feature.index2.ui.Index2CategoryPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Home's first tab opens on the entrance category (推荐); the user picks 短篇 in the strip: its page shows that
 * category's modules from the stand-in's store, each with its stories' collections, the second module coming in as
 * the page's next batch.
 */
@RunWith(RobolectricTestRunner::class)
class CategoryFeedTest {

    @Test
    fun pickingAnotherCategoryShowsItsModulesAndTheirItems() {
        System.setProperty("crucio.seconds", "5")
        val run = try {
            StartRun().also { it.start() }
        } finally {
            System.clearProperty("crucio.seconds")
        }
        val home = run.topActivity as HomeContainerActivity
        val homeFragment = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val indexTab = homeFragment.childFragmentManager.fragments.filterIsInstance<HomeTabFragment>().single()
        fun page(uuid: String): Index2CategoryPageFragment? = indexTab.childFragmentManager.fragments
            .filterIsInstance<Index2CategoryPageFragment>()
            .firstOrNull { it.arguments?.getString("bundle_uuid") == uuid && it.view != null }
        fun rows(uuid: String): List<String> = page(uuid)?.let { titles(it.binding.recyclerView) }.orEmpty()

        // The stand-in's seed (stubs/server/seed.json): the modules of a category in store order, each followed by
        // the collections of its stories.
        val recommend = listOf("热门推荐", "雾城来信", "星河便利店", "夏日回声", "新作上架")
        val short = listOf("短篇精选", "夏日回声", "短篇热读", "星河便利店", "雾城来信")

        // The pager loads the next modules when the list's last rows are bound. The start refreshes a page twice (its
        // refresh header's deferred auto refresh); rows bound while the second refresh loads ask for nothing, and the
        // same rows are not bound again. A list stopped at its first page asks for the next as a scroll to its end would.
        fun awaitRows(uuid: String, done: () -> Boolean) = repeat(100) { step ->
            if (!done()) {
                settle()
                if (step % 20 == 19) page(uuid)?.categoryViewModel?.pager?.loadNextBatch()
            }
        }

        awaitRows("cat-recommend") { rows("cat-recommend").size >= recommend.size }
        assertEquals(recommend, rows("cat-recommend").take(recommend.size))

        // The user taps 短篇 in the strip.
        var tab: View? = findText(indexTab.binding.tabLayout, "短篇")
        while (tab != null && !tab.isClickable) tab = tab.parent as? View
        tab!!.performClick()
        awaitRows("cat-short") { page("cat-short")?.isResumed == true && rows("cat-short") == short }

        assertEquals(3, indexTab.binding.viewPager.currentItem)
        assertTrue(page("cat-short")!!.isResumed)
        assertEquals(short, rows("cat-short"))
    }

    /** The title views of the page's rows (a module's title, an item's collection name), in layout order. */
    private fun titles(view: View): List<String> = when {
        view is TextView && view.id == R.id.title_view -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { titles(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    private fun settle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
