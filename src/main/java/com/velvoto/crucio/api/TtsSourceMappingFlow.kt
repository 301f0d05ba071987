/*
 * Each collect call wraps the caller's collector in a new PrefixedCodeFormatter and pulls every
 * upstream value through it, so nothing runs before collection begins.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.PrefixedCodeFormatter

/**
 * TtsSourceResult -> List<AudiobookSourceFile> 的映射 Flow。
 * 委托给 PrefixedCodeFormatter 处理映射。
 */
internal class TtsSourceMappingFlow(
    private val source: Flow<TtsSourceResult>
) : Flow<List<AudiobookSourceFile>> {
    override suspend fun collect(collector: FlowCollector<List<AudiobookSourceFile>>) {
        source.collect(PrefixedCodeFormatter(collector))
    }
}
