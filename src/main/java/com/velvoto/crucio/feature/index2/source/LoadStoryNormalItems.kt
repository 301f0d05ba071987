/*
 * Same call as loadStoryItems: processStoryItems with null for both the ad callback and the third
 * argument.
 */
package com.velvoto.crucio.feature.index2.source

import unnamed.IndexModuleItemResponse
import unnamed.LoadedItem

/**
 * 加载 Story 模块数据
 */
internal suspend fun loadStoryNormalItems(response: IndexModuleItemResponse): List<LoadedItem> {
    return Index2ModuleLoader.processStoryItems(response, null, null)
}
