/*
 * Holds the state for a profile's product page: which user's collections to page, whether that
 * user is the signed-in one, and a paging flow that stays gated until the fragment activates it.
 * Sticking or unsticking a collection goes through the API, shows a toast and refreshes the pager
 * so the list reloads.
 */
package com.velvoto.crucio.feature.storylist.product.profile

import androidx.paging.PagingSource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import app.lanravel.skypaging.activeWhen
import com.velvoto.crucio.R
import com.velvoto.crucio.api.CollectionApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.feature.storylist.product.paging.ProfileCollectionPagingSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.ToastUtils

class ProfileProductPageViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val bundleUuid = savedStateHandle.get<String>("bundle_uuid") ?: ""

    /**
     * True only for a non-empty uuid equal to the signed-in user id, and a missing bundle_uuid
     * yields an empty string and false.
     */
    val isSelf = bundleUuid.takeIf { it.isNotEmpty() }?.let { it == AuthStore.instance.userId } == true

    /**
     * Set only after a successful stick, and nothing in this class resets it.
     */
    var stickChanged = false

    val stickyFlow = MutableStateFlow<Boolean>(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        stickyFlow.value = true
    }

    /**
     * 分页加载
     */
    val pager = SkyPager { ProfileCollectionPagingSource(bundleUuid) as PagingSource<String, Any> }
    /**
     * Cached in viewModelScope and gated by stickyFlow, which starts false until pagingActive is
     * called.
     */
    val pagingFlow = pager.pageDataFlow.activeWhen(stickyFlow).cachedIn(viewModelScope)

    fun toggleCollectionStick(collectionUuid: String, newSticky: Boolean) {
        viewModelScope.launch {
            CollectionApi.toggleSticky(collectionUuid, newSticky)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect {
                    ToastUtils.showToastFromResource(if (newSticky) R.string.stick_success else R.string.un_stick_success)

                    if (newSticky) {
                        stickChanged = true
                    }
                    pager.refresh()
                }
        }
    }

    companion object
}
