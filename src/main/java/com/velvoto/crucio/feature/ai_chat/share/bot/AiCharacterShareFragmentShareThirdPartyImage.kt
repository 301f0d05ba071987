/*
 * Turns the share image view into a PNG file for sharing to other apps, returning the saver's
 * result, which may be null.
 */
package com.velvoto.crucio.feature.ai_chat.share.bot

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import unnamed.AppFileDirs
import unnamed.BitmapSaver

internal suspend fun AiCharacterShareFragment.shareThirdPartyImageFile(): File? {
    val shareView = imageComponent.binding.viewGroup
    // View drawing must run on the main thread; immediate avoids a redispatch when the caller is
    // already there.
    val shareBitmap = withContext(Dispatchers.Main.immediate) {
        buildShareBitmap(shareView)
    }
    val cacheFile = File(AppFileDirs.ExternalCache.ShareDir.getShareDir(), "ai_character.png")
    return BitmapSaver.saveBitmap(shareBitmap, Bitmap.CompressFormat.PNG, 100, cacheFile.absolutePath)
}
