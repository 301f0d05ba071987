/*
 * Shows the logged-in user's UGC collections as a horizontal row with an add entry in front.
 * createRecyclerAdapter joins headerAdapter and targetAdapter in a ConcatAdapter, so the header
 * comes first in one list. bindStories is overridden so that a logged-in user sees the row even
 * with no collections.
 */
package com.velvoto.crucio.ui.profile.detail.viewholder.horizontal

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.IncludeProfileHorizontalStoryListBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.profile.detail.adapter.horizontalstory.HorizontalUgcCollectionAdapter
import com.velvoto.crucio.ui.profile.detail.adapter.horizontalstory.HorizontalUgcCollectionAddAdapter
import li.etc.paging.common.PageData
import ugc.UgcCollection

class SelfUgcCollectionListComponent(private val callback: SelfUgcCollectionListCallback) : BaseHorizontalStoryListComponent<UgcCollection>() {

    /**
     * This is created with the component, so it already exists when bindView calls
     * createRecyclerAdapter. Its click goes to ugcCollectionAddClickListener.
     */
    private val headerAdapter = HorizontalUgcCollectionAddAdapter {
        callback.ugcCollectionAddClickListener()
    }

    override fun bindStories(list: List<UgcCollection>, title: String, subTitle: String) {
        // Only a logged-out user gets a hidden row. Unlike the base version, an empty list still
        // shows the row, and the header is told it is empty.
        if (!AuthStore.instance.isLoggedIn) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        targetAdapter.submitData(PageData(list, null, false), true)
        headerAdapter.setListEmpty(list.isEmpty())

        binding.titleView.text = title
        binding.subTitleView.text = subTitle.ifEmpty {
            ""
        }
    }

    override fun bindView(viewBinding: IncludeProfileHorizontalStoryListBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(viewBinding, lifecycleOwner)
        viewBinding.root.setOnClickListener {
            callback.componentClickListener()
        }
    }

    override fun createAdapter(): HorizontalUgcCollectionAdapter {
        return HorizontalUgcCollectionAdapter().apply {
            // The callback's function is read once, here, when the adapter is created. The other
            // listeners are read at click time.
            setItemClickListener(callback.itemClickListener)
        }
    }

    override fun createRecyclerAdapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder> {
        return ConcatAdapter(ConcatAdapter.Config.DEFAULT, headerAdapter, targetAdapter)
    }

    interface SelfUgcCollectionListCallback {
        val componentClickListener: () -> Unit

        val itemClickListener: (UgcCollection) -> Unit

        val ugcCollectionAddClickListener: () -> Unit
    }
}
