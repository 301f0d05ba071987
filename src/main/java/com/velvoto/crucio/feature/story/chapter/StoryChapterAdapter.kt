/*
 * Puts a story collection's chapters into a RecyclerView with two row types: chapter rows (type 1)
 * and a single to-be-continued row (type 2). setData records the chapter to highlight and whether
 * the collection is still being serialised. The chapter rows come from items, which currentList
 * reads and writes. When the collection continues, the extra row takes position 0 and chapter
 * positions shift down by one when indexing items. Each chapter row shows lock icons, lock text,
 * read progress and an activated state.
 */
package com.velvoto.crucio.feature.story.chapter

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.theme.R.color
import unnamed.ItemClickListener3
import unnamed.StoryComposite

class StoryChapterAdapter(
    val itemClickListener: ((StoryComposite) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var selectedComposite: StoryComposite? = null
    var hasContinued: Boolean = false
    private var cachedValue: Boolean? = null
    private val pendingItems = ArrayList<StoryComposite>()
    private val cachedItems = ArrayList<StoryComposite>()
    var continuedAtTop: Boolean = false
    var items: List<StoryComposite> = emptyList()

    /** The chapters in story order and reversed (StoryChapterCallback 1 fills both); [currentList] is the one shown. */
    val list = ArrayList<StoryComposite>()
    val reversedList = ArrayList<StoryComposite>()
    var isReversed = false
    var currentList: List<StoryComposite>
        get() = items
        set(value) {
            items = value
        }

    /** The colour theme's night flag, set when the reader's theme changes (StoryChapterCallback 2). */
    var isNightUiActive = false
    val showContinuedItem = true

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Locks on the adapter instance. A null composite is ignored and keeps the previous state.
     * Otherwise hasContinued and continuedAtTop both follow the collection's flag, so a shown
     * continued row is at the top. A null collection counts as finished.
     */
    @Synchronized
    fun setData(composite: StoryComposite?) {
        if (composite == null) return
        selectedComposite = composite
        val toBeContinued = composite.collection?.toBeContinued == true
        hasContinued = toBeContinued
        continuedAtTop = toBeContinued
        notifyDataSetChanged()
    }

    // 视图类型：1 为章节，2 为待续
    override fun getItemViewType(position: Int): Int {
        // Example with 5 chapters: at the top, position 0 is type 2 and positions 1 to 5 are type
        // 1; at the bottom, position 5 is type 2.
        val size = items.size
        return if (hasContinued) {
            if (continuedAtTop) {
                // continued在头部
                if (position == 0) 2 else 1
            } else {
                // continued在尾部
                if (position == size) 2 else 1
            }
        } else {
            1
        }
    }

    /**
     * Empty items gives no rows at all, not even the continued row. Otherwise 5 chapters give 6
     * rows when the collection continues.
     */
    override fun getItemCount(): Int = if (items.isNullOrEmpty()) {
        DEFAULT_INDEX
    } else {
        val size = items.size
        if (hasContinued) {
            size + if (showContinuedItem) 1 else 0
        } else {
            size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 2) {
            StoryChapterContinuedViewHolder.create(parent)
        } else {
            StoryChapterViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            2 -> {
                holder as StoryChapterContinuedViewHolder
                holder.binding.contentView.refreshStyle()
            }

            1 -> {
                holder as StoryChapterViewHolder

                // 是continued且开头，那么item + 1
                val index = if (hasContinued && continuedAtTop) {
                    if (showContinuedItem) position - 1 else position
                } else {
                    position
                }
                val composite = items[index]
                val selectedComposite = this.selectedComposite

                holder.binding.run {
                    val chapterEggLockView = chapterEggLockView
                    val chapterVipLockView = chapterVipLockView
                    val chapterRegularLockView = chapterRegularLockView
                    val progressView = progressView
                    val chapterLockTextView = chapterLockTextView
                    val xstory = composite.xstory
                    val story = composite.story

                    chapterEggLockView.visibility = if (xstory?.showEasterEggIcon == true) View.VISIBLE else View.GONE
                    chapterVipLockView.visibility = if (xstory?.showVipUnlockIcon == true) View.VISIBLE else View.GONE
                    chapterRegularLockView.visibility = if (xstory?.showRegularLockIcon == true) View.VISIBLE else View.GONE

                    chapterView.text = composite.getStoryIndexTitle()
                    titleView.text = story.title

                    val chapterLockText = xstory?.lockText
                    if (chapterLockText.isNullOrEmpty()) {
                        chapterLockTextView.visibility = View.GONE
                    } else {
                        chapterLockTextView.visibility = View.VISIBLE
                        chapterLockTextView.text = chapterLockText
                    }

                    val dialogCount = story.dialogCount
                    // A missing xstory record counts as unread, the same as a negative readIndex.
                    val currentReadPosition = xstory?.readIndex ?: -1
                    progressView.text = if (currentReadPosition < 0) {
                        App.getContext().getString(R.string.story_schedule_unread)
                    } else {
                        // Integer percent of dialogs read, where readIndex is zero-based. A
                        // readIndex of 9 out of 40 dialogs gives 10*100/40 = 25. A readIndex of 0
                        // out of 200 gives 0, which is shown as 1 so a started chapter never reads
                        // 0%. A zero dialogCount also shows 1.
                        val percent = if (dialogCount > 0) (currentReadPosition + 1) * 100 / dialogCount else 0
                        App.getContext().getString(R.string.story_read_percent_format, if (percent == 0) 1 else percent)
                    }

                    // A row is highlighted when its story index equals that of the composite
                    // passed to setData.
                    val isActivated = selectedComposite != null && selectedComposite.story.index == story.index
                    chapterView.isActivated = isActivated
                    titleView.isActivated = isActivated
                    progressView.isActivated = isActivated

                    ImageViewCompat.setImageTintList(
                        chapterRegularLockView,
                        ContextCompat.getColorStateList(holder.itemView.context, color.fade_black_20_daynight)
                    )

                    chapterView.refreshStyle()
                    titleView.refreshStyle()
                    progressView.refreshStyle()

                    // Set again on every bind because a recycled holder can move to another
                    // position.
                    holder.itemView.setOnClickListener(ItemClickListener3(holder, this@StoryChapterAdapter, 25))
                }
            }
        }
    }
}
