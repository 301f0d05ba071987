/*
 * Maps each composite to its dialog, as a collector that forwards only that field.
 */
package com.velvoto.crucio.feature.story.dialog_comment2

import kotlinx.coroutines.flow.FlowCollector
import unnamed.DialogBean
import unnamed.DialogComposite

internal class ItemMapCollector(private val downstream: FlowCollector<DialogBean?>) : FlowCollector<DialogComposite> {
    override suspend fun emit(value: DialogComposite) {
        downstream.emit(value.dialog)
    }
}
