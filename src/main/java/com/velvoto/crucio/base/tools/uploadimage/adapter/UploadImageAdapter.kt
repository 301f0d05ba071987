package com.velvoto.crucio.base.tools.uploadimage.adapter

import android.net.Uri
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean
import kotlinx.coroutines.Job
import li.etc.paging.common.SimpleDiffAdapter
import me.relex.largeimage.LargeImageInfo
import unnamed.IntPairCallback
import unnamed.LargeImageListener3
import unnamed.SharedInstanceHolder2

/**
 * Grid of images being uploaded for an editor, at most [maxCount]. [buildAdapter] appends the
 * trailing add item. The listener gets the add click (onCancel), an image tap (onImageLoaded) and
 * the delete tap (onImageUploaded).
 */
class UploadImageAdapter @JvmOverloads constructor(
    private val config: SharedInstanceHolder2 = SharedInstanceHolder2.SharedInstanceHolderCompanion().instance,
    var maxCount: Int = 9,
) : SimpleDiffAdapter<UploadImageBean, UploadImageViewHolder>() {

    @JvmField
    var listener: LargeImageListener3? = null

    /** The listener, under the name the discuss editor sets. */
    var callback: LargeImageListener3?
        get() = listener
        set(value) {
            listener = value
        }

    /** The listener, under the name the moment editor sets. */
    var onLoadImageListener: LargeImageListener3?
        get() = listener
        set(value) {
            listener = value
        }

    override fun getItemCallback(): DiffUtil.ItemCallback<UploadImageBean> {
        return object : DiffUtil.ItemCallback<UploadImageBean>() {
            override fun areItemsTheSame(oldItem: UploadImageBean, newItem: UploadImageBean) = oldItem.key == newItem.key
            override fun areContentsTheSame(oldItem: UploadImageBean, newItem: UploadImageBean) = oldItem == newItem
        }
    }

    fun removeListener(listener: IntPairCallback) {
        differ.listeners.remove(listener)
    }

    fun submitUploadImages(list: List<UploadImageBean>): Job = launch {
        differ.submitList(ArrayList(list))
    }

    fun submitItems(list: List<UploadImageBean>): Job = submitUploadImages(list)

    fun isFull(): Boolean = differ.getSize() >= maxCount

    /** True when no image is still uploading. */
    fun isAllCompleted(): Boolean = differ.getCurrentList().none { it.isLoading }

    /**
     * An image with a key already in the list replaces that entry (an upload finished); a new key
     * is appended.
     */
    fun addItem(bean: UploadImageBean): Job = launch {
        val list = differ.getCurrentList()
        val index = list.indexOfFirst { it.key == bean.key }
        if (index >= 0) {
            differ.submitList(list.toMutableList().also { it[index] = bean })
        } else if (list.size < maxCount) {
            differ.append(bean)
        }
    }

    fun add(bean: UploadImageBean): Job = addItem(bean)

    /**
     * This adapter followed by the add item, which shows while there are images and fewer than
     * [maxCount].
     */
    fun buildAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        val addAdapter = UploadImageAddAdapter { listener?.onCancel() }
        addListener(object : IntPairCallback {
            override fun onChanged(old: Int, new: Int) {
                val show = new in 1 until maxCount
                if (show == addAdapter.showAddButton) return
                addAdapter.showAddButton = show
                if (show) addAdapter.notifyItemInserted(0) else addAdapter.notifyItemRemoved(0)
            }
        })
        @Suppress("UNCHECKED_CAST")
        return ConcatAdapter(this, addAdapter) as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    fun asAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = buildAdapter()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadImageViewHolder {
        return UploadImageViewHolder.create(parent, config)
    }

    override fun onBindViewHolder(holder: UploadImageViewHolder, position: Int) {
        val image = differ[position]
        val binding = holder.binding
        binding.imageView.run {
            hierarchy.setOverlayImage(if (image.isLoading) ContextCompat.getDrawable(App.context, li.etc.skycommons.R.color.fade_black_50) else null)
            if (image.isFailed && image.image == null) {
                setImageURI(Uri.EMPTY)
            } else {
                val request = ImageRequestBuilder.newBuilderWithSource(image.localUri)
                    .setResizeOptions(ResizeOptions(holder.imageSize, holder.imageSize))
                    .build()
                controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(controller)
                    .setImageRequest(request)
                    .build()
            }
        }
        binding.loadingView.isVisible = image.isLoading
        binding.deleteView.setOnClickListener {
            listener?.onImageUploaded(image)
        }
        binding.imageView.setOnClickListener { view ->
            val bean = image.image
            // The preview opens only for a finished upload.
            if (bean != null && !image.isLoading && !image.isFailed) {
                val info = LargeImageInfo.Builder()
                    .setSize(bean.width, bean.height)
                    .setUri(image.localUri)
                    .setSourceView(view)
                    .build()
                listener?.onImageLoaded(info)
            }
        }
    }
}
