/*
 * Base for profile rows that show a titled horizontal list. Each subclass supplies its adapter and
 * a rule for what counts as new content. onBound attaches that adapter to the recycler. The
 * companion's updateHorizontalList then hides the row on null or empty data, or sets the title,
 * submits the list and scrolls to the start when the content changed. Calls made while binding is
 * null do nothing.
 */
package com.velvoto.crucio.feature.profile.me.binder

import android.view.View
import androidx.recyclerview.widget.ListAdapter
import com.velvoto.crucio.databinding.IncludeProfileMeHorizontalListBinding
import com.velvoto.crucio.feature.base.BaseBinder

abstract class ProfileMeBaseHorizontalListBinder<T> : BaseBinder<IncludeProfileMeHorizontalListBinding>() {
    abstract fun getListAdapter(): ListAdapter<T, *>

    abstract fun isContentChanged(oldList: MutableList<*>, newList: MutableList<*>): Boolean

    override fun onBound() {
        binding?.apply {
            recyclerView.adapter = getListAdapter()
        }
    }

    companion object {
        fun <T> updateHorizontalList(binder: ProfileMeBaseHorizontalListBinder<T>, title: String, data: MutableList<T>?) {
            val binding = binder.binding ?: return
            val root = binding.root
            if (data.isNullOrEmpty()) {
                root.visibility = View.GONE
            } else {
                root.visibility = View.VISIBLE
                binding.titleView.text = title
                val currentList = binder.getListAdapter().currentList
                // The comparison runs before submitList because currentList only holds the new
                // items once they are applied.
                val isContentChange = binder.isContentChanged(currentList, data)
                binder.getListAdapter().submitList(data) {
                    // Once the new items are in, go back to the start if they differ
                    if (isContentChange) {
                        binding.recyclerView.scrollToPosition(0)
                    }
                }
            }
        }
    }
}
