package unnamed

import androidx.paging.LoadState
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter

/**
 * Hands a list's append load state to its footer (IndexPagingAdapter.withLoadStateFooter); the
 * adapter calls each registered callback whenever it publishes new load states.
 */
class FooterCallback(private val footer: PagingFooterLoadStateAdapter) : (LoadState) -> Unit {
    override fun invoke(state: LoadState) {
        footer.loadState = state
    }
}
