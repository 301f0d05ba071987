/*
 * Wraps a collector so each emitted image list gains a trailing UploadImageItem.Add entry while it
 * has room.
 */
package com.velvoto.crucio.feature.report.common

import com.velvoto.crucio.base.tools.uploadimage.UploadImageItem

import kotlinx.coroutines.flow.FlowCollector

class ImageListFlowCollector(private val downstream: FlowCollector<List<UploadImageItem>>) : FlowCollector<List<UploadImageItem>> {
    override suspend fun emit(value: List<UploadImageItem>) {
        val list = value.toMutableList()
        // 8 images emit 9 entries, while 9 or more pass through with no Add.
        if (value.size < 9) {
            list.add(UploadImageItem.Add)
        }

        downstream.emit(list)
    }
}
