/*
 * Ends both the pager's loading state and the refresh helper's state after a page load.
 */
package com.velvoto.crucio.ui.discovery.gallery

private fun DiscoveryFragment.onLoadPageCompleted() {
    pageLoader.finishLoading()
    refreshHelper.finishRefresh()
}
