package com.velvoto.crucio.feature.story.storydetail.about.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class BaseStoryDetailAboutHorizontalAdapter<T : Any, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, VH>(diffCallback) {
    /**
     * Read on every bind by subclasses to pick the edit-mode card look; changing it alone does not
     * rebind visible rows.
     */
    var isEditing = false

    /**
     * The night look the rows were last drawn in; StoryDetailAboutUpdater compares and sets it on a
     * theme change and refreshes the rows only when it differs.
     */
    @JvmField
    var isNightUiActive = false
}
