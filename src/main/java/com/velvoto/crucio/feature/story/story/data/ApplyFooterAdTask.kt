/*
 * Fetches the footer ad items, loads a footer ad from them and then passes the loaded result to
 * the repository.
 */
package com.velvoto.crucio.feature.story.story.data

import unnamed.AdsFooter
import com.velvoto.crucio.ui.story.story.tools.DialogAdLoader

internal suspend fun applyFooterAdTask(
    repository: StoryDataRepository,
    dialogAdLoader: DialogAdLoader,
    adsFooter: AdsFooter
) {
    val footerAds = adsFooter.items()
    val composite = dialogAdLoader.loadFooterAd(footerAds)
    repository.applyFooterAd(composite)
}
