package com.velvoto.crucio

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.feature.storylist.readlog.ReadLogPageFragment
import li.etc.paging.pageloader3.adapter.LoadStateAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server
import unnamed.LoadState3

/**
 * The paging loaders (li.etc.paging.pageloader3) on the read log page: a failed first page shows the error view, whose
 * tap loads again; the end of the list loads the next page by its cursor (a failed one shows the footer's error row,
 * whose tap retries); a cleared read log shows the empty view.
 */
@RunWith(RobolectricTestRunner::class)
class PagingStatesTest {

    private val readLog = "GET /v6/profile/read_log"

    @Test
    fun theReadLogPagesOnAtItsEndAndShowsItsErrorAndEmptyStates() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        // u1 has read 22 more collections (翻页合集01..22, read after the seed's), 25 in all: more than one page (20).
        addReads("u1", 22)
        run.logIn("13800000001")
        val me = home.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<ProfileMeFragment>().single()

        // The first page fails: the page shows its error view, no rows; a tap on it loads the page again. (The Me
        // page's own read log row asks with count=10: the switch fails only the page's request.)
        Server.store().failNext = readLog
        val row = me.binding.selfReadLogLayout.root
        for (step in 1..40) if (!row.isShown) run.proceed(0.25)
        row.performClick()
        var page: ReadLogPageFragment? = null
        for (step in 1..40) {
            run.proceed(0.25)
            page = readLogPage(run)
            if (page?.view?.findViewById<View>(R.id.error_view_inflated)?.isShown == true) break
        }
        val errorView = page?.view?.findViewById<View>(R.id.error_view_inflated)
        assertTrue("the read log page's error view is not shown", errorView?.isShown == true)
        assertNull("the stand-in did not answer the failure", Server.store().failNext)
        page!!
        assertEquals(0, page.getAdapter().itemCount)

        // The first page (20) comes; the end of the list asks for the next one by its cursor, which fails: the
        // footer turns into its error row, and a tap on it asks for that page again.
        Server.store().failNext = "$readLog?cursor=20"
        errorView!!.performClick()
        val list = page.binding.recyclerView
        for (step in 1..40) if (page.getAdapter().itemCount < 20) run.proceed(0.25)
        // The page ends its load 300 ms after the rows show (until then it asks for no other page); then the user
        // scrolls to the end of the list (its footer row).
        // (Its last row first: the page asks for the next one when a scroll shows one of its rows near the end.)
        run.proceed(1.0)
        list.scrollToPosition(list.adapter!!.itemCount - 2)
        run.proceed(0.5)
        list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
        var footer: RecyclerView.ViewHolder? = null
        for (step in 1..40) {
            run.proceed(0.25)
            footer = footerRow(list)
            if (footer != null) break
        }
        assertEquals((22 downTo 3).map { "翻页合集%02d".format(it) }, names(page))
        assertTrue("the error view stays", !errorView.isShown)
        assertNull("the end of the list asked for no next page", Server.store().failNext)
        assertTrue("no error row at the end of the list", footer != null)
        footer!!.itemView.performClick()
        for (step in 1..40) if (page.getAdapter().itemCount < 25) run.proceed(0.25)
        assertEquals(
            (22 downTo 1).map { "翻页合集%02d".format(it) } + listOf("星河便利店", "雾城来信", "夏日回声"),
            names(page)
        )
        // The last page: no footer row after the 25 rows.
        for (step in 1..20) if (list.adapter!!.itemCount > 25) run.proceed(0.25)
        assertEquals(25, list.adapter!!.itemCount)

        // Clearing the read log (edit, then delete all) reloads the page: empty, it shows the empty view.
        page.binding.editorView.performClick()
        run.proceed(0.5)
        page.binding.deleteAllView.performClick()
        for (step in 1..40) {
            run.proceed(0.25)
            if (page.view?.findViewById<View>(R.id.empty_view_inflated)?.isShown == true) break
        }
        assertTrue("the empty view is not shown", page.view?.findViewById<View>(R.id.empty_view_inflated)?.isShown == true)
        assertEquals(0, page.getAdapter().itemCount)
        assertEquals(0, readIndex("u1")?.size() ?: 0)
    }

    private fun readLogPage(run: StartRun): ReadLogPageFragment? =
        (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<ReadLogPageFragment>()?.singleOrNull()

    private fun names(page: ReadLogPageFragment): List<String> = page.getAdapter().items.map { it.collection.name }

    /** The list's footer row when it shows the load-state adapter's error. */
    private fun footerRow(list: RecyclerView): RecyclerView.ViewHolder? =
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.firstOrNull {
            (it.bindingAdapter as? LoadStateAdapter<*>)?.loadState is LoadState3.LoadStateError
        }

    /** Puts [count] collections (one story each) into the stand-in's store, read by [user] after the seed's reads. */
    @Suppress("UNCHECKED_CAST")
    private fun addReads(user: String, count: Int) {
        val store = Server.store()
        fun <T> field(name: String) = store.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(store) as T
        val seed = field<JsonObject>("seed")
        val collections = field<MutableMap<String, JsonObject>>("collections")
        val stories = field<MutableMap<String, JsonObject>>("stories")
        synchronized(store) {
            val reads = seed.getAsJsonObject("read_logs").getAsJsonObject(user)
            for (i in 1..count) {
                val n = "%02d".format(i)
                collections["c-page$n"] = collections.getValue("c1").deepCopy().apply {
                    addProperty("uuid", "c-page$n")
                    addProperty("name", "翻页合集$n")
                    addProperty("story_count", 1)
                }
                stories["s-page$n"] = stories.getValue("s1").deepCopy().apply {
                    addProperty("uuid", "s-page$n")
                    addProperty("collection_uuid", "c-page$n")
                }
                reads.addProperty("s-page$n", 1)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun readIndex(user: String): JsonObject? {
        val store = Server.store()
        val private = store.javaClass.getDeclaredField("private_").apply { isAccessible = true }.get(store) as Map<String, JsonObject>
        return synchronized(store) { private[user]?.getAsJsonObject("read_index") }
    }
}
