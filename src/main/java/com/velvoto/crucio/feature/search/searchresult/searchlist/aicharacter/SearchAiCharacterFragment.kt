package com.velvoto.crucio.feature.search.searchresult.searchlist.aicharacter

import com.velvoto.crucio.R
import com.velvoto.crucio.api.SearchApi
import com.velvoto.crucio.feature.ai.profile.adapter.AiCharacterItemAdapter
import com.velvoto.crucio.feature.search.searchresult.searchlist.base.BaseSearchListFragment
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.flow.Flow
import app.paging.common.PageResult
import unnamed.AiCharacterComposite
import unnamed.ComponentSupplier

/**
 * The AI characters tab of the search results: each page of matching characters with their
 * authors, shown with the normal character item.
 */
class SearchAiCharacterFragment : BaseSearchListFragment<List<AiCharacterComposite>>() {

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        ComponentSupplier(16.toByte()).invoke() as AiCharacterItemAdapter
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchPage(keyword: String, cursor: String?): Flow<PageResult<List<AiCharacterComposite>>> {
        // AiCharacterResultFlow is typed Any? end to end; what it emits is the page result.
        return AiCharacterResultFlow(SearchApi.aiCharacterList(keyword, cursor), this) as Flow<PageResult<List<AiCharacterComposite>>>
    }

    override fun createAdapter(): PageRecyclerDiffAdapter3<*, *> = adapter

    override fun getEmptyMessageRes(): Int = R.string.empty_search_ai_character_text

    companion object {
        @JvmField
        val initFlag: Int = 0
    }
}
