/*
 * Shows the stored ads footer found by the given footer's uuid, not the passed object.
 */
package com.velvoto.crucio.ui.story.story.data

import ads.AdsFooter

internal suspend fun StoryDataRepository.applyAdsFooter(adsFooter: AdsFooter) {
    val adsFooter = adsDao.findAdsFooter(adsFooter.uuid)
    showAdsFooter(adsFooter)
}
