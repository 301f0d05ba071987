package com.velvoto.crucio.ui.story.share.image

import android.graphics.Bitmap
import java.io.File
import storage.OaidStorage
import bitmap.BitmapFiles

/**
 * 把分享图片保存为本地文件，供分享到第三方应用使用。
 **/
internal fun shareThirdPartyFile(bitmap: Bitmap): File {
    /* 以 JPEG 格式、质量 90 保存 */
    return BitmapFiles.save(
        bitmap,
        Bitmap.CompressFormat.JPEG,
        90,
        OaidStorage.Holder.instance.files.imageDir().absolutePath
    )
}
