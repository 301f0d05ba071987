/*
 * Loads pages of story dialogs into a StoryAdapter and turns scrolling into reading-progress
 * callbacks. bindDialogs fills an empty list or adds a later page at the front or back, then picks
 * a loading footer for the free limit or an end footer for the story's end; appendDialogs does the
 * same for further pages. The next-page listener routes scroll events to setReadProgress and
 * updateLastVisiblePosition, which move lastDialogIndex and notify dialogProcessorListener. Call
 * setAdapter and showFreeDialogLimit first: the adapter is lateinit, and bindDialogs throws while
 * storyComposite is null.
 */
package app.story.dialog

import android.view.GestureDetector
import android.view.MotionEvent

import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.ui.story.story.adapter.StoryAdapter
import com.velvoto.crucio.ui.story.story.tools.StoryListener
import com.velvoto.crucio.ui.story.story.tools.StoryScrollReadNextPageListener

import app.discuss.StoryItem
import app.playback.DialogComposite
import feed3.Comment
import app.util2.DialogUtils

/**
 * 剧情对话列表控制器
 */
class StoryDialogController2(
    private val dialogProcessorListener: StoryListener,
    private val storyScrollModeListener: StoryScrollModeListener,
    private val type: Int = 2
) : StoryDialogCallback {

    /**
     * Must be set through setAdapter before any other call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: StoryAdapter

    /**
     * Stays null until showFreeDialogLimit; the bind, append and scroll paths check it before
     * using the story's dialog count.
     */
    private var storyComposite: StoryItem? = null

    /**
     * 限免的对话数量
     */
    private var freeDialogCount = 0

    /**
     * Largest dialog list size seen by setReadProgress, so onDragEnd fires only when the list has
     * grown past it.
     */
    private var maxDialogSize = 0

    /**
     * Furthest dialog index counted as read, seeded from the listener's currentIndex when the
     * controller is built.
     */
    private var lastDialogIndex = dialogProcessorListener.currentIndex

    override fun getType(): Int {
        return type
    }

    override fun setAdapter(adapter: StoryAdapter) {
        this.adapter = adapter
    }

    override fun showFreeDialogLimit(storyComposite: StoryItem, freeDialogCount: Int) {
        this.storyComposite = storyComposite
        this.freeDialogCount = freeDialogCount
    }

    /**
     * @param dialogComposites 对话数据
     * @param dialogProcessInfo 阅读进度信息
     */
    @Synchronized
    override fun bindDialogs(dialogComposites: MutableList<DialogComposite>, dialogProcessInfo: DialogProcessInfo) {
        // The total dialog count below comes from storyComposite.work, so binding cannot go on
        // without it.
        if (storyComposite == null) {
            throw NullPointerException("storyComposite == null， 需要先调用 bindStoryComposite")
        }

        if (!dialogComposites.isNullOrEmpty()) {
            val currentIndex = dialogProcessorListener.currentIndex
            val composites = adapter.dialogComposites

            val total = storyComposite!!.work.dialogCount
            // Treated as the zero-based index of the page's last dialog, so lastIndex + 1 is
            // compared against counts.
            val lastIndex = DialogUtils.calculate(dialogComposites)
            // A freeDialogCount of 0 means no limit; with 20 free dialogs, a page ending at index
            // 19 gives 20 >= 20, so it is limited.
            val limited = freeDialogCount > 0 && lastIndex + 1 >= freeDialogCount
            // With 50 dialogs in the work, a page ending at index 49 reaches the story's end.
            val lastDialog = lastIndex + 1 >= total

            // An empty adapter list means this is the first page.
            if (composites.isEmpty()) {
                composites.addAll(dialogComposites)
                adapter.notifyDataSetChanged()
                dialogProcessorListener.onDragStart()

                if (currentIndex >= 0) {
                    // A position of -1 means no saved scroll position: a finished story jumps to
                    // the adapter's last item, otherwise to the current dialog offset past the
                    // headers.
                    if (dialogProcessInfo.dialogPosition == -1) {
                        if (lastDialog) {
                            dialogProcessInfo.dialogPosition = adapter.itemCount - 1
                            dialogProcessInfo.index = 0
                        } else {
                            dialogProcessInfo.dialogPosition = adapter.getHeaderCount() + adapter.getAdapterPosition(currentIndex)
                            dialogProcessInfo.index = 1
                        }
                    }

                    lastDialogIndex = currentIndex
                    dialogProcessorListener.onProgressChanged(currentIndex + 1)
                }
            } else {
                // A page whose last index comes before the adapter's firstPosition is older
                // content and goes in front; e.g. 1 header and 10 inserted dialogs give position
                // 11, the dialog that was first before the insert.
                if (adapter.firstPosition > DialogUtils.calculate(dialogComposites)) {
                    composites.addAll(0, dialogComposites)

                    dialogProcessInfo.dialogPosition = adapter.getHeaderCount() + dialogComposites.size
                    dialogProcessInfo.index = 0
                } else {
                    composites.addAll(dialogComposites)
                }

                adapter.notifyDataSetChanged()
                dialogProcessorListener.onDragStart()
            }

            adapter.refreshFooter()
            // The free limit wins over the story end; the isFooterShown check keeps the
            // scroll-mode change from firing twice.
            if (limited) {
                if (!adapter.isFooterShown) {
                    adapter.setLoadingFooter(true)
                    storyScrollModeListener.onScrollModeChanged()
                }
            } else if (lastDialog) {
                adapter.setEndFooter(true)
                // The tap fires only if the reader already sits on the final dialog, e.g.
                // currentIndex 49 of 50.
                if (currentIndex + 1 == total) {
                    dialogProcessorListener.onTap()
                }
            }
        } else if (dialogProcessInfo.enabled) {
            adapter.refreshFooter()
            adapter.setEndFooter(true)
            dialogProcessorListener.onDragStart()
            dialogProcessorListener.onTap()
        }
    }

    /**
     * Each read of the property builds a new listener object.
     */
    override val gestureListener: GestureDetector.SimpleOnGestureListener
        get() = object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(event: MotionEvent) {
                storyScrollModeListener.onLongPressed()
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                dialogProcessorListener.onScroll(distanceX, distanceY)
                // Returning false leaves the scroll unconsumed for other handlers.
                return false
            }
        }

    override val dialogs: List<DialogComposite>
        get() {
            // Takes the larger of the two read marks, e.g. maxReadIndex 12 and lastDialogIndex 15
            // return dialogs up to 15.
            val currentIndex = adapter.maxReadIndex.coerceAtLeast(lastDialogIndex)

            return adapter.getDialogsUpTo(currentIndex)
        }

    override fun hasMoreDialogs(): Boolean {
        return adapter.dialogComposites.isEmpty()
    }

    /**
     * Does nothing while storyComposite is null.
     */
    override fun appendDialogs(dialogComposites: List<DialogComposite>) {
        if (storyComposite != null) {
            if (!dialogComposites.isNullOrEmpty()) {
                val lastDialog = dialogComposites.last()
                adapter.dialogComposites.addAll(dialogComposites)
                adapter.notifyDataSetChanged()
                dialogProcessorListener.onDragStart()

                // The free limit is checked before the story end; at the end the method returns
                // without reporting progress.
                if (freeDialogCount > 0 && adapter.isFreeLimitReached(lastDialog, freeDialogCount)) {
                    if (!adapter.isFooterShown) {
                        adapter.setLoadingFooter(true)
                        storyScrollModeListener.onScrollModeChanged()
                    }
                } else if (adapter.isLastDialog(lastDialog)) {
                    adapter.setEndFooter(true)
                    return
                } else {
                    setReadProgress(adapter.lastDialogIndex)
                }
            } else {
                // With an empty page, the existing last dialog is checked again; the isNotEmpty
                // tests keep a null lastDialog out of both checks.
                val lastDialog = adapter.dialogComposites.lastOrNull()
                if (freeDialogCount > 0
                    && adapter.dialogComposites.isNotEmpty()
                    && adapter.isFreeLimitReached(lastDialog, freeDialogCount)
                ) {
                    if (!adapter.isFooterShown) {
                        adapter.setLoadingFooter(true)
                        storyScrollModeListener.onScrollModeChanged()
                    }
                } else if (adapter.dialogComposites.isNotEmpty() && adapter.isLastDialog(lastDialog)) {
                    adapter.setEndFooter(true)
                    return
                } else {
                    setReadProgress(adapter.lastDialogIndex)
                }
            }
        }
    }

    override fun bindFooter(
        adFooter: FeedAdComposite.GMComposite?,
        authorSays: Comment?,
        nextStory: StoryItem?,
        recommendStories: List<StoryItem>?
    ) {
        adapter.bindFooter(adFooter, authorSays, nextStory, recommendStories)
    }

    /**
     * Reports -1 as the last index when no story is bound.
     */
    fun createNextPageListener(): StoryScrollReadNextPageListener {
        return StoryScrollReadNextPageListener(object : StoryScrollReadNextPageListener.NextPageCallback {
            override fun onNextPage() {
                if (storyComposite == null) {
                    dialogProcessorListener.onLastIndexChanged(-1)
                    return
                }

                setReadProgress(adapter.lastDialogIndex)
            }

            override fun onLastVisiblePositionChanged(lastVisiblePosition: Int) {
                updateLastVisiblePosition(lastVisiblePosition)
            }
        })
    }

    private fun setReadProgress(adapterLastDialogIndex: Int) {
        // Skips reporting when the last loaded index sits exactly on the free limit or the story's
        // end, the cases the footers cover; e.g. 20 free dialogs and index 19 give 20 and are
        // skipped.
        if ((freeDialogCount <= 0 || adapterLastDialogIndex + 1 != freeDialogCount)
            && storyComposite?.work != null
            && adapterLastDialogIndex + 1 != storyComposite!!.work.dialogCount
        ) {
            dialogProcessorListener.onLastIndexChanged(adapterLastDialogIndex)
            val size = adapter.dialogComposites.size
            // Fires onDragEnd once per growth of the dialog list.
            if (maxDialogSize < size) {
                dialogProcessorListener.onDragEnd()
                maxDialogSize = size
            }
        }
    }

    /**
     * 更新用户最后阅读的位置
     *
     * @param lastVisiblePosition 最后阅读的一条 position
     */
    private fun updateLastVisiblePosition(lastVisiblePosition: Int) {
        if (storyComposite == null) {
            return
        }

        // Turns an adapter position into a dialog index; a negative result means a header is the
        // last visible row.
        val index = lastVisiblePosition - adapter.getHeaderCount()
        if (index < 0) {
            return
        }

        val dialogSize = adapter.dialogComposites.size
        // An index past the dialogs means a footer is visible; progress jumps to the free count or
        // the total, and the tap fires only on the first footer row, e.g. 1 header, 30 dialogs,
        // position 31 gives index 30.
        if (index >= dialogSize) {
            if (adapter.dialogComposites.isNotEmpty()) {
                val lastDialog = adapter.dialogComposites.lastOrNull()
                if (freeDialogCount > 0 && adapter.isFreeLimitReached(lastDialog, freeDialogCount)) {
                    lastDialogIndex = freeDialogCount - 1
                    dialogProcessorListener.onProgressChanged(freeDialogCount)
                } else if (adapter.isLastDialog(lastDialog)) {
                    val work = storyComposite!!.work
                    lastDialogIndex = work.dialogCount - 1
                    dialogProcessorListener.onProgressChanged(work.dialogCount)
                    if (dialogSize == index) {
                        dialogProcessorListener.onTap()
                    }
                }
            }

            return
        }

        val lastDialog = adapter.dialogComposites[index]
        val i = lastDialog.index
        // Progress only moves forward and only counts dialogs whose isStarted is set.
        if (i > lastDialogIndex && lastDialog.isStarted) {
            lastDialogIndex = i
            dialogProcessorListener.onProgressChanged(lastDialogIndex + 1)
        }

        // Reaching the free limit ends the drag without a tap; the story's last dialog ends it and
        // also taps.
        if (freeDialogCount > 0 && adapter.isFreeLimitReached(lastDialog, freeDialogCount)) {
            dialogProcessorListener.onDragEnd()
            return
        }

        if (adapter.isLastDialog(lastDialog)) {
            dialogProcessorListener.onDragEnd()
            dialogProcessorListener.onTap()
        }
    }

    /**
     * onScrollModeChanged fires when the loading footer first appears; onLongPressed is driven by
     * the gesture listener.
     */
    interface StoryScrollModeListener {
        /**
         * 滚动模式变化
         */
        fun onScrollModeChanged()

        /**
         * 长按事件
         */
        fun onLongPressed()
    }
}
