/*
 * Collects each gift wall page into the dialog. When pageData has a reset pending, it first
 * rebinds the header with the page's user and counts. It then marks the controller loaded and
 * passes the page result to pageData.
 */
package com.velvoto.crucio.live.ui.gift

import kotlinx.coroutines.flow.FlowCollector
import rb.GiftWallPage

class PageCollector(private val fragment: LiveGiftWallDialogFragment) : FlowCollector<GiftWallPage> {
    override suspend fun emit(value: GiftWallPage) {
        collectPage(value)
    }

    private suspend fun collectPage(page: GiftWallPage) = with(fragment) {
        if (fragment.pageData.resetPending.get()) {
            // 刷新用户数据
            fragment.bindUserInfo(page.user, page.receivedGiftCount, page.totalGiftCount)
        }
        pageController.markLoaded()
        fragment.pageData.handleLoadSuccess(page.pageResult)
    }
}
