package com.velvoto.crucio.feature.ai_quest.reader

import com.velvoto.crucio.api.ZalreViaApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.feature.login.LandingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastUtils

/**
 * Gate run before a story reset: checks sign-in and started progress, then asks the server to
 * preflight "reset_story"; the collector receives the result along with the callback.
 */
class StoryResetPreflightLambda(private val fragment: ZalreViaReaderFragment, private val callback: (() -> Unit)?) {

    suspend fun invoke() {
        // Resetting needs a signed-in account
        if (!AuthStore.account.isLoggedIn()) {
            LandingActivity.start(fragment.requireContext())
            return
        }
        // A count of zero or less means nothing has been played yet, so there is nothing to reset
        // and no request is sent. The reader's own list counts, as it also holds the dialogs played since the load.
        if (fragment.readerAdapter.readerAdapter.items.count() <= 0) {
            ToastUtils.showToast("你还未开始游戏")
            return
        }
        val repository = fragment.viewModel.repository
        val response = ZalreViaApi.actionPrelight(repository.storyUuid, "reset_story")
        val collector = ResetPreflightCollector(fragment, callback)
        // The request runs on IO, while API errors are shown as a toast instead of reaching the
        // collector.
        response.flowOn(Dispatchers.IO).catchApiErrorWith { message -> ToastUtils.showToast(message) }.collect(collector)
    }
}
