/*
 * Feeds loaded story dialogs into a StoryAdapter and keeps a SliderControls slider and the
 * adapter's footers in step with reading progress. bindStoryComposite and bindAdapter must run
 * first, because onStoriesLoaded throws without a composite and the adapter is lateinit.
 * onStoriesLoaded and addPendingStories insert dialogs, then do one of three things: show a footer
 * block at the target index, show the footer at the story's end, or move the slider.
 * copyPendingStories cuts the dialogs past the read position out of the adapter and returns them.
 * Some adapter reads and writes lock on the adapter object.
 */
package unnamed

import android.view.GestureDetector
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvoto.crucio.feature.story.story.adapter.StoryAdapter
import kotlin.math.max

class StoryPageBinder(
    val pagingState: SliderControls,
    val loadTrigger: LoadTrigger,
    private val readType: Int = 2,
) : StoryItemBinder {
    override fun getType(): Int = readType


    lateinit var adapter: StoryAdapter

    var storyComposite: StoryComposite? = null
    /**
     * Zero or less means no target. Otherwise it is compared with the last loaded index plus one
     * to decide when the footer block appears.
     */
    var targetIndex = 0

    /** 上一次同步到滑块时的列表长度 */
    private var lastSyncedSize = 0

    /** 缓存当前 index */
    var cursor: Int = pagingState.value

    override fun onStoriesLoaded(list: List<DialogComposite>?, flags: PlaybackFlags) {
        val composite = storyComposite ?: throw NullPointerException("storyComposite == null， 需要先调用 bindStoryComposite")
        // An empty batch only acts when flags.expanded is set. It then shows the footer and resets
        // and hides the slider.
        if (list.isNullOrEmpty()) {
            if (flags.expanded) {
                adapter.updateHotComment()
                adapter.showFooter()
                pagingState.reset()
                pagingState.hide()
            }
            return
        }

        val currentCursor = pagingState.value
        val oldItems = adapter.items
        val newStory = composite.story
        val lastIndex = StoryFeedController.findLastValidIndex(list)

        // Both tests compare a count, lastIndex + 1. For example, a lastIndex of 9 reaches a
        // targetIndex of 10 and a dialogCount of 10.
        val isReachTarget = targetIndex > 0 && lastIndex + 1 >= targetIndex
        val isReachEnd = lastIndex + 1 >= newStory.dialogCount

        // 根据不同的场景做处理
        if (oldItems.isEmpty()) {
            // 故事还未显示过任何内容，追加数据后重置 PagingState
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()
            pagingState.reset()

            // A negative cursor skips scroll setup and slider stepping, and the items are still
            // shown.
            if (currentCursor >= 0) {
                if (flags.index == -1) {
                    // 避免覆盖外部指定的 index
                    if (isReachEnd) {
                        // 锁定在结尾即可
                        flags.index = adapter.itemCount - 1
                        flags.enabled = false
                    } else {
                        // 第一次尝试自动滚动到 currentCursor 对应的实际位置
                        val headerCount = adapter.headerCount
                        // If no role-typed item in oldItems has the cursor as its index, index
                        // stays -1 and the scroll target becomes headerCount - 1.
                        var index = -1
                        synchronized(adapter) {
                            for (i in 0 until oldItems.size) {
                                val it = oldItems[i]
                                if (it.hasRoleType() && currentCursor == it.index) {
                                    index = i
                                    break
                                }
                            }
                        }
                        flags.index = headerCount + index
                        flags.enabled = true
                    }
                }

                // 缓存当前阅读的位置
                cursor = currentCursor
                // The step is one past the cursor, so cursor 4 sets step 5.
                pagingState.setStep(currentCursor + 1)
            }

        } else {
            // 故事已经显示过一部分内容，判断新数据的位置
            val lastPosition = adapter.findLastValidPosition()
            // The batch is prepended when it ends before the adapter's last valid position. The
            // scroll target then points just past the inserted rows, so 2 headers and 5 new items
            // give 7, and auto-scroll is turned off.
            if (StoryFeedController.findLastValidIndex(list) < lastPosition) {
                // 新数据在已有数据之前，插入到头部并关闭自动滚动
                adapter.items.addAll(0, list)
                flags.index = adapter.headerCount + list.size
                flags.enabled = false
            } else {
                // 否则追加到尾部
                adapter.items.addAll(list)
            }
            adapter.notifyDataSetChanged()
            pagingState.reset()
        }

        adapter.updateHotComment()

        // Reaching the target takes priority over reaching the end. The footer block and its log
        // fire only while blockEnabled is false, so a repeat load does not log twice.
        when {
            isReachTarget -> {
                if (!adapter.blockEnabled) {
                    adapter.showFooterBlock()
                    loadTrigger.onReachBottomLog()
                }
            }

            isReachEnd -> {
                // 已加载完最后一页，显示底部区域
                adapter.showFooter()

                // The slider hides only when the reader already sits on the last dialog, for
                // example cursor 9 of 10.
                if (currentCursor + 1 == newStory.dialogCount) {
                    // 最后一条数据，需要禁止滑块
                    pagingState.hide()
                }
            }
        }
    }

    override fun bindStoryComposite(composite: StoryComposite, targetIndex: Int) {
        storyComposite = composite
        this.targetIndex = targetIndex
    }

    override fun bindAdapter(adapter: StoryAdapter) {
        this.adapter = adapter
    }

    override fun createGestureListener(): GestureDetector.SimpleOnGestureListener {
        return ScrollGestureListener(this)
    }

    /** 存在并发问题，需要同步处理 */
    override fun bindAdapterData(
        adModel: FooterAdModel?,
        comment: Comment?,
        composite: StoryComposite?,
        relatives: ArrayList<StoryComposite>?
    ) {
        synchronized(adapter) {
            adapter.relativeStoryData = composite
            adapter.footerHelper = comment
            adapter.adRequest = adModel
            adapter.relativeStories = relatives
        }
    }

    /** 存在并发问题，需要同步处理 */
    override fun copyPendingStories(): ArrayList<DialogComposite> {
        // The cut point is the index of findItemBefore for the last visible row minus headers, or
        // -1, raised to at least cursor. Row 0 and rows out of range give -1.
        val maxValue = synchronized(adapter) {
            val layoutManager = adapter.recyclerView?.layoutManager

            if (adapter.items.isNotEmpty() && adapter.storyData != null && layoutManager is LinearLayoutManager) {
                val itemIndex = layoutManager.findLastVisibleItemPosition() - adapter.headerCount
                if (itemIndex > 0 && itemIndex < adapter.items.size) {
                    adapter.findItemBefore(itemIndex)?.index ?: -1
                } else {
                    -1
                }
            } else {
                -1
            }
        }.let { max(it, cursor) }

        val list = arrayListOf<DialogComposite>()
        synchronized(adapter) {
            val composite = adapter.storyData
            val layoutManager = adapter.recyclerView?.layoutManager

            if (adapter.items.isNotEmpty() && composite != null && layoutManager is LinearLayoutManager) {
                val size = adapter.items.size

                val lastItem = adapter.lastItem
                val isLastDialog = lastItem != null && lastItem.index + 1 == composite.story.dialogCount

                // 剔除超出范围的数据
                for (i in (size - 1) downTo 0) {
                    val it = this.adapter.items[i]
                    if (it.hasRoleType()) {
                        if (it.index < maxValue) {
                            // 遇到位置在 maxValue 之前的数据时停止
                            break
                        }
                        list.add(0, it)
                    } else {
                        list.add(0, it)
                    }
                }

                if (list.isNotEmpty()) {
                    adapter.items.removeAll(list)

                    // When the adapter's last item before removal was the story's final dialog, an
                    // enabled footer is switched off.
                    if (adapter.footerEnabled && isLastDialog) {
                        adapter.footerEnabled = false
                    }

                    adapter.notifyDataSetChanged()
                }
            }
        }

        return list
    }

    override fun isPendingEmpty(): Boolean {
        return adapter.items.isEmpty()
    }

    override fun addPendingStories(list: List<DialogComposite>?) {
        // Does nothing until a composite has been bound.
        storyComposite ?: return

        if (!list.isNullOrEmpty()) {
            // 新增数据
            val lastDialog = list.last()
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()

            pagingState.reset()

            // Same priority as onStoriesLoaded: the target block comes first, then the end footer.
            // Otherwise the slider maximum moves to the adapter's last item position.
            if (targetIndex > 0 && adapter.isLastDialogAt(lastDialog, targetIndex)) {
                if (!adapter.blockEnabled) {
                    adapter.showFooterBlock()
                    loadTrigger.onReachBottomLog()
                }
            } else if (adapter.isEndDialog(lastDialog)) {
                adapter.showFooter()
            } else {
                updateCursor(adapter.lastItemPosition)
            }

        } else {
            // 没有新增数据
            val lastItem = adapter.items.lastOrNull()

            // With no new items, the same three-way choice is made from the adapter's current last
            // item.
            if (targetIndex > 0 && adapter.items.isNotEmpty() && adapter.isLastDialogAt(lastItem, targetIndex)) {
                if (!adapter.blockEnabled) {
                    adapter.showFooterBlock()
                    loadTrigger.onReachBottomLog()
                }
            } else if (adapter.items.isNotEmpty() && adapter.isEndDialog(lastItem)) {
                adapter.showFooter()
            } else {
                updateCursor(adapter.lastItemPosition)
            }
        }
    }

    /** 更新滑块 */
    fun updateCursor(index: Int) {
        // Leaves the slider alone when no story is bound, or when index + 1 equals targetIndex or
        // the dialog count. For example, index 9 with dialogCount 10 changes nothing.
        if ((targetIndex <= 0 || index + 1 != targetIndex) && storyComposite?.story.let { it != null && index + 1 != it.dialogCount }) {
            pagingState.setMaxValue(index)

            val size = adapter.items.size
            // The slider is shown again only when the item list has grown since the last show.
            // Repeated calls at the same size only move the maximum.
            if (lastSyncedSize < size) {
                pagingState.show()
                lastSyncedSize = size
            }
        }
    }

    override fun release() {
        // 什么都不做
    }
}
