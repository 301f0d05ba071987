/*
 * Binds a paged feed of StoryFeedItem rows to a story layout and an op-slot layout, and sends any
 * other item to an unsupported holder. The layout id from getItemViewType is the view type, and
 * both onCreateViewHolder and onBindViewHolder switch on it to pick and cast the holder. Story
 * rows get trackInfo.copyParams() and the shared bindingConsumer, and op-slot taps go to
 * actionDispatcher. checkUserUpdate pushes new author data into the rows and marks the changed
 * rows through the store.
 */
package com.velvoto.crucio.feature.storylist.storyfeed.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStoryFeedOpSoltBinding
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import kotlinx.coroutines.withContext
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.ActionDispatcher
import unnamed.BindingConsumer
import unnamed.StoryComposite
import unnamed.UserBean

class StoryFeedAdapter : PageRecyclerDiffAdapter3<StoryFeedItem, RecyclerView.ViewHolder>() {
    /** The page's track data (the tracker each row copies; the page sets it with setTrackInfo). */
    val pageTracker: unnamed.ParamsBuilder get() = trackInfo

    /**
     * Stored once so createConcatConfig returns the same PageLoaderAdapter default on every call.
     */
    private val concatConfig = PageLoaderAdapter.defaultConfig
    var bindingConsumer: BindingConsumer? = null
    /**
     * Receives the OpSlotBean of a tapped op-slot row, and its return value is ignored here.
     */
    var actionDispatcher: ((Any?) -> Any?)? = null

    override fun createConcatConfig() = concatConfig

    /**
     * Runs as a coroutine. On diffDispatcher it calls replaceAuthors with the users map on every
     * Story item and collects the indices where that returns true. It then calls changePayload on
     * the store with those indices and a null payload. The store is read before the dispatcher
     * switch, and items other than Story are never touched.
     */
    fun checkUserUpdate(users: Map<String, UserBean>) = launch {
        val pageStore = store
        // find the story items whose authors were replaced, off the main thread
        val changedIndex = withContext(diffDispatcher) {
            val changedSet = mutableSetOf<Int>()
            currentList.forEachIndexed { index, item ->
                if (item is StoryFeedItem.Story && item.storyComposite.replaceAuthors(users)) {
                    changedSet.add(index)
                }
            }
            changedSet
        }
        pageStore.changePayload(changedIndex, null)
    }

    override fun getItemViewType(position: Int): Int {
        // A position with no item gets the unsupported layout, and Topic and DailySad rows also
        // fall into the else branch.
        val item = getItem(position) ?: return R.layout.item_unsupported
        return when (item) {
            is StoryFeedItem.Story -> R.layout.item_story_feed_story
            is StoryFeedItem.OpSlot -> R.layout.item_story_feed_op_solt
            else -> R.layout.item_unsupported
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_story_feed_op_solt -> {
                val opSlot = (getItem(position) as StoryFeedItem.OpSlot).opSlot
                val viewHolder = holder as StoryFeedOpSlotViewHolder
                val binding = viewHolder.binding

                // A zero width or height would make the float ratio infinite or NaN, so 1f is used
                // instead. Example: a 600x300 image gives 2.0, and if imageWidth is 660 px the
                // resize target is 660x330.
                val aspectRatio = if (opSlot.imgWidth == 0 || opSlot.imgHeight == 0) {
                    1f
                } else {
                    opSlot.imgWidth.toFloat() / opSlot.imgHeight.toFloat()
                }
                binding.imageView.setAspectRatio(aspectRatio)
                val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(opSlot.imgUrl))
                    .setResizeOptions(ResizeOptions(viewHolder.imageWidth, (viewHolder.imageWidth / aspectRatio).toInt()))
                    .build()
                binding.imageView.setImageRequest(imageRequest)
                // Set again on every bind because holders are recycled, and the listener captures
                // this row's opSlot.
                holder.itemView.setOnClickListener { actionDispatcher?.invoke(opSlot) }
            }
            R.layout.item_story_feed_story -> {
                val storyComposite = (getItem(position) as StoryFeedItem.Story).storyComposite
                val viewHolder = holder as StoryFeedStoryViewHolder
                viewHolder.bind(storyComposite, trackInfo.copyParams())
                // The holder reads this field only when a click happens, so setting it after bind
                // still takes effect.
                viewHolder.bindingConsumer = bindingConsumer as ((StoryComposite) -> Unit)?
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_story_feed_op_solt -> {
                val binding = ItemStoryFeedOpSoltBinding.inflate(LayoutInflater.from(parent.context), parent)!!
                StoryFeedOpSlotViewHolder(binding)
            }
            R.layout.item_story_feed_story -> {
                StoryFeedStoryViewHolder.create(parent)
            }
            else -> UnsupportedViewHolder.create(parent)
        }
    }
}
