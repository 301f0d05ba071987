package com.velvoto.crucio.base.initializer

import androidx.emoji2.text.EmojiCompat
import kotlinx.coroutines.runBlocking
import unnamed.ApiConstantsHolder
import unnamed.AppFileDirs
import java.io.File
import java.util.UUID

/**
 * Loads the emoji font named by the server constants (emoji_font_url): a copy already in the app's
 * internal files is used as is, otherwise the font is downloaded first. Runs on the IO executor.
 */
class EmojiFontLoader(
    private val loader: EmojiCompatInitializer.LocalMetadataLoader,
    private val loaderCallback: EmojiCompat.MetadataRepoLoaderCallback
) : Runnable {
    override fun run() {
        val emojiFontUrl = ApiConstantsHolder.getConstants().emojiFontUrl
        if (emojiFontUrl.isNullOrEmpty()) {
            loaderCallback.onFailed(IllegalStateException("emoji_font_url is empty"))
            return
        }
        // One file per url, so a new font url is downloaded again.
        val name = UUID.nameUUIDFromBytes(emojiFontUrl.toByteArray()).toString() + "_" +
            emojiFontUrl.substringBefore('?').substringAfterLast('/').ifEmpty { "emoji_font.ttf" }
        val emojiFont = File(File(AppFileDirs.InternalFile.getRootDir(), "emoji"), name)
        if (emojiFont.exists()) {
            loader.loadMetadataFromFile(emojiFont, loaderCallback)
        } else {
            emojiFont.parentFile?.mkdirs()
            runBlocking {
                loader.doLoad(emojiFontUrl, emojiFont, loaderCallback)
            }
        }
    }
}
