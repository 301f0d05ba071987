package com.velvoto.crucio

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.feature.pick.collection.PickCollectionDetailFragment
import com.velvoto.crucio.feature.story3.detail.Story3DetailFragment
import com.velvoto.crucio.feature.story3.detail.about.Story3DetailAboutFragment
import com.velvoto.crucio.feature.story3.reader.Story3Activity
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The reader's collection detail (more button, About tab) shows the collection's picks row; tapping it opens the pick
 * collection page: the collection's name, its fans ranked by the fans value they gave and how many fans it has, as the
 * stand-in's store holds them (stubs/server/seed.json, collection_fans_values).
 */
@RunWith(RobolectricTestRunner::class)
class PickCollectionTest {

    @Test
    fun theReadersPickRowOpensTheCollectionsFansRanking() {
        val props = mapOf("crucio.seconds" to "14", "crucio.link" to "crucio://collection/c1", "crucio.linkAt" to "4")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val reader = run.topActivity as Story3Activity
        val fragment = reader.supportFragmentManager.fragments.filterIsInstance<Story3ReaderFragment>().single()
        fragment.binding.toolbarLayout.moreView.performClick()
        run.proceed(3.0)
        val detail = fragment.childFragmentManager.fragments.filterIsInstance<Story3DetailFragment>().single()
        val about = nested(detail.childFragmentManager.fragments).filterIsInstance<Story3DetailAboutFragment>().single()

        // c1 has fans in the store, so the About tab shows its picks row.
        val picks = about.requireView().findViewById<View>(R.id.pick_collection_layout)!!
        assertTrue(picks.isShown)
        picks.findViewById<View>(R.id.pay_collection_view)!!.performClick()
        for (step in 1..40) if (run.topActivity === reader) run.proceed(0.25)
        val top = run.topActivity as FragmentActivity
        val page = nested(top.supportFragmentManager.fragments).filterIsInstance<PickCollectionDetailFragment>().single()
        fun shown() = texts(page.requireView())
        for (step in 1..40) if (shown()["value_view"].isNullOrEmpty()) run.proceed(0.25)
        val shown = shown()

        // c1's fans: 白露 1200 + 300, 青山 860, 林小舟 120, highest first; three fans in all (the weekly page, shown first).
        assertEquals(listOf("雾城来信"), shown["collection_name_view"])
        assertEquals(listOf("白露", "青山", "林小舟"), texts(page.binding.viewPager)["name_view"]?.takeLast(3))
        assertEquals(listOf("1500", "860", "120"), shown["value_view"])
        assertTrue(shown.toString(), shown["total_user_view"].orEmpty().first().endsWith(" 3"))
    }

    private fun nested(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + nested(it.childFragmentManager.fragments) }

    /** The shown text views under [root] by their id name, in layout order. */
    private fun texts(root: View): Map<String, List<String>> {
        val found = mutableListOf<Pair<String, String>>()
        fun walk(view: View) {
            if (view is TextView && view.isShown && view.id != View.NO_ID) {
                found += view.resources.getResourceEntryName(view.id) to view.text.toString()
            }
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(root)
        return found.groupBy({ it.first }, { it.second })
    }
}
