/*
 * Feeds the paged media grid, where each row is either a camera tile or a media tile chosen by
 * view type, and taps go to MediaItemListener. insertData records the page's label and flag before
 * the base class adds the data. updateSelectedChange refreshes every row whose selection badge may
 * have shifted after a tap. Image size and the selection store are set from outside and read on
 * every bind.
 */
package li.etc.mediapicker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import li.etc.mediapicker.R
import li.etc.mediapicker.entity.Item
import unnamed.ValueHolder
import li.etc.paging.pageloader3.adapter.BasePageDiffAdapter
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import app.selection.SelectionLimiter

class MediaAdapter : BasePageDiffAdapter<Item, RecyclerView.ViewHolder>() {

    /**
     * 图片大小
     */
    var imageSize = 0

    /**
     * 选择数据源
     */
    var selectedStore: SelectionLimiter?= null

    var listener: MediaItemListener?= null

    init {
        setPreloadOffset(6)
    }

    private val concatConfig = PageLoaderAdapter.defaultConfig

    var hasMore = false
        private set

    var keyword: String? = null
        private set

    /**
     * keyword and hasMore are copied from the holder before delegating, so they always reflect the
     * most recent page passed in.
     */
    override fun insertData(holder: ValueHolder<List<Item>>, reset: Boolean): Job {
        keyword = holder.label
        hasMore = holder.flag
        return super.insertData(holder, reset)
    }

    /**
     * Example: selected items at indexes 2 and 5 plus a tap at 7 give {2, 5, 7}. The tapped row is
     * added even when it was just removed from the selection, and the set drops duplicates. The
     * index lookup runs on Dispatchers.Default, and the notify runs back in the launching context.
     */
    fun updateSelectedChange(position: Int, selectedStore: SelectionLimiter) = launch {

        val indexList = withContext(Dispatchers.Default) {
            // 获取本次选中元素index集合
            selectedStore.items.mapNotNull { item ->
                val index = items().indexOf(item)
                if (index >= 0) index else null
            }.toMutableSet()
        }

        // 添加当前点击元素的position
        indexList.add(position)

        // 更新index集合内元素
        notifyItemsChanged(indexList, null)
    }

    /**
     * Layout ids double as view types, so onCreateViewHolder can inflate the camera layout
     * straight from viewType.
     */
    override fun getItemViewType(position: Int): Int = if (getItem(position).isCapture()) {
        R.layout.mp_item_camera_layout
    } else {
        R.layout.mp_item_media_layout
    }

    override fun createConcatConfig(): ConcatAdapter.Config = concatConfig

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == R.layout.mp_item_camera_layout) {
            holder.itemView.setOnClickListener { listener?.onCameraClick() }
            return
        }
        val item = getItem(position)
        (holder as MediaViewHolder).bind(item, position, selectedStore, imageSize, listener)

        // item点击
        holder.itemView.setOnClickListener { listener?.onMediaClick(item, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == R.layout.mp_item_camera_layout) {
            val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            return CameraHolder(itemView)
        }
        return MediaViewHolder.create(parent)
    }

    interface MediaItemListener {
        /**
         * 拍照
         */
        fun onCameraClick()

        /**
         * item点击
         */
        fun onMediaClick(item: Item, position: Int)

        /**
         * 选中状态变化
         */
        fun onCheckedChange(currentChecked: Boolean, item: Item, position: Int)
    }
}
