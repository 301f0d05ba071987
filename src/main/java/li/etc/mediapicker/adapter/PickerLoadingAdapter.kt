/*
 * Shows one loading row in the picker list for any load state it is given, inflating the same
 * layout whose id it reports as the view type.
 */
package li.etc.mediapicker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import li.etc.mediapicker.R
import unnamed.LoadState3 as LoadState
import li.etc.paging.pageloader3.adapter.LoadStateAdapter

internal class PickerLoadingAdapter : LoadStateAdapter<RecyclerView.ViewHolder>() {

    /**
     * Every load state maps to one view type, so holders are interchangeable across states.
     */
    override fun getViewTypeFor(loadState: LoadState): Int {
        return R.layout.mp_item_loading_view
    }

    override fun bindLoadState(holder: RecyclerView.ViewHolder, loadState: LoadState) {

    }

    override fun createLoadStateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder {
        val layoutId = R.layout.mp_item_loading_view
        // attachToRoot is false so RecyclerView attaches the view itself while parent layout
        // params still apply.
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return PickerLoadingViewHolder(view)
    }

    class PickerLoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
