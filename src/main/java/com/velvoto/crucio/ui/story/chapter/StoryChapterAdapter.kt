/*
 * Feeds a RecyclerView with a story's chapters in ascending or descending order, optionally with
 * one extra continued row. setChapters keeps two copies of the list, one reversed, and the sort
 * flag only picks which copy displayList points to, so toggling needs no re-sort. setStory decides
 * both the starting order and whether the continued row exists, from the collection's
 * isToBeContinued flag. Positions map to list indexes by skipping that row when it sits at the top
 * in descending order; in ascending order it is the last row.
 */
package com.velvoto.crucio.ui.story.chapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.feature.story.chapter.StoryChapterContinuedViewHolder
import unnamed.StoryComposite

class StoryChapterAdapter(private val itemClickListener: Function1<StoryComposite, Unit>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var currentStory: StoryComposite? = null
    // continued_item
    private var hasContinuedItem: Boolean = false
    // sort desc
    private var sortDesc: Boolean = false
    private var displayList: List<StoryComposite> = listOf()
    private val ascList = mutableListOf<StoryComposite>()
    private val descList = mutableListOf<StoryComposite>()

    // offset of the continued item shown first when sorted descending
    private val headerCount = 1
    /**
     * Starts from the current StoryResource theme so the first setColorTheme call can tell whether
     * anything changed.
     */
    private var isDarkTheme = StoryResource.run { isNightColorTheme(getColorTheme()) }

    private fun updateDisplayList() {
        displayList = if (sortDesc) descList else ascList
    }

    fun isSortDesc(): Boolean = sortDesc

    @Synchronized
    fun setColorTheme(theme: Int) {
        val isLoadDarkTheme = StoryResource.isNightColorTheme(theme)
        // Rebinds only when the day/night state changes; switching between two themes of the same
        // darkness does nothing.
        if (isLoadDarkTheme == isDarkTheme) {
            return
        }

        isDarkTheme = isLoadDarkTheme
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // An empty chapter list yields 0 even with a continued row, so that row never appears
        // alone.
        return if (displayList.isNotEmpty()) {
            val count = displayList.size
            if (hasContinuedItem) {
                // For example, 5 chapters plus the continued row give 6 items.
                headerCount + count
            } else {
                count
            }
        } else {
            0
        }
    }

    override fun getItemViewType(position: Int): Int {
        val count = displayList.size
        if (hasContinuedItem) {
            if (sortDesc) {
                if (position == 0) {
                    return VIEW_TYPE_CONTINUED
                }
            } else {
                // In ascending order the row follows the last chapter, such as at position 5 with
                // 5 chapters.
                if (position == count) {
                    return VIEW_TYPE_CONTINUED
                }
            }
        }

        return VIEW_TYPE_CHAPTER
    }

    @Synchronized
    fun setChapters(newList: List<StoryComposite>) {
        ascList.clear()
        descList.clear()
        if (newList.isNotEmpty()) {
            ascList.addAll(newList)
            descList.addAll(newList)
            // Both lists hold the same chapters; descList is reversed in place.
            descList.reverse()
        }
        updateDisplayList()

        notifyDataSetChanged()
    }

    @Synchronized
    fun setSortDesc(isSortDesc: Boolean) {
        // Only sets the flag; displayList and the view stay unchanged until setChapters or another
        // refreshing call runs.
        sortDesc = isSortDesc
    }

    @Synchronized
    fun setStory(story: StoryComposite?) {
        if (story == null) {
            return
        }

        this.currentStory = story
        // A null collection counts as not continued, giving ascending order with no extra row.
        sortDesc = story.collection?.isToBeContinued == true
        hasContinuedItem = sortDesc
        updateDisplayList()
        notifyDataSetChanged()
    }

    @Synchronized
    fun toggleSort() {
        sortDesc = !sortDesc
        updateDisplayList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_CONTINUED -> StoryChapterContinuedViewHolder.create(parent)
            else -> StoryChapterViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            VIEW_TYPE_CHAPTER -> {
                holder as StoryChapterViewHolder
                // In descending order with the row at the top, every chapter is shifted down one:
                // position 3 reads index 2.
                val index = position - if (hasContinuedItem && sortDesc) headerCount else 0
                holder.bind(displayList[index], currentStory)
                // 点击事件
                holder.itemView.setOnClickListener {
                    // Reads adapterPosition at click time rather than the bound position. A holder
                    // without a position yields a negative value and the click is ignored.
                    val position2 = holder.adapterPosition - if (hasContinuedItem && sortDesc) headerCount else 0

                    if (position2 >= 0) {
                        itemClickListener(displayList[position2])
                    }
                }
            }
            VIEW_TYPE_CONTINUED -> {
                holder as StoryChapterContinuedViewHolder
                // The continued row has no data; it only refreshes its style on bind.
                holder.binding.contentView.refreshStyle()
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_CHAPTER = 1
        private const val VIEW_TYPE_CONTINUED = 2
    }
}
