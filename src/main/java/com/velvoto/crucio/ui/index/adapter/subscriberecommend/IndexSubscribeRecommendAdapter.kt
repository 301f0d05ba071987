/*
 * Feeds a paged list with header rows and recommended-user rows and creates the matching view
 * holder for each. The whole bind happens in the payload form of `onBindViewHolder`, which passes
 * the shared callback and a copy of the current track data to each user row. `checkUserUpdate`
 * lets callers push changed user profiles. It marks the rows that changed so that only those rows
 * are bound again.
 */
package com.velvoto.crucio.ui.index.adapter.subscriberecommend

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import analytics.copyTrackData
import unnamed.StoryComposite
import app.user.UserProfile
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemIndexModuleRecommendTitleBinding
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.ui.index.category.CategoryUsers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter

class IndexSubscribeRecommendAdapter : PageRecyclerDiffAdapter3<CategoryUsers>() {
    private val concatConfig = PageLoaderAdapter.createConcatConfig()

    private var listener: Callback? = null

    /**
     * Works out the positions on the diff dispatcher, off the main thread. For example, if
     * `updateUser` reports a change only for the items at positions 2 and 5, the set {2, 5} goes
     * to `changePayload`.
     */
    fun checkUserUpdate(users: Map<String, UserProfile>): Job {
        return launchJob {
            // A null payload marks the rows as changed without saying which field changed, so each
            // row goes through a full bind again.
            differ().changePayload(withContext(diffDispatcher()) {
                buildSet {
                    currentItems().forEachIndexed { index, item ->
                        if (item is CategoryUsers.UserItem && item.updateUser(users)) {
                            add(index)
                        }
                    }
                }
            }, null)
        }
    }

    fun setListener(listener: Callback?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_index_module_recommend_title -> IndexRecommendTitleViewHolder.create4(parent)

            R.layout.item_index_module_recommend_follow -> IndexModuleRecommendFollowViewHolder.create(parent)

            else -> UnsupportedViewHolder.create(parent)
        }
    }

    /**
     * Every bind of a user row sets its listener again and replaces the row's click listener. Each
     * row therefore reports the uuid of the user it shows now, even after the holder is reused.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (holder.itemViewType == R.layout.item_index_module_recommend_follow) {
            val bean = getItem(position) as CategoryUsers.UserItem
            val viewHolder = holder as IndexModuleRecommendFollowViewHolder
            viewHolder.setListener(listener)
            // Each row gets its own copy of the track data, so one follow button cannot change
            // what another sees.
            viewHolder.bind(bean, currentTrackData().copyTrackData())

            holder.itemView.setOnClickListener {
                listener?.getUserClickCallback()?.invoke(bean.user.uuid)
            }
        }
    }

    override fun concatAdapterConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    /**
     * The `when` has no `else` branch, so it must be exhaustive: every item is either a header or
     * a user row. This means the unsupported holder in `onCreateViewHolder` is never chosen by
     * this mapping.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is CategoryUsers.HeaderItem -> R.layout.item_index_module_recommend_title
            is CategoryUsers.UserItem -> R.layout.item_index_module_recommend_follow
        }
    }

    /**
     * The payload version above does all the binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // noop
    }

    /**
     * Both getters may return null, and a null result turns that click into no action.
     */
    interface Callback {
        fun getStoryClickCallback(): ((StoryComposite) -> Unit)?

        fun getUserClickCallback(): ((String) -> Unit)?
    }

    class IndexRecommendTitleViewHolder(binding: ItemIndexModuleRecommendTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object Factory {
            fun create4(parent: ViewGroup): IndexRecommendTitleViewHolder {
                val binding = ItemIndexModuleRecommendTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                return IndexRecommendTitleViewHolder(binding)
            }
        }
    }
}
