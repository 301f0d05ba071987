package com.velvoto.crucio

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.feature.profile.me.adapter.ProfileMeAiCharacterDraftViewHolder
import com.velvoto.crucio.feature.profile.me.adapter.ProfileMeUgcListItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.StoryComposite

/**
 * Logged in as u1, the Me tab (tab 5) shows u1's sections from the stand-in's seed: works (the add tile, then 雾城来信),
 * AI characters (u1 wrote none: the owner's draft tile only), AI chats (沈听澜, ai_chat_stories), picks (雾城来信, where
 * u1 holds fans value), the read log (星河便利店, 雾城来信, 夏日回声, newest first) and followed roles (苏晚, role_fans).
 */
@RunWith(RobolectricTestRunner::class)
class ProfileMeTest {

    @Test
    fun theMeTabShowsTheUsersSections() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true", "crucio.out" to "target/start-profileme")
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
        val b = me.binding
        val sections = listOf(
            b.selfUgcCollectionLayout.recyclerView, b.aiCharactersLayout.recyclerView, b.selfAiChatLayout.recyclerView,
            b.selfPickLayout.recyclerView, b.selfReadLogLayout.recyclerView, b.followRoleLayout.recyclerView,
        )
        for (step in 1..40) if (sections.any { !it.isShown || it.childCount == 0 }) run.proceed(0.25)
        run.proceed(0.5)

        assertEquals(listOf("add", "c1"), items<ProfileMeUgcListItem>(b.selfUgcCollectionLayout.recyclerView).map { it.key })
        val characters = b.aiCharactersLayout.recyclerView
        assertTrue("the AI characters section is not shown", characters.isShown)
        assertEquals(1, characters.adapter!!.itemCount)
        assertTrue(characters.getChildViewHolder(characters.getChildAt(0)) is ProfileMeAiCharacterDraftViewHolder)
        assertEquals(listOf("沈听澜"), shownRows(b.selfAiChatLayout.recyclerView))
        assertEquals(listOf("雾城来信"), shownRows(b.selfPickLayout.recyclerView))
        assertEquals(
            listOf("星河便利店", "雾城来信", "夏日回声"),
            items<StoryComposite>(b.selfReadLogLayout.recyclerView).map { it.collection.name },
        )
        assertTrue(shownRows(b.selfReadLogLayout.recyclerView).first().endsWith("星河便利店"))
        assertEquals(listOf("苏晚"), shownRows(b.followRoleLayout.recyclerView))
    }

    /** The section's list as its adapter holds it (the section is shown). */
    @Suppress("UNCHECKED_CAST")
    private fun <T> items(list: RecyclerView): List<T> {
        assertTrue("a section is not shown", list.isShown)
        return (list.adapter as ListAdapter<T, *>).currentList
    }

    /** The texts of each row the list shows, joined per row. */
    private fun shownRows(list: RecyclerView): List<String> {
        assertTrue("a section is not shown", list.isShown)
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(", ") }
    }

    private fun texts(view: View): List<String> = when {
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() && view.isShown }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
