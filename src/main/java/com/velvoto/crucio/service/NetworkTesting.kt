/*
 * Builds a flow from the testing URLs on the IO dispatcher; errors go to a handler, each value to
 * a collector.
 */
package com.velvoto.crucio.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun networkTesting(testingUrls: List<String>) {
flow(testingUrlsBlock(testingUrls)).flowOn(Dispatchers.IO)
    .catch(networkTestingErrorHandler())
    .collect(networkTestingCollector)
}
