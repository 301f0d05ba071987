package com.velvoto.crucio

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.feature.profile.moment.SelfMoment2Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server
import unnamed.FragmentContainerActivity

/**
 * Logged in, the Me tab's moments page opens the moment editor; a text moment posted there is stored by the stand-in as
 * u1's newest moment and the moments page lists it first, above u1's earlier moment (stubs/server/seed.json, moments).
 */
@RunWith(RobolectricTestRunner::class)
class MomentPublishTest {

    @Test
    fun aTextMomentPostedFromTheMomentsPageIsStoredAndListedFirst() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")
        val me = home.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<ProfileMeFragment>().single()

        // The Me tab's moments entrance: u1's moments page, with u1's seeded moment m2.
        val entrance = me.requireView().findViewById<View>(R.id.self_moment_layout)!!
        for (step in 1..40) if (!entrance.isShown) run.proceed(0.25)
        entrance.performClick()
        for (step in 1..40) if (run.topActivity !is FragmentContainerActivity) run.proceed(0.25)
        val page = (run.topActivity as FragmentContainerActivity).supportFragmentManager.fragments
            .filterIsInstance<SelfMoment2Fragment>().single()
        fun rows() = (0 until page.pageAdapter.itemCount).map { page.pageAdapter.requireItem(it).model.moment.text }
        fun shown() = texts(page.binding.recyclerView)["expandable_text"].orEmpty()
        for (step in 1..40) if (shown().isEmpty()) run.proceed(0.25)
        val earlier = "新故事《星河便利店》开张了，欢迎来坐坐。"
        assertEquals(listOf(earlier), rows())
        assertEquals(listOf(earlier), shown())
        // With the list loaded, the page's loading view is gone.
        fun loading() = page.binding.emptyView.findViewById<View>(R.id.loading_view_inflated)?.isShown == true
        for (step in 1..8) if (loading()) run.proceed(0.25)
        assertFalse("the loading view still shows", loading())

        // Its publish button opens the editor; u1 writes and posts.
        page.binding.newMomentView.performClick()
        for (step in 1..40) if (run.topActivity !is MomentEditor2Activity) run.proceed(0.25)
        val editor = run.topActivity as MomentEditor2Activity
        run.proceed(0.5)
        // Blanks alone are no content (the editor trims them): done stays disabled.
        editor.binding.editorView.setText("  \n ")
        assertFalse(editor.binding.doneView.isEnabled)
        val text = "周末去雾城取景，有人同行吗？"
        editor.binding.editorView.setText(text)
        assertTrue(editor.binding.doneView.isEnabled)
        editor.binding.doneView.performClick()
        // A second tap while the first post is still under way posts nothing more.
        editor.binding.doneView.performClick()
        for (step in 1..40) if (!editor.isFinishing) run.proceed(0.25)
        assertTrue("the editor is still open", editor.isFinishing)

        // The stand-in holds it as u1's moment with that text, and the page lists it first.
        val stored = moments().values.filter { it.get("author_uuid").asString == "u1" && it.get("text")?.asString == text }
        assertEquals(1, stored.size)
        for (step in 1..40) if (rows().size < 2) run.proceed(0.25)
        assertEquals(listOf(text, earlier), rows())
        // The refreshed list keeps the earlier row in view; at its top the new moment shows.
        page.binding.recyclerView.scrollToPosition(0)
        for (step in 1..20) if (shown().firstOrNull() != text) run.proceed(0.25)
        assertEquals(text, shown().firstOrNull())
    }

    /** The stand-in's moments (MomentHandlers' store). */
    @Suppress("UNCHECKED_CAST")
    private fun moments(): Map<String, JsonObject> {
        val store = Server.store()
        val momentsOf = Class.forName("server.MomentHandlers").getDeclaredMethod("momentsOf", store.javaClass)
            .apply { isAccessible = true }
        return synchronized(store) { LinkedHashMap(momentsOf.invoke(null, store) as Map<String, JsonObject>) }
    }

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
