/*
 * Reconnect action for the empty view: it asks the fragment's view model to fetch data again.
 */
package com.velvoto.crucio.feature.ai_tts

class FetchDataAction(val fragment: AiTTSVoicePickFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.fetchData()
    }
}
