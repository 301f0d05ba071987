/*
 * Download callback that shows the file held from construction through the share activity.
 */
package com.velvoto.crucio.ui.story.share.longimage

import java.io.File

/**
 * 图片下载成功后的回调
 */
class OnImageDownloaded(
    private val activity: ShareStoryActivity,
    private val file: File
) : (File) -> Unit {

    override fun invoke(it: File) {
        ShareStoryActivity.showImageFrom(activity, file)
    }
}
