/*
 * Loads all detail data on the IO dispatcher and passes success to FetchDataCollector. On an API
 * error it clears pending state, hides the content and shows the message in the placeholder.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import android.view.View
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal suspend fun AiSkinDetailFragment.fetchData() {
    repository.fetchAllData()
        .flowOn(Dispatchers.IO)
        .catchApiErrorWith { message ->
            dataHelper.disablePendingData()
            binding.contentLayout.visibility = View.GONE
            placeholderHelper.showError(message)
        }
        .collect(FetchDataCollector(this))
}
