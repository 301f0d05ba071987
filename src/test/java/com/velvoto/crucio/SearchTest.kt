package com.velvoto.crucio

import android.os.Looper
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.feature.search.SearchActivity
import com.velvoto.crucio.feature.search.recommend.SearchRecommendFragment
import com.velvoto.crucio.feature.search.recommend.adapter.SearchHotKeywordAdapter
import com.velvoto.crucio.feature.search.recommend.child.SearchRecommendHotKeywordFragment
import com.velvoto.crucio.feature.search.searchresult.SearchResultTabFragment
import com.velvoto.crucio.feature.search.searchresult.adapter.SearchResultMultipleAdapter
import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleRepository
import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleFragment
import com.velvoto.crucio.feature.search.suggestion.SearchSuggestionFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The search link opens the search page with the stand-in's hot keywords; typing shows suggestions, searching shows
 * results; only spaces search nothing.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Test
    fun searchLinkShowsHotKeywordsThenSuggestionsAndResultsForTheTypedKeyword() {
        val props = mapOf("crucio.seconds" to "9", "crucio.link" to "crucio://search", "crucio.linkAt" to "4")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val search = run.topActivity as SearchActivity
        val recommend = search.supportFragmentManager.fragments.filterIsInstance<SearchRecommendFragment>().single()
        val hotKeywords = (recommend.childFragmentManager.fragments.filterIsInstance<SearchRecommendHotKeywordFragment>()
            .single().requireView() as RecyclerView).adapter as SearchHotKeywordAdapter
        // The seed's search_hints, as the hot keyword tab lists them.
        assertEquals(listOf("雾城来信", "星河便利店"), waitFor(2) { hotKeywords.items.map { it.text } })

        // Only spaces: the search button stays off and the keyboard's search action submits nothing.
        search.binding.searchTextView.setText("  ")
        search.binding.searchTextView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
        assertEquals(false, search.binding.doneView.isEnabled)
        assertEquals(listOf(recommend), search.supportFragmentManager.fragments.filter {
            it is SearchRecommendFragment || it is SearchSuggestionFragment || it is SearchResultTabFragment })

        // Typing a keyword: the suggestions are the store's titles and names that contain it (a collection, a story).
        search.binding.searchTextView.setText("信")
        settle()
        val suggestions = search.supportFragmentManager.fragments.filterIsInstance<SearchSuggestionFragment>().single()
        assertEquals(listOf("雾城来信", "第一封信"), waitFor(2) { suggestions.adapter.items.toList() })

        // The keyboard's search action shows the results; the "all" tab lists the matching collections.
        search.binding.searchTextView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
        val resultTabs = search.supportFragmentManager.fragments.filterIsInstance<SearchResultTabFragment>().single()
        val tabStrip = resultTabs.requireView().findViewById<com.ogaclejapan.smarttablayout.SmartTabLayout>(R.id.tab_layout)!!
        tabStrip.getTabAt(0).performClick()
        settle()
        val all = resultTabs.childFragmentManager.fragments.filterIsInstance<SearchMultipleFragment>().single()
        val results = (all.binding.recyclerView.adapter as ConcatAdapter).adapters
            .filterIsInstance<SearchResultMultipleAdapter>().single()
        val collections = waitFor(1) {
            results.items.filterIsInstance<SearchMultipleRepository.ListItem.TextItem>().map { it.collectionBean.collection.name }
        }
        assertEquals(listOf("雾城来信"), collections)
    }

    /** What rows() gives once it has at least count entries (the request and the list's diff run in the background). */
    private fun <T> waitFor(count: Int, rows: () -> List<T>): List<T> {
        repeat(100) { if (rows().size < count) settle() }
        return rows()
    }

    private fun settle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
