package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.feature.cards.self.SelfCardTabFragment
import com.velvoto.crucio.feature.cards.self.dialog.SelfCardsUserRenameDialog
import com.velvoto.crucio.feature.cards.self.page.SelfCardPageFragment
import com.velvoto.crucio.feature.cards.self.page.adapter.SelfCardPageViewHolder
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.FragmentContainerActivity
import java.time.Duration

/**
 * Signed in, a user_cards link opens "my cards": a tab for each card type the user holds, and the asked type's page
 * lists its available cards, newest first, with their count, as the stand-in's store holds them (stubs/server/seed.json,
 * user_cards: u1's spent and expired cards stay out). The rename card's Use opens the rename dialog; a name given
 * there renames the user on the stand-in, uses the card up, and the Me tab shows it.
 */
@RunWith(RobolectricTestRunner::class)
class SelfCardTest {

    @Test
    fun theUserCardsLinkListsTheUsersAvailableCardsOfTheAskedTypeAndTheRenameCardRenames() {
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

        // The rename tab: its card's Use opens the rename dialog with the user's name.
        pager.setCurrentItem(1, false)
        repeat(100) { if (cards() != listOf("改名卡")) settle() }
        run.tap(page()!!.binding.recyclerView.rows<SelfCardPageViewHolder>().single().binding.doneView, 1.0)
        val dialog = tab.childFragmentManager.fragments.filterIsInstance<SelfCardsUserRenameDialog>().single()
        assertTrue(dialog.binding.editTextView.isShown)
        assertEquals("林小舟", dialog.binding.editTextView.text.toString())
        // Only blanks: done disabled.
        dialog.binding.editTextView.setText("  ")
        assertFalse(dialog.binding.doneButton.isEnabled)

        // A new name: the card used up, and back home the Me tab shows the name the stand-in now holds.
        dialog.binding.editTextView.setText("雾城旅人")
        run.tap(dialog.binding.doneButton, 1.0)
        repeat(100) { if (cards().isNotEmpty()) settle() }
        assertEquals(emptyList<String>(), cards())
        assertEquals("0", page()!!.binding.countView.text.toString())
        (run.topActivity as FragmentActivity).onBackPressedDispatcher.onBackPressed()
        run.proceed(2.0)
        val me = home.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<ProfileMeFragment>().single()
        assertEquals("雾城旅人", me.binding.headerMemberLayout.userNameView.text.toString())
    }

    private fun settle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private inline fun <reified H> RecyclerView.rows(): List<H> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<H>()
}
