package com.velvoto.crucio.feature.story3.chapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.R
import unnamed.CollectionBean
import unnamed.Story3ChapterModel
import unnamed.StoryBean

/**
 * Items are diffed by title, so each title must be unique in the list: a story uuid for a chapter,
 * a constant for the single continued row.
 */
class Story3ChapterAdapter(
    val itemClickListener: (Story3ChapterModel) -> Unit
) : ListAdapter<Story3ChapterAdapter.ChapterListItem, RecyclerView.ViewHolder>(DataClassDiffCallback { it.title }) {
    sealed class ChapterListItem {
        abstract val title: String

        data class Chapter(
            val chapter: Story3ChapterModel,
            val isCurrent: Boolean
        ) : ChapterListItem() {
            override val title: String
                get() = chapter.story.uuid
        }

        /**
         * Singleton row; its TYPE string is its diff key and must not match any story uuid.
         */
        data object Continued : ChapterListItem() {
            const val TYPE = "story3_chapter_continued"
            override val title: String
                get() = TYPE
        }
    }

    /** The reader's open story and its collection, as the chapter dialog hands them on. */
    data class ChapterListUiState(val story: StoryBean, val collection: CollectionBean)

    /** The chapter the reader has open; its row is marked current and takes the live read progress. */
    private var currentChapterUuid: String? = null

    /**
     * The list last handed to [submitList]: the marks below apply to it, not to [currentList], which still holds the
     * previous list while a newer one is being diffed (a mark made on that one would replace the newer list).
     */
    private var submitted: List<ChapterListItem> = emptyList()

    override fun submitList(list: List<ChapterListItem>?) {
        submitted = list.orEmpty()
        super.submitList(list)
    }

    fun updateUiState(state: ChapterListUiState) {
        updateCurrentChapterUuid(state.story.uuid)
    }

    /** Marks the row of [uuid] as the current chapter (and no other row). */
    fun updateCurrentChapterUuid(uuid: String?) {
        if (uuid == null || uuid == currentChapterUuid) return
        currentChapterUuid = uuid
        submitList(submitted.map { if (it is ChapterListItem.Chapter) it.copy(isCurrent = it.chapter.story.uuid == uuid) else it })
    }

    /** Shows [readIndex] (the reader's position in the open chapter) as that chapter's read progress. */
    fun updateReadProgress(readIndex: Int) {
        val uuid = currentChapterUuid ?: return
        val position = submitted.indexOfFirst { it is ChapterListItem.Chapter && it.chapter.story.uuid == uuid }
        val item = submitted.getOrNull(position) as? ChapterListItem.Chapter ?: return
        if (item.chapter.xstory.readIndex == readIndex) return
        val updated = item.copy(chapter = item.chapter.copy(xstory = item.chapter.xstory.copy(readIndex = readIndex)))
        submitList(submitted.toMutableList().also { it[position] = updated })
    }

    // Layout ids double as view types, so onCreateViewHolder can map them back directly.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ChapterListItem.Chapter -> R.layout.item_story3_chapter
            is ChapterListItem.Continued -> R.layout.item_story3_chapter_continued
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == R.layout.item_story3_chapter_continued) {
            Story3ChapterContinuedViewHolder.create(parent)
        } else {
            Story3ChapterViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ChapterListItem.Chapter -> {
                (holder as Story3ChapterViewHolder).bind(item.chapter, item.isCurrent)
                // Listener is set on every bind so a recycled holder always points at its current
                // chapter.
                holder.itemView.setOnClickListener { itemClickListener(item.chapter) }
            }

            is ChapterListItem.Continued -> {

            }
        }
    }
}
