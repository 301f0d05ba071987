/*
 * Wraps a dialog adapter and a footer adapter in one ConcatAdapter for a RecyclerView, with the
 * dialog rows first and the footer after them. loadData submits the repository's dialog list and
 * waits for it, then submits the footer using the last bottom inset stored by applySystemInset.
 * Listener registration and keyed update waits go straight to the dialog adapter.
 */
package com.velvoto.crucio.ui.ugc_aiif.reader.adapter

import androidx.core.graphics.Insets
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFDialogAdapter
import com.velvoto.crucio.ui.ai_if.reader.adapter.AIIFFooterAreaAdapter
import com.velvoto.crucio.ui.ugc_aiif.reader.AugcReaderRepository
import kotlin.LazyThreadSafetyMode
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter

/**
 * 对话列表适配器包装
 */
class AugcChatAdapterWrapper {

    interface ChatAdapterListener : AIIFDialogAdapter.DialogListener {
    }

    /**
     * Last bottom system inset in pixels. It stays 0 until applySystemInset runs, so a loadData
     * before that submits a footer with no bottom space.
     */
    private var bottomInset: Int = 0

    /** 外部监听器，用于转发给 [dialogAdapter] */
    private var listener: ChatAdapterListener? = null

    /**
     * These lazy values are not synchronized, so the adapters must only be touched from one
     * thread.
     */
    private val dialogAdapter: AIIFDialogAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createDialogAdapter()
    }

    private val footerAdapter: AIIFFooterAreaAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createFooterAdapter()
    }

    /**
     * The first access builds both child adapters, because the ConcatAdapter takes them at
     * construction.
     */
    val concatAdapter: ConcatAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createConcatAdapter(this)
    }

    companion object {
        private fun createDialogAdapter(): AIIFDialogAdapter {
            val adapter = AIIFDialogAdapter()
            return adapter
        }

        private fun createFooterAdapter(): AIIFFooterAreaAdapter {
            val adapter = AIIFFooterAreaAdapter()
            return adapter
        }

        private fun createConcatAdapter(wrapper: AugcChatAdapterWrapper): ConcatAdapter {
            val config = PageLoaderAdapter.j.a()
            return ConcatAdapter(config, wrapper.dialogAdapter, wrapper.footerAdapter)
        }
    }

    /**
     * 等待对话适配器按 key 发起的任务完成
     */
    suspend fun awaitDialogJob(key: String) {
        dialogAdapter.updateByKey(key).join()
    }

    private fun updateFooterInset() {
        footerAdapter.submitFooter(bottomInset)
    }

    fun getDialogAdapterInstance(): AIIFDialogAdapter {
        return dialogAdapter
    }

    fun getFooterAdapterInstance(): AIIFFooterAreaAdapter {
        return footerAdapter
    }

    suspend fun loadData(repository: AugcReaderRepository) {
        // 对话列表提交完成后再提交底部区域
        dialogAdapter.submitDialogList(repository.dialogList()).join()

        updateFooterInset()
    }

    fun applySystemInset(systemInset: Insets) {
        bottomInset = systemInset.bottom
        // The live footer is updated right away, and the stored value is reused by the next
        // loadData.
        footerAdapter.updateBottomInset(bottomInset)
    }

    /**
     * 对话操作回调
     */
    fun setListener(value: ChatAdapterListener) {
        listener = value
        dialogAdapter.setListener(value)
    }
}
