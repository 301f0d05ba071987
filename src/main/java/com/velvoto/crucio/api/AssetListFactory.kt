package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiImageSizeType

/** The size types an AI image can be paid for, decoded by [SizeTypesResponseCollector]. */
class AssetListFactory(private val source: Flow<Response>) : Flow<List<AiImageSizeType>> {
    override suspend fun collect(collector: FlowCollector<List<AiImageSizeType>>) {
        source.collect(SizeTypesResponseCollector(collector))
    }
}
