package com.velvoto.crucio.feature.search.searchresult.searchlist.collection

import com.velvoto.crucio.R
import com.velvoto.crucio.api.SearchApi
import com.velvoto.crucio.feature.search.searchresult.adapter.SearchResultCollectionAdapter
import com.velvoto.crucio.feature.search.searchresult.searchlist.base.BaseSearchListFragment
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.flow.Flow
import app.paging.common.PageResult
import unnamed.Collection2Composite
import unnamed.IndexedThunk

/**
 * The collections tab of the search results: each page of matching collections with their
 * author, writers and tags; a tap opens the collection (the adapter's listener).
 */
class SearchCollectionFragment : BaseSearchListFragment<List<Collection2Composite>>() {

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        IndexedThunk(this, 4.toByte()).invoke() as SearchResultCollectionAdapter
    }

    override suspend fun fetchPage(keyword: String, cursor: String?): Flow<PageResult<List<Collection2Composite>>> {
        return SearchCollectionMapFlow(SearchApi.collectionList(keyword, cursor), this)
    }

    override fun createAdapter(): PageRecyclerDiffAdapter3<*, *> = adapter

    override fun getEmptyMessageRes(): Int = R.string.search_content_empty

    companion object {
        @JvmField
        val stable: Int = 0

        @JvmField
        val stability: Int = 0
    }
}
