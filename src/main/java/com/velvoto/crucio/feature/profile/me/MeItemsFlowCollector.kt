package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.FlowCollector

import unnamed.ListItem
import unnamed.ProfileMeState

class MeItemsFlowCollector(private val downstream: FlowCollector<List<ListItem>?>) : FlowCollector<ProfileMeState> {
    override suspend fun emit(value: ProfileMeState) {
        // Null when there are no entries, otherwise the add item followed by one item per entry
        val items = value.items?.let { entryList ->
            if (entryList.isEmpty()) {
                null
            } else {
                buildList<ListItem> {
                    add(ListItem.AddItem)
                    addAll(entryList.map { ListItem.ContentItem(it) })
                }
            }
        }

        downstream.emit(items)
    }
}
