/*
 * Shows the signed-in user's own product list through paging and lets the user stick or unstick a
 * collection. The pager builds a ProfileCollectionPagingSource for userUuid, and its page flow is
 * gated on refreshTrigger through activeWhen and cached in viewModelScope. toggleCollectionStick
 * calls the API on the IO dispatcher and shows a toast for API errors. For each emitted result it
 * shows a success toast and refreshes the pager.
 */
package com.velvoto.crucio.feature.storylist.product.self

import androidx.lifecycle.ViewModel
import androidx.paging.PagingSource
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.activeWhen
import app.lanravel.skypaging.cachedIn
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

class SelfProductPageViewModel : ViewModel() {

    // 当前页面是否置顶了作品
    var sticky = false

    // 用户 UUID
    val userUuid = AuthStore.instance.userId.orEmpty()

    // 分页器
    val pager = SkyPager(sourceFactory = { ProfileCollectionPagingSource(userUuid) as PagingSource<String, Any> })

    // 刷新触发器
    val refreshTrigger = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        // The flag is never set back to false, and a StateFlow does not emit a value equal to its
        // current one, so later calls change nothing.
        refreshTrigger.value = true
    }

    // 分页数据流
    val pagingFlow = pager.pageDataFlow
        .activeWhen(refreshTrigger)
        .cachedIn(viewModelScope)

    // 切换合集置顶状态，成功后刷新列表
    fun toggleCollectionStick(collectionUuid: String, newSticky: Boolean) {
        viewModelScope.launch {
            CollectionApi.toggleSticky(collectionUuid, newSticky)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message -> ToastUtils.showToast(message) }
                .collect {
                    ToastUtils.showToastFromResource(if (newSticky) R.string.stick_success else R.string.un_stick_success)
                    if (newSticky) {
                        // Only sticking sets the flag; unsticking leaves it alone, so once true it
                        // stays true for this ViewModel's lifetime.
                        sticky = true
                    }
                    // Reloads the list from a new paging source so the changed sticky order shows;
                    // this runs once per value the API flow emits.
                    pager.refresh()
                }
        }
    }
}
