package com.velvoto.crucio.feature.report.remove

import com.velvoto.crucio.base.tools.uploadimage.UploadImageItem
import kotlinx.coroutines.flow.FlowCollector

// Appends the "add image" entry while fewer than 9 items are present.
internal class CappedListCollector(
    private val collector: FlowCollector<List<UploadImageItem>>
) : FlowCollector<List<UploadImageItem>> {
    override suspend fun emit(value: List<UploadImageItem>) {
        // This works on a copy, so the emitted list is left unchanged.
        val list = value.toMutableList()
        // For example, 8 images become 9 entries with the add item. With 9 or more, nothing is
        // added.
        if (value.size < 9) {
            list.add(UploadImageItem.Add)
        }
        collector.emit(list)
    }
}
