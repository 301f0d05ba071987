/*
 * Binds the ranked pick rows that sit below the header, using a paged diff adapter base.
 * checkUserUpdate refreshes rows whose users have changed. It scans the current list on the base
 * class's dispatcher and builds replacement items keyed by adapter index. It then passes them to
 * the store only when at least one row matched. Each holder receives the callback provider when it
 * is bound.
 */
package com.velvoto.crucio.feature.pick.collection.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.databinding.ItemPickCollectionPageBinding
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.PickCollectionPageLambda
import unnamed.PickItem
import unnamed.UserBean

class PickCollectionPageAdapter(
    private val callback: AdapterCallbackProvider
) : PageRecyclerDiffAdapter3<PickItem, PickCollectionPageViewHolder>() {

    abstract class AdapterCallbackProvider {
        abstract fun provideLambda(): PickCollectionPageLambda
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickCollectionPageViewHolder {
        return PickCollectionPageViewHolder(ItemPickCollectionPageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: PickCollectionPageViewHolder, position: Int) {
        val item = getItem(position)
        // Ranks 1-3 are shown by the header, so list positions start at rank 4
        holder.bind(item, position + 4, callback)
    }

    override fun createConcatConfig(): ConcatAdapter.Config {
        return ConcatAdapter.Config.DEFAULT
    }

    fun checkUserUpdate(users: Map<String, UserBean>): Job = launchTask {
        val changeUserMap = withContext(dispatcher) {
            val sparseArray = SparseArray<PickItem>()
            // Only the user is replaced; the fans value and badge are copied from the existing
            // item.
            currentList.forEachIndexed { index, value ->
                users[value.user.uuid]?.let {
                    sparseArray.put(index, PickItem(it, value.userFansValue, value.userFansBadge))
                }
            }
            sparseArray
        }
        // When no current row matches a changed user, the store is left untouched.
        if (changeUserMap.size() > 0) {
            store.updateItems(changeUserMap, null)
        }
    }
}
