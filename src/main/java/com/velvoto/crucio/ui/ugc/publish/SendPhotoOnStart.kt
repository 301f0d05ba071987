/*
 * Turns on the view model's loading flag at the start of a request.
 */
package com.velvoto.crucio.ui.ugc.publish

internal class SendPhotoOnStart(private val fragment: UgcPublish2Fragment) {
    suspend fun invoke() {
        fragment.viewModel.setLoading(true)
    }
}
