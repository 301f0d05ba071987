/*
 * Sends the easter-egg flag for the repository's uuid to the API, toasting any API error message
 * and handing results to EasterEggFlowCollector with the same flag.
 */
package com.velvoto.crucio.feature.ugc.publish

import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.network.exception.handleApiError
import com.velvoto.crucio.base.tools.os.MessageHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal suspend fun runEasterEgg(fragment: UgcPublish2Fragment, easterEgg: Boolean) {
    // The uuid is read once, on the caller's context, before the request.
    val uuid = fragment.repository.uuid()

    // flowOn moves only the API call to IO; collection stays on the caller's context.
    UgcApi.setEasterEgg(uuid, easterEgg)
        .flowOn(Dispatchers.IO)
        .handleApiError { message ->
            MessageHelper.showToast(message)
        }
        .collect(EasterEggFlowCollector(fragment, easterEgg))
}
