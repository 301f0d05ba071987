/*
 * Marks the page load as failed and shows the error state.
 */
package com.velvoto.crucio.ui.discuss.detail

internal fun handleLoadPageError(fragment: DiscussDetailPageFragment) {
    fragment.pageLoader.onLoadFailed()
    fragment.stateLayout.showError()
}
