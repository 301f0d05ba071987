/*
 * Pages SkinConfigItem rows into AiSkinConfigSelfItemViewHolder rows and holds the uuid of the
 * skin in use, which is passed with the Listener to every bindModel call. insertData hands each
 * loaded page to the differ and then reports whether more pages remain.
 */
package com.velvoto.crucio.ui.ai.skin.page.adapter

import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock
import li.etc.paging.common.PagingData
import li.etc.paging.pageloader3.PageLoadState
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import adapterutil.AdapterRefresher
import unnamed.Skin
import skinconfig.SkinConfigItem
import android.view.ViewGroup

class AiSkinConfigSelfAdapter : PageRecyclerDiffAdapter3<SkinConfigItem, AiSkinConfigSelfItemViewHolder>() {
    private var usedSkinUuid: String? = null
    private var listener: Listener? = null
    private val concatConfig = PageLoaderAdapter.defaultConfig

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiSkinConfigSelfItemViewHolder {
        return AiSkinConfigSelfItemViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: AiSkinConfigSelfItemViewHolder, position: Int) {
        val model: SkinConfigItem = getItem(position)
        holder.bindModel(model, usedSkinUuid, listener)

        // Whole-row taps reach onSkinClick only for SkinItem models; other kinds respond only
        // through their use button, which calls onModelClick.
        holder.itemView.setOnClickListener {
            if (model is SkinConfigItem.SkinItem) {
                listener?.onSkinClick(model.skin)
            }
        }
    }

    override fun createConcatConfig() = concatConfig

    // Fixed view type for all items
    override fun getItemViewType(position: Int) = 2131559084

    override fun insertData(composite: PagingData<List<SkinConfigItem>>, reset: Boolean): Job {
        return launchJob {
            mutex.withLock {
                val list = composite.data
                // reset swaps the whole list, otherwise the page is appended; e.g. a first page
                // with hasMore true gives replaceData then HasMore, a last page with hasMore false
                // gives appendData then NoMore.
                if (reset) differ.replaceData(list) else differ.appendData(list)
            }
            updateLoadState(if (composite.hasMore) PageLoadState.HasMore else PageLoadState.NoMore)
        }
    }

    fun setUsedSkinUuid(usedSkinUuid: String) {
        this.usedSkinUuid = usedSkinUuid
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Unlike setUsedSkinUuid, which only stores the value for rows bound later, this also calls
     * AdapterRefresher.refreshAll on the adapter.
     */
    fun updateSkinUuid(skinUuid: String) {
        usedSkinUuid = skinUuid
        AdapterRefresher.refreshAll(this)
    }

    interface Listener {
        fun onModelClick(model: SkinConfigItem)
        fun onSkinClick(skin: Skin)
    }
}
