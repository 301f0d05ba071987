/*
 * Requests share info for the current dialog from ShareApi on the IO dispatcher and takes the one
 * value the returned flow emits. Any exception yields null, including the one single() throws when
 * the flow emits zero or several values, so callers only check for null.
 */
package com.velvoto.crucio.feature.story.share

import com.velvoto.crucio.api.ShareApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.withContext
import unnamed.ShareInfoResponse

internal suspend fun ShareDialogLongImageActivity.fetchShareUrl(platform: Int): ShareInfoResponse? {
    return try {
        val response = withContext(Dispatchers.IO) {
            ShareApi
                .info(
                    target = "dialog",
                    targetUuid = dialogComposite.dialog?.uuid ?: "",
                    source = "dialog_comment_screenshot",
                    platform = platform
                )
                .single()
        }
        response
    } catch (e: Exception) {
        null
    }
}
