/*
 * Shows tag search results in a two-column grid. Pages from SearchApi.tagList are converted into
 * PagingData of tags in page-id order, and tapping a tag opens TagDetailFragment for its name.
 * initRecyclerView wraps the adapter in the page loader's concat adapter. That concat adapter is
 * the list's adapter and also the source of view types for span sizing, so span sizes follow the
 * combined list rather than only the tag adapter.
 */
package com.velvoto.crucio.ui.search.searchresult.searchlist.tag

import com.velvoto.crucio.App
import com.velvoto.crucio.network.api.SearchApi
import com.velvoto.crucio.recycler.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.feature.search.searchresult.adapter.SearchResultTagAdapter
import com.velvoto.crucio.ui.search.searchresult.searchlist.base.BaseSearchListFragment
import com.velvoto.crucio.ui.tag.TagDetailFragment
import density.DensityUtils
import androidx.recyclerview.widget.SimpleItemAnimator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.paging.common.PagingData
import unnamed.DimenUtils
import unnamed.SearchTagPageResponse as MediaTagUtils
import unnamed.SearchTagCallback
import unnamed.TagBean
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3

class SearchTagFragment : BaseSearchListFragment<TagBean>() {
    override val emptyTextRes: Int = 2131886781

    override val adapter: PageRecyclerDiffAdapter3<TagBean, *> by lazy {
        SearchResultTagAdapter().apply {
            listener = object : SearchTagCallback {
                override fun invoke(tag: TagBean) {
                    // requireActivity throws if the fragment is no longer attached when the
                    // callback fires.
                    TagDetailFragment.launch(requireActivity(), tag.name)
                }
            }
        }
    }

    override suspend fun fetchSearchResults(searchText: String, cursor: String?): Flow<PagingData<List<TagBean>>> {
        return SearchApi.tagList(searchText, cursor)
            .map { it.convertResponse() }
    }

    override fun initRecyclerView() {
        val space = DimenUtils.getDimensionPixelSize(App.context, 2131166365)
        // Created before the layout manager, so the span lookup can query view types of the
        // combined adapter by position.
        val pageAdapter = pageLoader.createConcatAdapter(adapter)

        binding.recyclerView.apply {
            setPadding(DensityUtils.dp2px(5), DensityUtils.dp2px(10), DensityUtils.dp2px(5), 0)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = GridLayoutManagerFixed(App.context, 2).apply {
                // Passes the lookup a total span count of 2 and the combined adapter's view type
                // for each position; SpanLookup decides how many spans each type takes.
                spanSizeLookup = SearchResultTagAdapter.SpanLookup({ 2 }, { pageAdapter.getItemViewType(it) })
            }
            isVerticalScrollBarEnabled = false
            addItemDecoration(
                GridSpace2ItemDecoration.Builder()
                    .setSpace(space)
                    .setIncludeLeftAndRightSpace(true)
                    .build()
            )
            adapter = pageAdapter
        }
    }

    // Keeps the tags in the order of the page's id list, skipping ids without a tag.
    fun MediaTagUtils.convertResponse(): PagingData<List<TagBean>> {
        val pageResponse = this.page
        val responseMap = this.tags.associateBy { it.uuid }
        val responseList = pageResponse.list.mapNotNull { uuid ->
            responseMap[uuid]
        }
        return PagingData(responseList, pageResponse.cursor, pageResponse.hasMore)
    }
}
