/*
 * Wraps a DialogBean list flow so every collect runs the upstream through SourceDialogsCollector,
 * turning each list into DialogModelCurrent items checked against the reader state when each list
 * arrives.
 */
package com.velvoto.crucio.ui.ai_if.reader.repository

import com.velvoto.crucio.bean.ai_if.internal.AIIFDialogModel.DialogModelCurrent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DialogBean

class SourceDialogsFlow(private val sourceFlow: Flow<List<DialogBean>>, private val repository: AIIFDataRepository) : Flow<List<DialogModelCurrent>> {
    override suspend fun collect(collector: FlowCollector<List<DialogModelCurrent>>) {
        sourceFlow.collect(SourceDialogsCollector(collector, repository))
    }
}
