/*
 * Keeps a story's dialog list in step with reading. Fetched dialogs either go straight into the
 * adapter's list or wait in a local queue, and each tap or auto-read step moves one queued dialog
 * into the adapter. bindDialogs first works out flags through computeProcessInfo and then applies
 * them through applyProcessInfo. showNextDialog reveals the next dialog, ends the story, stops at
 * the free limit or asks the listener for more. setAdapter and showFreeDialogLimit must run before
 * the list methods, because those read the adapter and the story.
 */
package app.story.dialog

import android.view.GestureDetector
import android.view.MotionEvent
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.ui.story.story.adapter.StoryAdapter
import com.velvoto.crucio.ui.story.story.tools.AutoReadProcessor
import com.velvoto.crucio.ui.story.story.tools.StoryListener
import feed3.Comment
import app.playback.DialogComposite
import app.discuss.StoryItem

/**
 * 对话管理
 * 负责：
 * 1. 维护列表状态（Adapter数据）。
 * 2. 自动阅读状态管理与推进。
 * 3. 手势识别与点击事件处理。
 * 4. 触发 Processor 和 Adapter 的变更。
 */
class StoryDialogController(
    private val dialogProcessorListener: StoryListener,
    private val clickModeListener: DialogClickListener,
    private val type: Int = CLICK
) : StoryDialogCallback {

    /**
     * Set only by setAdapter, and read unchecked by most methods, so any call before setAdapter
     * throws Kotlin's uninitialized-property exception.
     */
    private lateinit var adapter: StoryAdapter
    /**
     * Assigned only in showFreeDialogLimit; bindDialogs throws while it is null and showNextDialog
     * bails out.
     */
    private var storyComposite: StoryItem? = null

    /**
     * 免费对话个数
     */
    private var freeDialogCount: Int = 0

    /**
     * 自动阅读
     */
    private var autoReadProcessor: AutoReadProcessor? = null

    /**
     * 一共手动阅读的对话个数
     */
    private var manualReadCount = 0

    /**
     * Dialogs already fetched but not yet in the adapter, in arrival order; showNextDialog takes
     * from the front, one per step.
     */
    private val pendingDialogs = ArrayList<DialogComposite>()

    /**
     * 添加对话到adapter中
     */
    override fun bindDialogs(dialogComposites: MutableList<DialogComposite>, dialogProcessInfo: DialogProcessInfo) {
        // The message names bindStoryComposite, but showFreeDialogLimit is the only method here
        // that sets storyComposite.
        val story = storyComposite ?: throw NullPointerException("storyComposite == null， 需要先调用 bindStoryComposite")

        // Since && binds tighter than ||, an empty batch returns early only when processing is
        // disabled; an empty batch with processing enabled still runs both steps.
        if (dialogComposites == null || dialogComposites.isEmpty() && !dialogProcessInfo.enabled) {
            return
        }

        val clickProcessInfo = DialogClickProcessInfo()
        computeProcessInfo(story, dialogComposites, clickProcessInfo, dialogProcessInfo)
        applyProcessInfo(dialogComposites, clickProcessInfo)
    }

    override fun getDialogs(): List<DialogComposite> {
        // Returns a copy, so callers cannot change the queue through it.
        return ArrayList(pendingDialogs)
    }

    override fun hasMoreDialogs(): Boolean {
        var count = adapter.getDialogList().size
        count += pendingDialogs.size
        return count <= 0
    }

    /**
     * 绑定故事列表底部数据
     */
    override fun bindFooter(adFooter: FeedAdComposite.GMComposite?, authorSays: Comment?, nextStory: StoryItem?, recommendStories: List<StoryItem>?) {
        adapter.setFooterData(adFooter, authorSays, nextStory, recommendStories)
    }

    override fun showFreeDialogLimit(storyComposite: StoryItem, freeDialogCount: Int) {
        this.storyComposite = storyComposite
        this.freeDialogCount = freeDialogCount
    }

    override fun setAdapter(adapter: StoryAdapter) {
        this.adapter = adapter
    }

    override fun getType(): Int {
        return type
    }

    /**
     * 将对话框插入缓存列表中
     */
    override fun appendDialogs(list: List<DialogComposite>) {
        adapter.setLoading(false)

        if (!list.isNullOrEmpty()) {
            pendingDialogs.addAll(list)
        }

        // Index of the last row in the adapter list, shifted by the header count into an adapter
        // position: 5 dialogs and 1 header give 4 + 1 = 5; an empty list gives -1 + headers.
        val index = adapter.getDialogList().size - 1
        dialogProcessorListener.onPositionSelected(index + adapter.getHeaderCount())
    }

    /**
     * 设置自动阅读处理器
     */
    fun setAutoReadProcessor(autoReadProcessor: AutoReadProcessor?) {
        this.autoReadProcessor = autoReadProcessor
    }

    override fun getGestureListener(): GestureDetector.SimpleOnGestureListener {
        return object : GestureDetector.SimpleOnGestureListener() {
            /**
             * Sampled on each down event, so a tap that began while auto-read was running does not
             * also advance the dialog by hand.
             */
            var autoReadActive = false

            override fun onDown(downEvent: MotionEvent): Boolean {
                autoReadActive = autoReadProcessor?.running == true
                return super.onDown(downEvent)
            }

            override fun onLongPress(event: MotionEvent) {
                clickModeListener.onLongPressed()
            }

            override fun onScroll(downEvent: MotionEvent?, currentEvent: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                dialogProcessorListener.onScroll(distanceX, distanceY)
                // Returning false leaves the scroll unconsumed after forwarding the distances.
                return false
            }

            override fun onSingleTapUp(event: MotionEvent): Boolean {
                if (!autoReadActive) {
                    showNextDialog(true)
                }
                return true
            }
        }
    }

    /**
     * Counts only manual reveals; the auto-read processor is bound to the dialog before being told
     * it was shown, then the click listener is notified.
     */
    fun onDialogShown(dialogComposite: DialogComposite, manual: Boolean) {
        if (manual) {
            manualReadCount++
        }

        autoReadProcessor?.let {
            it.bindDialog(dialogComposite)
            it.onDialogShown(dialogComposite)
        }
        clickModeListener.onDialogSelected(dialogComposite, manual)
    }

    fun onNoMoreDialogs() {
        clickModeListener.onDialogsExhausted()
    }

    /**
     * Synchronized on the controller. An addAllToFirst batch is inserted at the front of the shown
     * list, an addLast batch is queued in pendingDialogs, and with neither flag set nothing is
     * added but the adapter is still refreshed.
     */
    @Synchronized
    fun applyProcessInfo(dialogComposites: MutableList<DialogComposite>, clickProcessInfo: DialogClickProcessInfo) {
        val composites = adapter.getDialogList()

        if (clickProcessInfo.addAllToFirst) {
            if (composites.addAll(0, dialogComposites)) {
                adapter.notifyDataSetChanged()
                dialogProcessorListener.onDragStart()
            }
        } else if (clickProcessInfo.addLast) {
            pendingDialogs.addAll(dialogComposites)
        }

        adapter.refreshState()
        adapter.setLoading(false)

        // A batch that holds the story's end shows the footer and reports exhaustion at once.
        if (clickProcessInfo.containFooter) {
            adapter.setFooterVisible(true)
            onNoMoreDialogs()
            dialogProcessorListener.onTap()
        }

        if (composites.isNotEmpty()) {
            // Progress is a count, not an index: a last dialog index of 7 reports 8.
            dialogProcessorListener.onProgressChanged(adapter.getLastDialogIndex() + 1)
        }

        // The automatic reveal passes false, so it does not add to manualReadCount.
        if (clickProcessInfo.autoNext) {
            showNextDialog(false)
        }
    }

    /**
     * Fills clickProcessInfo and may move items from dialogComposites into pendingDialogs and set
     * dialogProcessInfo.dialogPosition, so it must run before applyProcessInfo on the same list.
     */
    fun computeProcessInfo(storyComposite: StoryItem, dialogComposites: MutableList<DialogComposite>, clickProcessInfo: DialogClickProcessInfo, dialogProcessInfo: DialogProcessInfo) {
        val episodeCount = storyComposite.work.dialogCount
        val currentIndex = dialogProcessorListener.getCurrentIndex()

        //草稿特殊处理
        if (adapter.isDraftMode()) {
            if (storyComposite.draft != null) {
                // A negative current index means no saved position: everything is queued, and the
                // first item is revealed automatically only for a visible, non-audio story.
                if (currentIndex < 0) {
                    clickProcessInfo.addLast = true
                    clickProcessInfo.autoNext = dialogProcessInfo.visible && !storyComposite.isAudio()
                    return
                }

                // Splits on the dialog's own index: with currentIndex 3 and indices 0..6, items
                // 0..3 stay to be prepended and 4..6 are queued.
                val iterator = dialogComposites.iterator()
                while (iterator.hasNext()) {
                    val info = iterator.next()
                    if (info.index > currentIndex) {
                        iterator.remove()
                        pendingDialogs.add(info)
                    }
                }

                clickProcessInfo.addAllToFirst = true

                val dialogSize = dialogComposites.size
                // With 10 dialogs in the work, a last started index of 9 gives 9 + 1 == 10, so the
                // footer is shown.
                if (dialogSize > 1) {
                    val lastIndex = finder.findLastPlayableIndex(dialogComposites)
                    clickProcessInfo.containFooter = lastIndex + 1 == episodeCount
                }

                // -1 marks an unset position; it becomes the row just after the prepended dialogs.
                if (dialogProcessInfo.dialogPosition == -1) {
                    dialogProcessInfo.dialogPosition = dialogSize + adapter.getHeaderCount()
                }
            }
            // In draft mode without a draft no flag is set, so applyProcessInfo adds nothing.
            return
        }

        // A batch whose last started index lies before the first shown index is earlier content:
        // first shown 20 and batch last 19 means prepend. A batch with nothing started gives -1
        // and also lands here when the first index is 0 or more.
        val lastPlayableIndex = finder.findLastPlayableIndex(dialogComposites)
        if (lastPlayableIndex < adapter.getFirstDialogIndex()) {
            clickProcessInfo.addAllToFirst = true
            dialogProcessInfo.dialogPosition = dialogComposites.size + adapter.getHeaderCount()
            return
        }

        clickProcessInfo.addLast = true
    }

    /**
     * 显示下一个对话，如果下一个不存在就加载更多对话
     */
    fun showNextDialog(manualRead: Boolean) {
        if (storyComposite == null) {
            dialogProcessorListener.onLastIndexChanged(-1)
            return
        }

        if (!dialogProcessorListener.isSwipeEnabled()) {
            return
        }

        val episodeCount = storyComposite!!.work.dialogCount

        // 1. 本地循环: 尝试从 pendingDialogs 播放
        if (!pendingDialogs.isEmpty()) {
            // Takes the oldest queued dialog first.
            val pending = pendingDialogs.removeAt(0)
            // Size taken before the add, so orgSize plus headers is the new row's position.
            val orgSize = adapter.getDialogCount()
            adapter.addDialog(pending)
            dialogProcessorListener.onDragStart()
            onDialogShown(pending, manualRead)
            dialogProcessorListener.onPositionSelected(orgSize + adapter.getHeaderCount())
            dialogProcessorListener.onProgressChanged(adapter.getLastDialogIndex() + 1)

            // 播完这一条缓存后，检查是否结束
            if (pendingDialogs.isEmpty()) {
                if (adapter.isLastDialog(pending)) {
                    onNoMoreDialogs()
                    dialogProcessorListener.onDragEnd()
                    return
                }
            }
        }

        val composite = adapter.getLastDialog()

        // 2. 状态判断: 检查草稿、免费和完结
        if (!adapter.isDraftMode() && adapter.isLastDialog(composite) || adapter.isDraftMode() && episodeCount == 0) {
            if (!adapter.isFooterVisible()) {
                adapter.setFooterVisible(true)
                dialogProcessorListener.onPositionSelected(adapter.getHeaderCount() + adapter.getDialogCount() + 1)
            }
            onNoMoreDialogs()
            dialogProcessorListener.onTap()
            return
        }

        // The free limit applies only with a positive count outside draft mode; the listener
        // callbacks and scroll run only the first time, while later calls just return.
        if (freeDialogCount > 0 && !adapter.isDraftMode() && adapter.isFreeLimitReached(composite, freeDialogCount)) {
            if (!adapter.isFreeLimitShown()) {
                adapter.setFreeLimitShown(true)
                clickModeListener.onAutoReadStarted()
                dialogProcessorListener.onDragEnd()
                dialogProcessorListener.onPositionSelected(adapter.getHeaderCount() + adapter.getDialogCount() + 1)
            }
            return
        }

        // 3. 触发加载: 决策是否加载更多
        val pendingLastIndex = if (pendingDialogs.isNotEmpty()) finder.findLastPlayableIndex(pendingDialogs) else -1
        val adapterLastIndex = adapter.getLastDialogIndex()
        // 推荐值：如果池中有值用池中，否则用列表中最后一条
        val recommendedLastIndex = if (pendingLastIndex >= 0) pendingLastIndex else adapterLastIndex

        // 正常的限免判定：如果根据已获取的最高索引，已经触及到限制，则不再请求
        if (freeDialogCount > 0) {
            // With 30 free dialogs, a highest fetched index of 29 already reaches the limit, so no
            // more are requested.
            if (pendingLastIndex >= 0 && pendingLastIndex + 1 == freeDialogCount) return

            if (adapterLastIndex >= 0 && adapterLastIndex + 1 == freeDialogCount) return
        }

        // More are requested only when the known last index is not the story's final one and fewer
        // than 10 dialogs are queued.
        if (recommendedLastIndex >= 0 && recommendedLastIndex + 1 != episodeCount && pendingDialogs.size < 10) {
            dialogProcessorListener.onLastIndexChanged(recommendedLastIndex)
            dialogProcessorListener.onDragEnd()
        }
    }

    /**
     * Flags passed from computeProcessInfo to applyProcessInfo; equality and hash compare all four
     * flags.
     */
    class DialogClickProcessInfo(
        var addLast: Boolean = false,
        var addAllToFirst: Boolean = false,
        var autoNext: Boolean = false,
        var containFooter: Boolean = false,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DialogClickProcessInfo) return false

            if (addLast != other.addLast) return false
            if (addAllToFirst != other.addAllToFirst) return false
            if (autoNext != other.autoNext) return false
            if (containFooter != other.containFooter) return false

            return true
        }

        override fun hashCode(): Int {
            var result = addLast.hashCode()
            result = 31 * result + addAllToFirst.hashCode()
            result = 31 * result + autoNext.hashCode()
            result = 31 * result + containFooter.hashCode()
            return result
        }

        override fun toString(): String {
            return "DialogClickProcessInfo(addLast=$addLast, addAllToFirst=$addAllToFirst, autoNext=$autoNext, containFooter=$containFooter)"
        }
    }

    /**
     * 工具：解析对话结构，提供纯粹的逻辑判断。
     */
    class DialogIndexFinder {
        /**
         * Scans from the end and returns the dialog's own index field, not its list position; -1
         * when no item is started.
         */
        fun findLastPlayableIndex(composites: List<DialogComposite>): Int {
            for (i in composites.indices.reversed()) {
                val composite = composites[i]
                if (composite.isStarted()) {
                    return composite.index
                }
            }
            return -1
        }
    }

    /**
     * Callbacks for long presses, shown dialogs, the end of the story and the free-limit stop in
     * showNextDialog.
     */
    interface DialogClickListener {
        fun onLongPressed()
        fun onDialogSelected(dialogComposite: DialogComposite, manual: Boolean)
        fun onDialogsExhausted()
        fun onAutoReadStarted()
    }

    companion object {
        private const val CLICK = 1
        /**
         * A single finder shared by all controllers; it keeps no state.
         */
        private val finder = DialogIndexFinder()
    }
}
