/*
 * Shows a paged list of users as remark rows, each bound through SearchResultRemarkViewHolder,
 * with clicks forwarded to the listener callback. checkUserUpdate scans the current list on a
 * worker dispatcher and passes only the changed positions to the store.
 */
package com.velvoto.crucio.feature.search.searchresult.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSearchRemarkBinding
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.CallbackDispatcher
import unnamed.UserBean

class SearchResultRemarkAdapter : PageRecyclerDiffAdapter3<UserBean, RecyclerView.ViewHolder>() {
    override fun createConcatConfig(): ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT
    var listener: CallbackDispatcher? = null


    // Replaces the items whose user has a newer entry in the given map, keyed by uuid.
    fun checkUserUpdate(updateUserMap: Map<String, UserBean>): Job {
        // The launched Job is returned so a caller can cancel a pending update.
        return launch {
            // The scan runs on workerDispatcher2, and only positions whose uuid has an entry in
            // updateUserMap are kept, so an empty map gives an empty SparseArray. For example,
            // items [a, b, c] with a map holding only c's uuid give {2 → new c}.
            val updateMap: SparseArray<UserBean> = withContext(workerDispatcher2) {
                val newMap = SparseArray<UserBean>()
                getData().forEachIndexed { index, userBean ->
                    updateUserMap[userBean.uuid]?.let {
                        newMap.put(index, it)
                    }
                }
                newMap
            }
            store.updateItems(updateMap, null)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val userBean = getItem(position)
        with(holder as SearchResultRemarkViewHolder) {
            bindUser(userBean)
            // listener is read when the click happens, so it can be set after binding, and a null
            // listener ignores the click.
            itemView.setOnClickListener {
                listener?.invoke(userBean)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // There is a single view type, so viewType is ignored and every row is a remark holder.
        return SearchResultRemarkViewHolder(ItemSearchRemarkBinding.inflate(layoutInflater, parent))
    }
}
