/*
 * Puts both the page loader and the error view into their error state.
 */
package com.velvoto.crucio.ui.moment.detail

internal suspend fun MomentDetailPageFragment.showLoadPageError() {
    pageLoader.showError()
    errorView.show()
}
