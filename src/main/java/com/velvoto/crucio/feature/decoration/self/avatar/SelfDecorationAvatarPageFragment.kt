package com.velvoto.crucio.feature.decoration.self.avatar

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.api.DecorationApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import li.etc.paging.pageloader3.PageLoaderHelper
import li.etc.paging.common.LazyDataHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class SelfDecorationAvatarPageFragment : Fragment() {
    lateinit var pageId: String
    lateinit var lazyDataHelper: LazyDataHelper
    lateinit var pageLoader: Any

    fun loadPage(cursor: String?) {
        // This load is cancelled when the fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            // 17 for the first page, 18 when continuing from a cursor
            val type = if (cursor.isNullOrEmpty()) 17 else 18
            // An empty cursor is treated like null, so it requests the first page.
            val flow = DecorationApi.selfDecorationItems(type, pageId, cursor)
            // flowOn moves only the request and processData onto IO; collect still runs in
            // lifecycleScope. onCompletion sits above the error handler, so loadPageCompletion
            // runs whether the page loads or fails.
            flow
                .map { response -> processData(response) }
                .flowOn(Dispatchers.IO)
                .onCompletion { s -> loadPageCompletion() }
                .catchApiErrorWith { s ->
                    lazyDataHelper.onLoadError()
                    PageLoaderHelper.notifyError(pageLoader, s)
                }
                .collect { page ->
                    PageLoaderHelper.notifySuccess(pageLoader, page)
                }
        }
    }
}
