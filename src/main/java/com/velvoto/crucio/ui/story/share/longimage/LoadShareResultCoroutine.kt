/*
 * Requests the share API for one story on the IO dispatcher. For each value the flow emits, it
 * marks sharing as done and sets an OK result whose intent carries the config's lottery flag.
 */
package com.velvoto.crucio.ui.story.share.longimage

import flowutil.FlowHelper
import com.velvoto.crucio.network.api.ShareApi

import android.app.Activity
import android.content.Intent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * 请求分享的api，成功后标记分享完成，并设置Activity.RESULT_OK结果
 */
class LoadShareResultCoroutine(private val storyUuid: String, private val activity: ShareStoryActivity) {
    suspend operator fun invoke() {
        FlowHelper.catchErrors(
            ShareApi.fetchShare(storyUuid).flowOn(Dispatchers.IO)
        ).collect {
            // The done flag is set before the result, and both happen once per emitted value.
            ShareStoryActivity.setShareDone(activity, true)
            val resultIntent = Intent().apply {
                val config = ShareStoryActivity.getConfig(activity)
                putExtra("bundle_lottery", config.isLotteryEnabled)
            }
            activity.setResult(Activity.RESULT_OK, resultIntent)
        }
    }

}
