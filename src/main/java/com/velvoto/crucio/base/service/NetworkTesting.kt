/*
 * Runs networkTestingBody over the given URLs on the IO dispatcher, lets networkTestingCatch
 * handle failures and passes emitted results to NetworkTestResultCollector.
 */
package com.velvoto.crucio.base.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

private suspend fun networkTesting(testingUrls: List<String>) = flow(networkTestingBody(testingUrls))
    .flowOn(Dispatchers.IO)
    .catch(networkTestingCatch())
    .collect(NetworkTestResultCollector)
