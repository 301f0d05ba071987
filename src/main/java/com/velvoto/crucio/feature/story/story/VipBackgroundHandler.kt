/*
 * A (Uri) -> Unit callback that passes each Uri to the extra presenter's changeVipBackground.
 */
package com.velvoto.crucio.feature.story.story

import android.net.Uri

/**
 * VIP背景变更处理类
 */
class VipBackgroundHandler(private val activity: StoryActivity) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        activity.presenter.extraPresenter.changeVipBackground(uri)
    }
}
