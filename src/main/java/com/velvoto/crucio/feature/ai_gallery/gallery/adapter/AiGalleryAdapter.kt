/*
 * Shows a paged grid of AI images, all using one row layout, with an edit mode that can be
 * switched at runtime. Insert, remove, update and toggle each run inside launch and match rows by
 * aiImage.uuid. Full binds load the image and then the controls, while payload binds refresh only
 * the controls. editEnabled and listener are read at bind time, so changing them affects only rows
 * bound afterwards.
 */
package com.velvoto.crucio.feature.ai_gallery.gallery.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl.Image
import com.velvoto.crucio.databinding.ItemAiGalleryBinding
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.withContext
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.AiImageComposite
import unnamed.StateListener

class AiGalleryAdapter : PageRecyclerDiffAdapter3<AiImageComposite, RecyclerView.ViewHolder>() {
    private val config = PageLoaderAdapter.defaultConfig

    var listener: StateListener? = null
    var editEnabled = false

    override fun createConcatConfig(): ConcatAdapter.Config {
        return config
    }

    /**
     * Returns early when the mode is unchanged; otherwise it resubmits currentList so visible rows
     * rebind with the new editEnabled.
     */
    fun editToggle(enable: Boolean) = launch {
        if (enable == editEnabled) {
            return@launch
        }
        editEnabled = enable
        store.submitList(currentList)
    }

    /**
     * Position 0 places the new image first in the list.
     */
    fun insert(composite: AiImageComposite) = launch {
        store.insertItem(composite, 0)
    }

    fun remove(aiImageUuid: String) = launch {
        // The uuid filter runs on workerDispatcher2, and the resulting list is applied with
        // replaceData back in the launch context.
        val list = withContext(workerDispatcher2) {
            val cacheList = currentList
            cacheList.removeAll { it.aiImage.uuid == aiImageUuid }
            cacheList
        }
        replaceData(list)
    }

    fun updateData(composite: AiImageComposite) {
        launch {
            // indexOfFirst yields -1 when no row matches, so an image that is not in the list is
            // ignored.
            val position = currentList.indexOfFirst { it.aiImage.uuid == composite.aiImage.uuid }
            if (position >= 0) {
                store.updateItem(composite, position, null)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_ai_gallery
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AiGalleryViewHolder(ItemAiGalleryBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, which does all the
     * binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        holder as AiGalleryViewHolder
        val item = getItem(position)

        if (payloads.isEmpty()) {
            holder.binding.imageView.setImageURI(Image.buildUrlOn(item.image?.uuid, holder.imageSize))
            holder.bindItem(item, editEnabled, listener)
        } else {
            val reason = payloads.firstOrNull()
            // A payload of 13 rebinds only the delete and click state and keeps the loaded image;
            // any other payload changes nothing.
            if (reason == 13) {
                holder.bindItem(item, editEnabled, listener)
            }
        }
    }
}
