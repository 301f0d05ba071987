/*
 * Holds one interactive adapter and feeds it the repository's current dialog model. loadData
 * submits that model and waits for the submit job, then reports the model, which may be null, to
 * the listener. Keyed waits and listener registration go straight to the adapter.
 */
package com.velvoto.crucio.ui.ugc_aiif.reader.adapter

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFInteractiveAdapter
import com.velvoto.crucio.ui.ugc_aiif.reader.AugcReaderRepository
import kotlin.LazyThreadSafetyMode

/**
 * 选项列表适配器包装
 */
class AugcInteractiveAdapterWrapper {

    interface InteractiveAdapterListener : AIIFInteractiveAdapter.InteractiveListener {
        /**
         * 模型数据初始化加载完成
         */
        fun onModelLoaded(currentModel: AIIFDialogModel.DialogModelCurrent?)
    }

    /** 外部监听器，用于转发给 [interactiveAdapter] */
    private var listener: InteractiveAdapterListener? = null

    /**
     * This lazy value is not synchronized, so use it from one thread only.
     */
    private val interactiveAdapter: AIIFInteractiveAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createInteractiveAdapter()
    }

    companion object {
        private fun createInteractiveAdapter(): AIIFInteractiveAdapter {
            val adapter = AIIFInteractiveAdapter()
            return adapter
        }
    }

    fun getAdapter(): AIIFInteractiveAdapter {
        return interactiveAdapter
    }

    suspend fun submitDialog(dialogModel: AIIFDialogModel) {
        interactiveAdapter.submitDialog(dialogModel).join()
    }

    /**
     * 等待选项适配器按 key 发起的任务完成
     */
    suspend fun awaitDialogJob(key: String) {
        interactiveAdapter.updateByKey(key).join()
    }

    /**
     * 数据初始化加载和同步
     */
    suspend fun loadData(repository: AugcReaderRepository) {
        val model = repository.currentModel()
        // With no current model nothing is submitted, but the listener below is still called with
        // null.
        if (model != null) {
            submitDialog(model)
            model.nextInteractiveList()
            model.currentInteractive()
        }

        // This runs only after any submit has joined, and only reaches a listener if setListener
        // ran before loadData.
        listener?.onModelLoaded(model)
    }

    /**
     * 选项对话回调
     */
    fun setListener(value: InteractiveAdapterListener) {
        listener = value
        interactiveAdapter.setListener(value)
    }
}
