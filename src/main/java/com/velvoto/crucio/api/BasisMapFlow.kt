/*
 * Each collect wraps the collector in a new BasisMapCollector, turning every source Response into
 * one DialogEntry or an exception.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.StoryBasisResponse as DialogEntry

class BasisMapFlow(val source: Flow<Response>) : Flow<DialogEntry> {

    override suspend fun collect(collector: FlowCollector<DialogEntry>) {
        source.collect(BasisMapCollector(collector))
    }
}
