/*
 * Manages the user's own moment list. Like, stick and delete requests run their API flows on the
 * IO dispatcher, show API errors as toasts, and pass results to small FlowCollector classes. A
 * stick result shows a toast and refreshes pageLoader. A delete result announces the uuid through
 * MomentDeletedObserverViewModel. Each page goes through collectPage, which feeds pageLoader and
 * then sets whether the editor entry is shown.
 */
package com.velvoto.crucio.ui.profile.moment.self

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.MomentApi
import com.velvoto.crucio.network.exception.catchApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import li.etc.paging.common.PagingData
import unnamed.ToastHelper as ToastUtil
import com.velvoto.crucio.base.viewmodel.MomentDeletedObserverViewModel
import unnamed.MomentFeedItem

class SelfMomentFragment : BasePlayerFragment() {

    /** 删除 */
    internal class MomentDeleteCollector(
        private val momentUuid: String
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // Runs once for each value the delete flow emits, so observers learn of the deletion
            // only after the API call yields a result.
            MomentDeletedObserverViewModel.notifyMomentDeleted(momentUuid)
        }
    }

    /** 点赞 */
    private class LikeMomentCollector(private val fragment: SelfMomentFragment, private val momentUuid: String?) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
        }
    }

    /** 显示置顶/取消置顶toast并刷新列表 */
    internal class StickMomentCollector(
        private val sticky: Boolean,
        private val fragment: SelfMomentFragment
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // The toast text follows the same sticky flag sent to the API: true shows R.string.top
            // and false shows R.string.cancel_top.
            ToastUtil.show(App.getContext().getString(if (sticky) R.string.top else R.string.cancel_top))
            fragment.pageLoader.refresh(true)
        }
    }
    /** 加载帖子列表 */
    private class LoadPageCollector(
        private val fragment: SelfMomentFragment
    ) : FlowCollector<PagingData<List<MomentFeedItem>>> {
        override suspend fun emit(value: PagingData<List<MomentFeedItem>>) {
            // Sends every page through collectPage so all loaded data takes one processing path.
            fragment.collectPage(value)
        }
    }

    /**
     * 点赞/取消点赞，错误信息以toast提示
     */
    private suspend fun likeMoment(momentUuid: String, liked: Boolean)  {
        MomentApi.like(momentUuid, liked)
            .flowOn(Dispatchers.IO)
            .catchApiError { ToastUtil.show(it) }
            .collect(LikeMomentCollector(this, momentUuid))
    }

    /**
     * 置顶
     */
    private suspend fun stickMoment(momentUuid: String, sticky: Boolean)  {
        MomentApi.stick(momentUuid, sticky)
            .map { Unit }
            .flowOn(Dispatchers.IO)
            .catchApiError { ToastUtil.show(it) }
            .collect(StickMomentCollector(sticky, this))
    }

    /**
     * 加载分页错误
     */
    private suspend fun onLoadPageError() {
        // Marks the load as failed in pageLoader first, then switches the footer adapter to its
        // error state.
        pageLoader.loadFailed()
        val restartableAdapter = loadStateAdapter
        restartableAdapter.showLoadError()
    }

    /**
     * 收集分页
     */
    private suspend fun collectPage(pagingData: PagingData<List<MomentFeedItem>>) {
        editorHelper.complete()
        pageLoader.processData(pagingData)
        // Waits 300 ms after processing before reading isEmpty, which decides whether the editor
        // entry is hidden.
        delay(300)
        binding.editorView.isGone = pageLoader.isEmpty()
    }

    /**
     * 插入新发布的帖子，完成后刷新编辑入口的显示
     */
    private suspend fun relaunchMomentEditor(momentComposite: MomentFeedItem) {
        val deffer = adapter.insertMoment(momentComposite)
        // join suspends until the insert job finishes, so notifyChanged and the isEmpty check both
        // see the new moment.
        deffer.join()

        pageLoader.notifyChanged()

        binding.editorView.isVisible = !pageLoader.isEmpty()
    }

    /**
     * 删除帖子
     */
    private suspend fun showMomentRemoveDialog(uuid: String) {
        MomentApi.delete(uuid)
            .flowOn(Dispatchers.IO)
            .catchApiError { ToastUtil.show(it) }
            .collect(MomentDeleteCollector(uuid))
    }
}
