/*
 * Builds an ad composite on the IO dispatcher and sets any non-null result on the activity's ad
 * loader.
 */
package com.velvoto.crucio.ui.story.story

import j8.AdInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

suspend fun updateAdComposite(activity: StoryActivity, list: List<AdInfo>) {
    val ad = withContext(Dispatchers.IO) {
        activity.adLoader.buildComposite(list)
    }
    // Throws if the coroutine was cancelled during the build, so nothing is set.
    coroutineContext.ensureActive()
    if (ad != null) {
        activity.adLoader.setComposite(ad)
    }
}
