/*
 * Wraps the fragment's view model data fetch as a no-argument callback.
 */
package com.velvoto.crucio.feature.ugc_aiif.voice

class FetchDataAction(private val fragment: AugcVoiceFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.fetchData()
    }
}
