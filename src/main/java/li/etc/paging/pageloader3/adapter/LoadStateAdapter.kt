/*
 * Footer adapter that shows at most one row for the current load state: one row while Loading or
 * Error, none otherwise. dispatchLoadState swaps the state and issues the matching insert, remove
 * or change notification for position 0. Subclasses supply the view type, holder and binding for
 * each state, and the error row calls retryListener when tapped.
 */
package li.etc.paging.pageloader3.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.LoadState3

public abstract class LoadStateAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    var loadState: LoadState3 = LoadState3.LoadStateNotLoading
    var retryListener: (() -> Unit)? = null

    abstract fun createLoadStateViewHolder(
        parent: ViewGroup,
        loadState: LoadState3
    ): VH

    abstract fun bindLoadState(holder: VH, loadState: LoadState3)

    final override fun getItemCount(): Int {
        return if (loadState is LoadState3.LoadStateLoading || loadState is LoadState3.LoadStateError) {
            1
        } else {
            0
        }
    }

    final override fun getItemViewType(position: Int): Int {
        return getViewTypeFor(loadState)
    }

    abstract fun getViewTypeFor(state: LoadState3): Int

    fun dispatchLoadState(newState: LoadState3) {
        val loadState1 = loadState
        this.loadState = newState
        // Comparing visibility before and after decides the notification; moving between two
        // hidden states, or to the same class of visible state, notifies nothing.
        val wasLoading = displayLoadState(loadState1)
        val isLoading = displayLoadState(newState)
        when {
            wasLoading           && isLoading      -> if (loadState1::class != newState::class) notifyItemChanged(
                0
            )

            wasLoading           && !isLoading     -> notifyItemRemoved(0)

            !wasLoading && isLoading -> notifyItemInserted(0)
        }
    }

    final override fun onBindViewHolder(holder: VH, position: Int) {
        bindLoadState(holder, loadState)
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // The click listener is attached only if the state is Error at the moment the holder is
        // created.
        return createLoadStateViewHolder(parent, loadState).apply {
            // 错误状态下点击该项重试
            if (loadState is LoadState3.LoadStateError) {
                itemView.setOnClickListener { retryListener?.invoke() }
            }
        }
    }

    companion object {
        private fun displayLoadState(state: LoadState3): Boolean {
            return state is LoadState3.LoadStateLoading || state is LoadState3.LoadStateError
        }
    }
}
