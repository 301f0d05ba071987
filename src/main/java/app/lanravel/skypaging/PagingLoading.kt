package app.lanravel.skypaging

import androidx.paging.LoadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach

/**
 * Drives [loading] from the page data passing through: true while a page request (refresh or
 * append) is in flight, false otherwise.
 */
fun Flow<SkyPager.PageData>.withLoadingState(loading: MutableStateFlow<Boolean>): Flow<SkyPager.PageData> =
    onEach {
        loading.value = it.loadStates.refresh is LoadState.Loading || it.loadStates.append is LoadState.Loading
    }

/** The name some view models use for [withLoadingState]. */
fun Flow<SkyPager.PageData>.withLoading(loading: MutableStateFlow<Boolean>): Flow<SkyPager.PageData> =
    withLoadingState(loading)
