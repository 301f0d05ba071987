/*
 * Feeds a story's dialogs into a StoryAdapter, either inserting them at once or holding them in a
 * pending queue that is released one dialog at a time. bindStoryComposite and bindAdapter must be
 * called first: adapter is lateinit, and onStoriesLoaded returns early without a story.
 * onStoriesLoaded decides whether a loaded batch is prepended to adapter.items or queued.
 * insertNextPendingStory moves the queue head into the adapter, passes it to autoReadProcessor and
 * exposureTracker, then chooses between showing the footer, showing a block at targetIndex, or
 * calling listView.setMaxValue and show.
 */
package unnamed

import android.view.GestureDetector

import com.velvoto.crucio.feature.story.story.adapter.StoryAdapter
import com.velvoto.crucio.feature.story.story.tools.AutoReadProcessor

class StoryFeedController(
    private val listView: SliderControls,
    private val exposureTracker: PlaybackCallback,
    private val readType: Int = 1
) : StoryItemBinder {
    override fun getType(): Int = readType

    private var storyComposite: StoryComposite? = null
    /**
     * When greater than 0, dialog loading stops at this dialog index and a footer block is shown
     * there.
     */
    private var targetIndex = 0
    var autoReadProcessor: AutoReadProcessor? = null
    private lateinit var adapter: StoryAdapter
    /**
     * Loaded dialogs not yet shown, in arrival order; the head is consumed first.
     */
    private val pendingStories = mutableListOf<DialogComposite>()

    override fun bindStoryComposite(storyComposite: StoryComposite, targetIndex: Int) {
        this.storyComposite = storyComposite
        this.targetIndex = targetIndex
    }

    override fun bindAdapter(adapter: StoryAdapter) {
        this.adapter = adapter
    }

    override fun createGestureListener(): GestureDetector.SimpleOnGestureListener {
        return StoryGestureListener(this)
    }

    override fun bindAdapterData(
        adRequest: GmAdComposite.GmComposite?,
        footerHelper: CommentBean?,
        relativeStoryData: StoryComposite?,
        relativeStories: ArrayList<StoryComposite>?
    ) {
        synchronized(adapter) {
            adapter.relativeStoryData = relativeStoryData
            adapter.footerHelper = footerHelper
            adapter.adRequest = adRequest
            adapter.relativeStories = relativeStories
        }
    }

    override fun copyPendingStories(): ArrayList<DialogComposite> {
        return ArrayList(pendingStories)
    }

    override fun isPendingEmpty(): Boolean {
        // True only when the adapter and the pending queue are both empty.
        return adapter.items.size + pendingStories.size <= 0
    }

    override fun addPendingStories(dialogs: List<DialogComposite>?) {
        adapter.setFooterLoading(false)
        if (!dialogs.isNullOrEmpty()) {
            pendingStories.addAll(dialogs)
        }
        // Points listView at the last adapter position including headers, e.g. headerCount 1 and 5
        // items gives 5.
        listView.setValue(adapter.headerCount + adapter.items.size - 1)
    }

    override fun onStoriesLoaded(dialogs: MutableList<DialogComposite>?, hasLoadedInfo: PlaybackFlags) {
        val storyComposite = storyComposite
        if (storyComposite == null) {
            Logger2.i("storyComposite == null， 需要先调用 bindStoryComposite")
            return
        }
        if (dialogs == null) {
            return
        }
        // An empty batch still continues when hasLoadedInfo.expanded is set, so the footer and
        // flag updates below run.
        if (dialogs.isEmpty() && !hasLoadedInfo.expanded) {
            return
        }

        val insertOptions = DialogClickProcessInfo()
        val count = storyComposite.story.dialogCount
        val firstTime = listView.getValue()

        // With an empty adapter and a null xstory, no flag is set, so the batch is neither
        // inserted nor queued.
        if (adapter.items.isEmpty()) {
            if (storyComposite.xstory != null) {
                if (firstTime >= 0) {
                    // Dialogs beyond the current position are held back as pending
                    val iterator = dialogs.iterator()
                    while (iterator.hasNext()) {
                        val it = iterator.next()

                        // Dialogs past the current listView value are moved to the queue, e.g.
                        // value 3 with indexes 0 to 6 keeps 0 to 3 and queues 4 to 6; the iterator
                        // allows removal while looping.
                        if (it.index > firstTime) {
                            iterator.remove()
                            pendingStories.add(it)
                        }
                    }

                    insertOptions.addAllToFirst = true

                    val size = dialogs.size
                    if (size > 0) {
                        // The footer is shown when the last role-typed dialog is the story's final
                        // one, e.g. last index 9 with dialogCount 10.
                        insertOptions.containFooter = findLastValidIndex(dialogs) + 1 == count
                    }

                    // An unset index of -1 becomes the position just after the headers and the
                    // kept dialogs.
                    if (hasLoadedInfo.index == -1) {
                        hasLoadedInfo.index = adapter.headerCount + size
                    }
                } else {
                    insertOptions.addLast = true
                    insertOptions.autoNext = hasLoadedInfo.visible && "audio" != storyComposite.story.type
                }
            }
        } else {
            // A batch ending before the adapter's last valid position is treated as earlier
            // content and prepended; otherwise it is queued behind what is shown.
            val lastIndex = findLastValidIndex(dialogs)
            val lastPosition = adapter.findLastValidPosition()
            if (lastIndex < lastPosition) {
                insertOptions.addAllToFirst = true
                hasLoadedInfo.index = adapter.headerCount + dialogs.size
            } else {
                insertOptions.addLast = true
            }
        }

        synchronized(this) {
            val currentItems = adapter.items
            if (insertOptions.addAllToFirst) {
                // addAll returns false for an empty batch, so nothing is notified or reset then.
                val success = currentItems.addAll(0, dialogs)
                if (success) {
                    adapter.notifyDataSetChanged()
                    listView.reset()
                }
            } else if (insertOptions.addLast) {
                pendingStories.addAll(dialogs)
            }

            adapter.updateHotComment()
            adapter.setFooterLoading(false)

            if (insertOptions.containFooter) {
                adapter.showFooter()
                exposureTracker.onDismiss()
                listView.hide()
            }

            if (currentItems.isNotEmpty()) {
                listView.setStep(adapter.lastItemPosition + 1)
            }

            // Immediately shows the first queued dialog when auto-advance was chosen for a
            // visible, non-audio story.
            if (insertOptions.autoNext) {
                insertNextPendingStory(shouldUpdate = false)
            }
        }
    }

    override fun release() {
        autoReadProcessor?.cancelTasks()
        pendingStories.clear()
    }

    /**
     * Placement flags for one loaded batch; addAllToFirst wins over addLast when both are set.
     */
    private data class DialogClickProcessInfo(
        var addLast: Boolean = false,
        var addAllToFirst: Boolean = false,
        var autoNext: Boolean = false,
        var containFooter: Boolean = false,
    )

    fun insertNextPendingStory(shouldUpdate: Boolean) {
        val currentStory = storyComposite
        if (currentStory == null) {
            // Without a bound story, the max value is set to -1 and nothing else happens.
            listView.setMaxValue(-1)
            return
        }
        val totalCount = currentStory.story.dialogCount
        if (pendingStories.isNotEmpty()) {
            val dialogComposite = pendingStories.removeAt(0)
            // Size taken before insertion, so setValue below targets the new item, e.g.
            // headerCount 1 and 4 items gives 5.
            val count = adapter.items.size
            synchronized(adapter) {
                val index = adapter.items.size
                adapter.items.add(dialogComposite)
                adapter.notifyItemInserted(adapter.headerCount + index)
            }
            listView.reset()
            autoReadProcessor?.apply {
                playAudio(dialogComposite)
                readDialog(dialogComposite)
            }
            exposureTracker.onSelect(dialogComposite, shouldUpdate)
            listView.setValue(adapter.headerCount + count)
            listView.setStep(adapter.lastItemPosition + 1)

            // Stops once the queue is drained and the inserted dialog is the end dialog.
            if (pendingStories.isEmpty() && adapter.isEndDialog(dialogComposite)) {
                exposureTracker.onDismiss()
                listView.show()
                return
            }
        }

        /**
         * These checks run even when the queue was empty and nothing was inserted.
         */
        val latestDialog = adapter.lastItem
        if (adapter.items.isNotEmpty() && adapter.isEndDialog(latestDialog)) {
            if (!adapter.footerEnabled) {
                adapter.showFooter()
                // Points one past the last item, e.g. headerCount 1 and 10 items gives 12.
                listView.setValue(adapter.headerCount + adapter.items.size + 1)
            }
            exposureTracker.onDismiss()
            listView.hide()
            return
        }
        if (adapter.items.isEmpty() && totalCount == 0) {
            if (!adapter.footerEnabled) {
                adapter.showFooter()
                listView.setValue(adapter.headerCount + adapter.items.size + 1)
            }
            exposureTracker.onDismiss()
            listView.hide()
            return
        }
        if (targetIndex > 0 && (adapter.items.isNotEmpty() && adapter.isLastDialogAt(latestDialog, targetIndex))) {
            // blockEnabled keeps the block and its listener calls from repeating on later calls.
            if (!adapter.blockEnabled) {
                adapter.showFooterBlock()
                exposureTracker.onReset()
                listView.show()
                listView.setValue(adapter.headerCount + adapter.items.size + 1)
            }
            return
        }

        val lastPendingDialogIndex = if (pendingStories.isNotEmpty()) {
            findLastValidIndex(pendingStories)
        } else {
            -1
        }

        val lastBindIndex = adapter.lastItemPosition
        /**
         * A last pending index of 0 is not used and falls back to the adapter's last position.
         */
        val nextIndex = if (lastPendingDialogIndex > 0) {
            lastPendingDialogIndex
        } else {
            lastBindIndex
        }

        // Stop once the target dialog has been reached
        if (targetIndex > 0) {
            // With targetIndex 5, a last queued index of 4 means the target is already loaded, so
            // no more is requested.
            val expectTargetIndex = lastPendingDialogIndex + 1
            if (lastPendingDialogIndex >= 0 && expectTargetIndex == targetIndex) {
                return
            }
            val expectTargetIndex2 = lastBindIndex + 1
            if (lastBindIndex >= 0 && expectTargetIndex2 == targetIndex) {
                return
            }
        }

        if (nextIndex >= 0) {
            val currentIndex = nextIndex + 1
            // A next index of 9 with dialogCount 10 means the final dialog is already present.
            if (currentIndex == totalCount) {
                return
            }
            // No more is requested while 10 or more dialogs are queued.
            if (pendingStories.size >= 10) {
                return
            }
            listView.setMaxValue(nextIndex)
            listView.show()
        }
    }

    companion object {
        /**
         * Walks backwards and returns the index field, not the list position, of the last dialog
         * with a role type; returns -1 for an empty list or when none has one, e.g. indexes 3, 4,
         * 5 where only 5 lacks a role type give 4.
         */
        fun findLastValidIndex(dialogs: List<DialogComposite>): Int {
            for (i in dialogs.indices.reversed()) {
                val current = dialogs[i]
                if (current.hasRoleType()) {
                    return current.index
                }
            }
            return -1
        }
    }
}
