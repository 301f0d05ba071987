/*
 * Sets the view model's loading flag before the AI dialog request begins.
 */
package com.velvoto.crucio.ui.ugc.publish

internal class AigcOnStart(private val fragment: UgcPublish2Fragment) {
    suspend fun invoke() {
        fragment.viewModel.setLoading(true)
    }
}
