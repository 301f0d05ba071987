/*
 * Retry callback: invoking it makes the given fragment's view model fetch decoration data again.
 */
package com.velvoto.crucio.feature.profile.decoration

class ProfileDecorationFetcher(private val fragment: ProfileDecorationFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.fetchData()
    }
}
