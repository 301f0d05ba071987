package com.velvoto.crucio

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.feature.decoration.store.DecorationStoreActivity
import com.velvoto.crucio.feature.decoration.store.avatar.DecorationStoreAvatarTabFragment
import com.velvoto.crucio.feature.decoration.store.avatar.page.DecorationStoreAvatarPageFragment
import com.velvoto.crucio.feature.decoration.store.infocard.page.DecorationStoreInfoCardPageFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.widget.tablayout.DecorationTabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A decorations link opens the store on its first type (avatar widgets) and that type's first group, listing the
 * group's items in order; a tapped item shows in the bottom bar; the next group's tab and the info card type's tab
 * list theirs.
 */
@RunWith(RobolectricTestRunner::class)
class DecorationStoreTest {

    @Test
    fun decorationsLinkListsTheStoreItemsOfEachCategoryInOrder() {
        val props = mapOf("crucio.seconds" to "8", "crucio.link" to "crucio://decorations", "crucio.linkAt" to "4")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val store = run.topActivity as DecorationStoreActivity

        // The stand-in's decorations (stubs/server/seed.json), group by group, in the store's order.
        val hot = listOf("雾城月环", "星河花冠", "信笺羽翼")
        val new = listOf("雨夜灯笼")
        val cards = listOf("旧邮局卡片", "星空卡片")
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        fun avatars(group: String) = all(store.supportFragmentManager).filterIsInstance<DecorationStoreAvatarPageFragment>()
            .filter { it.arguments?.getString("bundle_uuid") == group && it.isResumed }
            .flatMap { page -> page.adapter.currentList.map { it.decorationItem.name } }
        fun infoCards() = all(store.supportFragmentManager).filterIsInstance<DecorationStoreInfoCardPageFragment>()
            .filter { it.isResumed }.flatMap { page -> page.adapter.currentList.map { it.decorationItem.name } }

        repeat(100) { if (avatars("dg-avatar-hot").isEmpty()) settle() }
        assertEquals(hot, avatars("dg-avatar-hot"))

        // Tapping an item shows it in the store's bottom bar, with its price (buying is not tried).
        val hotPage = all(store.supportFragmentManager).filterIsInstance<DecorationStoreAvatarPageFragment>().single { it.isResumed }
        val rows = hotPage.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.title_view)?.text == "星河花冠" }.performClick()
        val bar = store.findViewById<View>(R.id.bottom_bar_layout)!!
        fun barText(id: Int) = bar.findViewById<TextView>(id)!!.text.toString()
        repeat(20) { if (barText(R.id.name_view) != "星河花冠") settle() }
        assertEquals("星河花冠", barText(R.id.name_view))
        assertEquals("1200", barText(R.id.title_view))

        // The second group's tab.
        val avatarTab = all(store.supportFragmentManager).filterIsInstance<DecorationStoreAvatarTabFragment>().single()
        tab(avatarTab.binding.tabLayout, 1)
        repeat(100) { if (avatars("dg-avatar-new").isEmpty()) settle() }
        assertEquals(new, avatars("dg-avatar-new"))

        // The info card type's tab (the store's own tab layout, not the group tabs inside its fragment).
        fun typeTabs(view: View): DecorationTabLayout? =
            view as? DecorationTabLayout ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { typeTabs(g.getChildAt(it)) } }
        tab(typeTabs(store.window.decorView)!!, 1)
        repeat(100) { if (infoCards().isEmpty()) settle() }
        assertEquals(cards, infoCards())

        // Logged out, the bottom bar's buy button (星河花冠 is still selected) leads to the landing (login) screen.
        assertEquals("星河花冠", barText(R.id.name_view))
        assertTrue(bar.findViewById<View>(R.id.unlock_view)!!.performClick())
        for (step in 1..40) if (run.topActivity !is LandingActivity) run.proceed(0.25)
        assertTrue("top: ${run.topActivity}", run.topActivity is LandingActivity)
    }

    /** Taps the tab at [index] of a tab layout (its tab views sit in the strip, its one child). */
    private fun tab(layout: HorizontalScrollView, index: Int) {
        (layout.getChildAt(0) as ViewGroup).getChildAt(index).performClick()
        settle()
    }

    private fun settle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
