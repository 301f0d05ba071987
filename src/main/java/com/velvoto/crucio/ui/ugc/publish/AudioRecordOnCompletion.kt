/*
 * Clears the view model's loading flag when the audio dialog flow ends.
 */
package com.velvoto.crucio.ui.ugc.publish

internal class AudioRecordOnCompletion(private val fragment: UgcPublish2Fragment) {
    suspend fun invoke() {
        fragment.viewModel.setLoading(false)
    }
}
