package com.velvoto.crucio.feature.ai_quest.repository

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ZalreViaActionPriceBean

/**
 * 故事选项预览收集器，处理故事选项预览数据
 */
class PreflightSelectOptionCollector(
    private val downstream: FlowCollector<Unit>,
    private val repository: ZalreViaDataRepository
) : FlowCollector<ZalreViaActionPriceBean> {
    /**
     * 处理故事选项预览数据的核心方法
     * [value] 包含选项预览信息的数据
     */
    override suspend fun emit(value: ZalreViaActionPriceBean) {
        // 更新存储库中的选项预览信息
        repository.storyExt.progress = value

        // 向下游收集器发射处理完成信号
        downstream.emit(Unit)
    }
}
