/*
 * Clears the view model's loading flag when the AI dialog flow ends.
 */
package com.velvoto.crucio.ui.ugc.publish

internal class AigcOnCompletion(
    private val fragment: UgcPublish2Fragment,
) {
    suspend fun invoke() {
        fragment.viewModel.setLoading(false)
    }
}
