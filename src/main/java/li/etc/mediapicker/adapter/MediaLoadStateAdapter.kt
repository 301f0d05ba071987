/*
 * Supplies the load-state row for a paged list. Every state gets the same view, inflated from the
 * loading layout into a plain holder, and nothing is bound to it.
 */
package li.etc.mediapicker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import li.etc.mediapicker.R
import unnamed.LoadState3 as LoadState
import li.etc.paging.pageloader3.adapter.LoadStateAdapter

class MediaLoadStateAdapter : LoadStateAdapter<RecyclerView.ViewHolder>() {


    override fun getViewTypeFor(loadState: LoadState): Int {
        // The layout resource id serves as the view type, and it is the same value for every
        // state.
        return R.layout.mp_item_loading_view
    }

    override fun bindLoadState(holder: RecyclerView.ViewHolder, loadState: LoadState) {

    }

    override fun createLoadStateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder {
        // Passing false leaves attaching the view to RecyclerView.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.mp_item_loading_view, parent, false)
        return LoadingViewHolder(itemView)
    }


    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
