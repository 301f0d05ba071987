/*
 * Pushes each page emission into a SkyPagerViewState while the owner's lifecycle allows, updating
 * its current page, item snapshot and load states.
 */
package app.lanravel.skypaging.compose

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import app.lanravel.skypaging.SkyPager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import unnamed.ItemSnapshotList
import unnamed.SkyPagerViewState

private suspend fun collectLazyPagingItems(
    flow: Flow<SkyPager.PageData>,
    owner: LifecycleOwner,
    lazyPagingItems: SkyPagerViewState
) {
    // collectLatest cancels an unfinished update when a newer page arrives, and the receiver is
    // reassigned only when it differs.
    flow.flowWithLifecycle(owner.lifecycle)
        .collectLatest { pageData ->
            if (lazyPagingItems.currentPage != pageData.uiReceiver) {
                lazyPagingItems.currentPage = pageData.uiReceiver
            }

            lazyPagingItems.config.value = ItemSnapshotList(pageData.list)
            lazyPagingItems.skyPager.value = pageData.loadStates
        }
}
