/*
 * Page loader for picker Items that uses a PickerLoadingAdapter as its footer.
 */
package li.etc.mediapicker.utils

import androidx.recyclerview.widget.RecyclerView
import li.etc.mediapicker.adapter.PickerLoadingAdapter
import li.etc.mediapicker.entity.Item
import li.etc.paging.pageloader3.BasePageLoader
import li.etc.paging.pageloader3.PageDataStatus
import li.etc.paging.pageloader3.adapter.LoadStateAdapter

internal class PickerPageLoader : BasePageLoader<Item>() {
    /**
     * The lazy delegate builds the footer adapter only on first use.
     */
    private val defaultFooterAdapterDelegate: Lazy<LoadStateAdapter<*>> = lazy { PickerLoadingAdapter() }

    override fun lazyLoadStateAdapter() = defaultFooterAdapterDelegate
    /**
     * Every page status maps to code 0.
     */
    override fun toStatusCode(pageStatus: PageDataStatus) = 0
}
