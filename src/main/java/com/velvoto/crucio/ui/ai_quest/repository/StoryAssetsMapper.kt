/*
 * Copies the multiple background and bgm infos from one assets value into storyExtStore,
 * backgrounds first.
 */
package com.velvoto.crucio.ui.ai_quest.repository

import m8.StoryAssetsInfo

internal fun ZalreViaDataRepository.applyStoryAssets(assets: StoryAssetsInfo) {
    storyExtStore.setBackgroundInfos(assets.multipleBackgroundInfos)
    storyExtStore.setBgmInfos(assets.multipleBgmInfos)
}
