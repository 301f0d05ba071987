package com.velvoto.crucio.feature.tag.editor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.CollectionRecommendTagRequest
import unnamed.JsonHolder
import unnamed.StringEvent
import unnamed.TagState
import unnamed.ToastUtils

/**
 * The tag editor's state: the tags the screen was opened with (TagEditorFragment.createIntent's
 * "bundle_json"), the current selection, and the collection's recommended tag groups when a
 * recommend request was given.
 */
class TagEditorViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val originTags: List<String> = savedStateHandle.get<String>("bundle_json")
        ?.let { JsonHolder.json.decodeFromString<List<String>>(it) } ?: emptyList()

    private val request: CollectionRecommendTagRequest? = savedStateHandle.get<String>("bundle_collection_tags_request")
        ?.let { JsonHolder.json.decodeFromString<CollectionRecommendTagRequest>(it) }

    val selectedTagsFlow = MutableStateFlow(originTags)
    val selectedTags: StateFlow<List<String>> = selectedTagsFlow.asStateFlow()

    /** Expanded state per group title; a missing title counts as collapsed. */
    val tagToggleStateFlow = MutableStateFlow<Map<String, Boolean>>(emptyMap())

    private val relatedTags = MutableStateFlow<List<app.model.ugc.RelatedTag>>(emptyList())

    val tagGroups: StateFlow<List<StringEvent>> = combine(relatedTags, tagToggleStateFlow, selectedTagsFlow) { groups, toggles, selected ->
        groups.map { group ->
            val title = group.title.orEmpty()
            val expanded = toggles[title] == true
            val expandable = group.tagNames.size > COLLAPSED_TAG_COUNT
            val shown = if (expandable && !expanded) group.tagNames.take(COLLAPSED_TAG_COUNT) else group.tagNames
            val tags: List<TagState> = shown.map { TagState.TagSelectable(it, it in selected) } +
                if (expandable) listOf(TagState.TagExpandable(expanded)) else emptyList()
            StringEvent(title, tags)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The recommend section shows once the collection's groups are loaded. */
    val showRecommend: StateFlow<Boolean> = relatedTags.map { it.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Whether the selection differs from the opening tags (back then asks before leaving). */
    val editEnabledFlow: Flow<Boolean> = flow {
        selectedTagsFlow.collect(NonEmptyListCollector(this, this@TagEditorViewModel))
    }

    init {
        fetchCollectionTags()
    }

    private companion object {
        /** Tags a collapsed recommend group shows before its expand toggle. */
        const val COLLAPSED_TAG_COUNT = 8
    }

    fun fetchCollectionTags() {
        val request = request ?: return
        viewModelScope.launch {
            UgcApi.relateCollectionTags(request.collectionUuid, request.creationType, request.gender)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect { relatedTags.value = it.relatedTags }
        }
    }
}
