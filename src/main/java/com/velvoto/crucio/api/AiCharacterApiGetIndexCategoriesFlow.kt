/*
 * Wraps a response flow so that each collected response is turned into a category list by
 * AiCharacterApiGetIndexCategoriesCollector, and only when collect is called.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiCharacterCategory

internal class AiCharacterApiGetIndexCategoriesFlow(private val flow: Flow<Response>) : Flow<List<AiCharacterCategory>> {
    override suspend fun collect(collector: FlowCollector<List<AiCharacterCategory>>) {
        flow.collect(AiCharacterApiGetIndexCategoriesCollector(collector))
    }
}
