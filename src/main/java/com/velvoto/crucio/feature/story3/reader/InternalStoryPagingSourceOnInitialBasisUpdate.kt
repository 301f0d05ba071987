/*
 * Suspending hook on the paging source that accepts a basis of any type, including null.
 */
package com.velvoto.crucio.feature.story3.reader

internal suspend fun Story3ReaderViewModel.InternalStoryPagingSource.onInitialBasisUpdate(basis: Any?) {
}
