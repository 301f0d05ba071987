package com.velvoto.crucio

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.feature.ai.home.AiHomeTabFragment
import com.velvoto.crucio.feature.ai.home.page.AiCharacterIndexPageFragment
import com.velvoto.crucio.feature.ai.home.page.adapter.AiCharacterIndexCharacterViewHolder
import com.velvoto.crucio.feature.home.HomeContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The home's AI tab: its strip holds the stand-in's index categories, and its first category page lists the store's
 * AI characters, most chatted with first, with their authors; the tag category lists the characters with that tag.
 */
@RunWith(RobolectricTestRunner::class)
class AiHomeTest {

    @Test
    fun theAiTabListsTheStoresCharacters() {
        System.setProperty("crucio.seconds", "6")
        val run = try {
            StartRun().also { it.start() }
        } finally {
            System.clearProperty("crucio.seconds")
        }
        val home = run.topActivity as HomeContainerActivity
        home.findViewById<View>(R.id.navigation_live_button)!!.performClick()
        run.proceed(1.0)
        val tab = home.supportFragmentManager.find<AiHomeTabFragment>()

        // The recommend page (the stand-in's seed ai_characters, by dialog_count): name, description and author.
        val recommend = waitFor(run, 3) { rows(tab, 0) }
        assertEquals(
            listOf(
                Triple("夏栀", "海边小镇的花店老板，说话像晒过太阳。", "@白露"),
                Triple("沈听澜", "雾城旧书店的夜班店员，记得每位客人借过的书。", "@白露"),
                Triple("顾清辞", "嘴硬心软的学长，总在图书馆最后一排等你。", "@青山"),
            ),
            recommend,
        )

        // The next category, the tag 恋爱: only the characters tagged with it.
        tab.binding.viewPager.currentItem = tab.binding.viewPager.currentItem + 1
        run.proceed(1.0)
        val love = waitFor(run, 2) { rows(tab, 1) }
        assertEquals(listOf("夏栀", "顾清辞"), love.map { it.first })
    }

    /** The character rows of the character page at [index] (the pages after the moment page), as shown. */
    private fun rows(tab: AiHomeTabFragment, index: Int): List<Triple<String, String, String>> {
        val pages = tab.childFragmentManager.fragments.filterIsInstance<AiCharacterIndexPageFragment>()
        val page = pages.firstOrNull { it.indexViewModel.bundle == tab.pagerAdapter!!.tabs.filter { t -> t.type != "internal_moment" }[index] }
            ?: return emptyList()
        val list: RecyclerView = page.binding.recyclerView
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<AiCharacterIndexCharacterViewHolder>()
            .sortedBy { it.bindingAdapterPosition }
            .map { Triple(it.binding.textView.text.toString(), it.binding.descView.text.toString(), it.binding.authorView.text.toString()) }
    }

    /** Runs the program until [read] gives [count] rows (up to 10 s), and returns what it gives then. */
    private fun <T> waitFor(run: StartRun, count: Int, read: () -> List<T>): List<T> {
        for (step in 1..40) {
            if (read().size >= count) break
            run.proceed(0.25)
        }
        return read()
    }

    private inline fun <reified T> androidx.fragment.app.FragmentManager.find(): T =
        fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>().single()
}
