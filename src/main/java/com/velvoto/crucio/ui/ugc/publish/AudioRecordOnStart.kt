/*
 * Sets the view model's loading flag before the audio dialog request starts.
 */
package com.velvoto.crucio.ui.ugc.publish

internal class AudioRecordOnStart(private val fragment: UgcPublish2Fragment) {
    suspend fun invoke() {
        fragment.viewModel.setLoading(true)
    }
}
