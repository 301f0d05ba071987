/*
 * Renders the mixed search result list, where each kind of item gets its own row: tags, users,
 * remarks, collections, section headers and a video promotion label. getItemViewType turns each
 * model subtype into a layout resource id, and onCreateViewHolder and onBindViewHolder both switch
 * on that same id, so all three methods must stay in step. Row clicks go to an optional
 * ClickListener given through setListener. SpanLookup reads view types through the surrounding
 * ConcatAdapter, so tags can share a grid row while every other row fills it. checkUserUpdate
 * refreshes only the rows whose models changed when user profiles are updated.
 */
package com.velvoto.crucio.ui.search.searchresult.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import collection.CollectionBean
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.ui.search.searchresult.multiple.SearchMultipleRepository
import com.velvoto.crucio.ui.search.searchresult.multiple.SearchMultipleRepository.MultipleSessionType
import kotlinx.coroutines.withContext
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import collection.model.CollectionInfo
import app.user.UserProfile
import com.velvoto.crucio.feature.search.searchresult.adapter.SearchResultCollectionViewHolder
import com.velvoto.crucio.feature.search.searchresult.adapter.SearchResultRemarkViewHolder
import com.velvoto.crucio.feature.search.searchresult.adapter.SearchResultTagViewHolder
import unnamed.CollectionBean

class SearchResultMultipleAdapter : PageRecyclerDiffAdapter3<SearchMultipleRepository.MultipleSearchModel, RecyclerView.ViewHolder>() {
    /**
     * Read once when the adapter is built, and getConcatConfig returns this same value on every
     * call.
     */
    private val concatConfig: ConcatAdapter.Config = PageLoaderAdapter.defaultConfigLazy
    /**
     * Stays null until setListener is called. The click lambdas read this field at click time, so
     * a listener set after rows are bound still gets their clicks.
     */
    private var listener: ClickListener? = null

    /**
     * viewType is a layout resource id from getItemViewType. An id that matches no branch gets an
     * UnsupportedViewHolder instead of throwing.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_search_tag -> SearchResultTagViewHolder.create(viewGroup)
            R.layout.item_search_user -> SearchResultUserViewHolder.create(viewGroup)
            R.layout.item_search_remark -> SearchResultRemarkViewHolder.create(viewGroup)
            R.layout.item_search_collection -> SearchResultCollectionViewHolder.create(viewGroup)
            R.layout.item_search_video_promotion_label -> SearchResultMultipleVideoPromotionLabelViewHolder.create(viewGroup)
            R.layout.item_search_section -> SearchResultMultipleSectionViewHolder.create(viewGroup)
            else -> UnsupportedViewHolder.create(viewGroup)
        }
    }

    /**
     * Each cast relies on getItemViewType giving this holder's type for this position, and a
     * mismatch throws ClassCastException. A view type with no branch binds nothing. The click
     * listener is set again on every bind and replaces the one from any earlier item, so a
     * recycled holder reports its current item.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder.itemViewType) {
            R.layout.item_search_tag -> {
                val item = getItem(position) as SearchMultipleRepository.MultipleSearchModel.Tag
                val tag = item.tag

                (viewHolder as SearchResultTagViewHolder).bind(tag)
                viewHolder.itemView.setOnClickListener {
                    listener?.onTagClick(tag)
                }
            }

            R.layout.item_search_user -> {
                val item = getItem(position) as SearchMultipleRepository.MultipleSearchModel.User
                val user = item.user

                (viewHolder as SearchResultUserViewHolder).bind(user)
                viewHolder.itemView.setOnClickListener {
                    listener?.onUserClick(user)
                }
            }

            R.layout.item_search_remark -> {
                val item = getItem(position) as SearchMultipleRepository.MultipleSearchModel.Remark
                val user = item.user

                (viewHolder as SearchResultRemarkViewHolder).bind(user)
                // Remark rows report the same user callback as user rows.
                viewHolder.itemView.setOnClickListener {
                    listener?.onUserClick(user)
                }
            }

            R.layout.item_search_collection -> {
                val item = getItem(position) as SearchMultipleRepository.MultipleSearchModel.Collection
                val collection = item.collection

                (viewHolder as SearchResultCollectionViewHolder).bind(collection)
                viewHolder.itemView.setOnClickListener {
                    // The listener gets the inner collection of the bound item, not the item
                    // itself.
                    listener?.onCollectionClick(collection.collection)
                }
            }

            R.layout.item_search_section -> {
                val item = getItem(position) as SearchMultipleRepository.MultipleSearchModel.Session
                val sectionType = item.type

                (viewHolder as SearchResultMultipleSectionViewHolder).bindSectionType(sectionType)
                viewHolder.itemView.setOnClickListener {
                    listener?.onSectionClick(sectionType)
                }
            }

            R.layout.item_search_video_promotion_label -> {
                val item = getItem(position) as SearchMultipleRepository.MultipleSearchModel.VideoPromotionLabel

                (viewHolder as SearchResultMultipleVideoPromotionLabelViewHolder).bindLabel(item)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so it compiles only while these six cases cover every
        // MultipleSearchModel subtype. A new subtype needs a branch here and matching ones in both
        // methods above.
        return when (getItem(position)) {
            is SearchMultipleRepository.MultipleSearchModel.Tag -> R.layout.item_search_tag
            is SearchMultipleRepository.MultipleSearchModel.User -> R.layout.item_search_user
            is SearchMultipleRepository.MultipleSearchModel.Remark -> R.layout.item_search_remark
            is SearchMultipleRepository.MultipleSearchModel.Collection -> R.layout.item_search_collection
            is SearchMultipleRepository.MultipleSearchModel.VideoPromotionLabel -> R.layout.item_search_video_promotion_label
            is SearchMultipleRepository.MultipleSearchModel.Session -> R.layout.item_search_section
        }
    }

    override fun getConcatConfig(): ConcatAdapter.Config = concatConfig

    // Finds the positions of items touched by the updated users off the main thread, then refreshes them.
    fun checkUserUpdate(users: Map<String, UserProfile>) = launch {
        // applyUsers tells whether an item was affected by the new profiles. For example, if only
        // the items at 3 and 7 refer to updated users, the set becomes {3, 7}. A set keeps each
        // index only once.
        val changePosSet = withContext(dispatcher) {
            val result = mutableSetOf<Int>()

            itemList.forEachIndexed { index, item ->
                if (item.applyUsers(users)) {
                    result.add(index)
                }
            }
            result
        }

        // Runs back in the coroutine's own context once the scan returns, with a null payload.
        differ.changePayload(changePosSet, null)
    }

    /**
     * Passing null turns off clicks for every row, including rows that are already bound, because
     * the lambdas look up the field when clicked.
     */
    fun setListener(listener: ClickListener?) {
        this.listener = listener
    }

    // Tags take a single span; every other item fills the whole row.
    class SpanLookup(
        private val adapter: ConcatAdapter,
        private val spanCount: Int
    ) : GridLayoutManager.SpanSizeLookup() {
        /**
         * Positions and view types come from the whole ConcatAdapter, so rows from other adapters
         * in it also fill the row. With spanCount 4, four tags fit on one line, while a user row
         * takes all 4 spans.
         */
        override fun getSpanSize(position: Int): Int {
            return when (adapter.getItemViewType(position)) {
                R.layout.item_search_tag -> 1
                else -> spanCount
            }
        }
    }

    /**
     * Section headers report their MultipleSessionType, and both user and remark rows report a
     * UserProfile.
     */
    interface ClickListener {
        fun onTagClick(tag: CollectionInfo)

        fun onUserClick(user: UserProfile)

        fun onCollectionClick(collection: CollectionBean)

        fun onSectionClick(type: MultipleSessionType)
    }
}
