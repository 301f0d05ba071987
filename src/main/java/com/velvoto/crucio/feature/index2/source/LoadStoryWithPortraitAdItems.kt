/*
 * Forwards the caller's adAction, which maps ad payloads to a composite or null, to
 * processStoryItems with "portrait" as the third argument.
 */
package com.velvoto.crucio.feature.index2.source

import unnamed.AdPayload
import unnamed.GmAdComposite
import unnamed.IndexModuleItemResponse
import unnamed.LoadedItem

/**
 * 加载 Story 模块数据（带 portrait 广告）
 */
internal suspend fun loadStoryWithPortraitAdItems(
    response: IndexModuleItemResponse,
    adAction: suspend (List<AdPayload>) -> GmAdComposite.GmComposite?
): List<LoadedItem> {
    return Index2ModuleLoader.processStoryItems(response, adAction, "portrait")
}
