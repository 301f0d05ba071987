/*
 * Builds the chapter dialog's rows from the reader's collection state, its loaded story and a
 * local sort flag. A chapter row is marked current when its story uuid equals the loaded story's
 * uuid. A Continued row is added when the collection is to be continued. It is shared as a
 * StateFlow that starts as an empty list.
 */
package com.velvoto.crucio.feature.story3.chapter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.feature.story3.reader.Story3BaseReaderViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import unnamed.Story3CollectionModel
import unnamed.StoryBean

class Story3ChapterDialogViewModel(readerViewModel: Story3BaseReaderViewModel) : ViewModel() {
    /**
     * false keeps collection order; the fragment's sort button flips it.
     */
    val mutableSortReversed = MutableStateFlow(false)
    val sortReversed = mutableSortReversed.asStateFlow()
    /**
     * Any emission of the three flows rebuilds the whole list. WhileSubscribed(5000) keeps the
     * upstream running five seconds after the last collector leaves.
     */
    val chapterItems = combine(
        readerViewModel.getUiState() as StateFlow<Story3CollectionModel>,
        readerViewModel.getLoadState() as StateFlow<StoryBean>,
        mutableSortReversed
    ) { state, load, sortReversed ->
        val uuid = load.uuid
        val items = state.chapters.map { chapterModel ->
            val chapterUuid = chapterModel.story.uuid
            Story3ChapterAdapter.ChapterListItem.Chapter(chapterModel, chapterUuid == uuid)
        }
        val collection = state.collection
        buildList<Story3ChapterAdapter.ChapterListItem> {
            // The Continued row always sits beside the last chapter: chapters A, B, C give
            // Continued, C, B, A when reversed and A, B, C, Continued otherwise.
            if (sortReversed) {
                if (collection.toBeContinued) {
                    add(Story3ChapterAdapter.ChapterListItem.Continued)
                }
                addAll(items.asReversed())
            } else {
                addAll(items)
                if (collection.toBeContinued) {
                    add(Story3ChapterAdapter.ChapterListItem.Continued)
                }
            }
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        emptyList()
    )

    companion object
}
