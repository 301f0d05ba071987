/*
 * Index screen state is either a chosen layout type or a paged list of index items.
 */
package index.layout

import com.velvoto.crucio.ui.index.adapter.IndexItem
import com.velvoto.crucio.feature.index.adapter.IndexLayoutType
import li.etc.paging.common.PageComposite

sealed interface IndexState {
    data class LayoutType(
        val type: IndexLayoutType
    ) : IndexState

    data class Pages(
        val result: PageComposite<List<IndexItem>>
    ) : IndexState
}
