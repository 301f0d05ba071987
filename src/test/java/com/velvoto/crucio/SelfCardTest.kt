package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.feature.cards.self.SelfCardTabFragment
import com.velvoto.crucio.feature.cards.self.page.SelfCardPageFragment
import com.velvoto.crucio.feature.cards.self.page.adapter.SelfCardPageViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.FragmentContainerActivity
import java.time.Duration

/**
 * Signed in, a user_cards link opens "my cards": a tab for each card type the user holds, and the asked type's page
 * lists its available cards, newest first, with their count, as the stand-in's store holds them (stubs/server/seed.json,
 * user_cards: u1's spent and expired cards stay out).
 */
@RunWith(RobolectricTestRunner::class)
class SelfCardTest {

    @Test
    fun theUserCardsLinkListsTheUsersAvailableCardsOfTheAskedType() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as FragmentActivity
        run.logIn("13800000001")

        // As a push or a web page opens it; the story_free page is asked for.
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://user_cards?type=story_free")))
        run.proceed(3.0)
        val tab = (run.topActivity as FragmentContainerActivity).supportFragmentManager.fragments
            .filterIsInstance<SelfCardTabFragment>().single()
        fun page() = tab.childFragmentManager.fragments.filterIsInstance<SelfCardPageFragment>()
            .singleOrNull { it.isResumed }
        fun cards() = page()?.binding?.recyclerView?.rows<SelfCardPageViewHolder>()
            ?.map { it.cardBinder.binding.titleView.text.toString() }.orEmpty()
        repeat(100) { if (cards().size < 2) settle() }

        // A tab per type u1 holds, in the order of its cards.
        val pager = tab.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager)!!
        val titles = listOf(R.string.self_card_story_free, R.string.self_card_user_rename, R.string.self_card_milerex)
        assertEquals(titles.map { tab.getString(it) }, (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() })
        assertEquals(listOf("通用限免卡·周末", "通用限免卡"), cards())
        assertEquals("2", page()!!.binding.countView.text.toString())
    }

    private fun settle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private inline fun <reified H> RecyclerView.rows(): List<H> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<H>()
}
