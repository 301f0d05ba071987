package com.velvoto.crucio.feature.ugc_dialog.writing

import kotlinx.coroutines.flow.FlowCollector

/**
 * Error step of [storyEasterEggToggleJob]: the story keeps its easter-egg flag, and the error goes
 * to the writing screen's action channel, which shows its message.
 */
internal fun storyEasterEggToggleError(viewModel: UgcWritingViewModel): suspend FlowCollector<Any?>.(Throwable) -> Unit = { error ->
    viewModel.actionChannel.trySend(error)
}
