package com.velvoto.crucio.ui.story.share.image

import android.graphics.Bitmap
import java.io.File
import app.storage.AppStorage
import unnamed.BitmapSaver

/**
 * 把分享图片保存为本地文件，供分享到第三方应用使用。
 **/
internal fun shareThirdPartyFile(bitmap: Bitmap): File {
    /* 以 JPEG 格式、质量 90 保存 */
    return BitmapSaver.save(
        bitmap,
        Bitmap.CompressFormat.JPEG,
        90,
        AppStorage.ExternalCache.ShareCache.getScreenshotFile().absolutePath
    )
}
