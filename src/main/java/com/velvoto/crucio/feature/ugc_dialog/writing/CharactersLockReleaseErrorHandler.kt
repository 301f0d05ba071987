package com.velvoto.crucio.feature.ugc_dialog.writing

import kotlinx.coroutines.flow.FlowCollector

/** Error step of [CharactersLockRelease]: a failed release is only logged; the writing screen goes on. */
internal class CharactersLockReleaseErrorHandler : suspend (FlowCollector<Unit>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>, throwable: Throwable) {
        throwable.printStackTrace()
    }
}
