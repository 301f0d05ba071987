/*
 * Sends a like or unlike for one moment through MomentApi, shows API errors with ErrorMessages,
 * and hands emissions to a MomentLikeCollector bound to the feed fragment.
 */
package com.velvoto.crucio.ui.moment.feed

import com.velvoto.crucio.network.api.MomentApi
import com.velvoto.crucio.network.exception.catchApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import message.ErrorMessages
import com.velvoto.crucio.network.api.MomentLikeCollector

/**
 * The uuid, liked state and fragment are fixed per instance, so each invoke resends the same
 * request.
 */
class MomentLikeRequest(
    private val momentUuid: String,
    private val liked: Boolean,
    private val fragment: MomentFeedPageFragment
) {
    suspend operator fun invoke() {
        // flowOn covers only this upstream flow, so the collector that touches the fragment stays
        // on the calling dispatcher.
        MomentApi.likeMoment(momentUuid, liked)
            .flowOn(Dispatchers.IO)
            .catchApiError { ErrorMessages.show(it) }
            .collect(MomentLikeCollector(fragment, momentUuid))
    }
}
