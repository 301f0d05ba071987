package events

import com.velvoto.crucio.feature.index.adapter.IndexLayoutType
import com.velvoto.crucio.ui.index.adapter.IndexAdapter
import li.etc.paging.common.PagingData

/**
 * What IndexModulePageRepository.fetchModulePageData emits to IndexModulePageFragment: the list
 * layout, once, before the first page, then one event per loaded page.
 */
sealed class IndexModulePageEvent {
    data class LayoutTypeEvent(val type: IndexLayoutType) : IndexModulePageEvent()

    data class PageEvent(val pageData: PagingData<List<IndexAdapter>>) : IndexModulePageEvent()
}
