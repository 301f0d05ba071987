package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.tag.detail.TagDetailFragment
import com.velvoto.crucio.feature.tag.feed.TagStoryFeedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.Server
import java.time.Duration

/**
 * A tag link opens the tag's page: its default ("hot") feed lists the stand-in's collections carrying the tag; the
 * header's follow button subscribes to the tag and a second tap takes it back; an unknown tag's page shows the
 * stand-in's message and no feed.
 */
@RunWith(RobolectricTestRunner::class)
class TagTest {

    @Test
    fun tagLinkListsTheCollectionsCarryingTheTag() {
        // Logged in as 林小舟 (the follow button sends a signed-out user to sign in), the link opened while the program
        // runs.
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        run.logIn("13800000001")
        run.topActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://tag?name=都市")))
        run.proceed(3.0)
        val page = run.topActivity as FragmentActivity
        val tagPage = page.supportFragmentManager.fragments.filterIsInstance<TagDetailFragment>().single()
        fun shown(): List<String> {
            val feed = tagPage.childFragmentManager.fragments.filterIsInstance<TagStoryFeedFragment>()
                .firstOrNull { it.isResumed && it.view != null } ?: return emptyList()
            return titles(feed.binding.recyclerView)
        }
        repeat(100) { if (shown().isEmpty()) settle() }
        // The stand-in's collections tagged 都市 (stubs/server/seed.json), most clicked first; 夏日回声 is not tagged.
        assertEquals(listOf("雾城来信", "星河便利店"), shown())

        // The header's follow button, bound from the tag's info (not followed): a tap subscribes 林小舟 to the tag, kept
        // by the stand-in, and the button shows it followed (selected); a second tap takes it back.
        val follow = tagPage.binding.appBar.followView
        repeat(50) { if (follow.delegate.tagText == null) settle() }
        // The fill drawn: the brand's blue, grey once followed.
        fun fill() = follow.backgroundTintList!!.getColorForState(follow.drawableState, 0)
        assertEquals(page.getString(R.string.follow_view), follow.text.toString())
        assertFalse(follow.isSelected)
        assertEquals(page.getColor(R.color.v5_blue), fill())
        run.tap(follow)
        repeat(50) { if (subscribedTags("u1").isEmpty() || !follow.isSelected) settle() }
        assertEquals(listOf("都市"), subscribedTags("u1"))
        assertTrue(follow.isSelected)
        assertEquals(page.getColor(R.color.theme_icon_normal), fill())
        assertEquals(page.getString(R.string.follow_view), follow.text.toString())
        run.tap(follow)
        repeat(50) { if (subscribedTags("u1").isNotEmpty() || follow.isSelected) settle() }
        assertEquals(emptyList<String>(), subscribedTags("u1"))
        assertFalse(follow.isSelected)

        // A tag no collection carries: the stand-in's not-found message as a toast, and the page builds no tabs.
        page.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://tag?name=无此标签")))
        run.proceed(3.0)
        val unknown = (run.topActivity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<TagDetailFragment>().single()
        assertTrue(unknown !== tagPage)
        assertEquals("no such tag", ShadowToast.getTextOfLatestToast()?.toString())
        assertEquals(emptyList<Any>(), unknown.childFragmentManager.fragments.filterIsInstance<TagStoryFeedFragment>())
    }

    /** The tags the user subscribes to, in the stand-in's store. */
    @Suppress("UNCHECKED_CAST")
    private fun subscribedTags(userUuid: String): List<String> {
        val store = Server.store()
        val rows = store.javaClass.getDeclaredField("private_").apply { isAccessible = true }.get(store) as Map<String, JsonObject>
        return synchronized(store) { rows[userUuid]?.getAsJsonArray("subscribed_tag_names")?.map { it.asString }.orEmpty() }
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
