/*
 * Uses the same thumbnail pipeline as openSharePanel. The emitted string goes to
 * ShareActivityCollector, which opens AppShareActivity instead of a dialog and carries
 * shareMarkDoneRequest along.
 */
package com.velvoto.crucio.ui.web

import unnamed.JsShareWXMiniProgramBean as WXMiniProgramBean
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import li.etc.skyshare.tools.ShareTools
import unnamed.AppFileDirs
import unnamed.ShareBean

internal suspend fun BaseWebViewPresenter.shareToAppActivity(
    shareBean: ShareBean,
    wxBean: WXMiniProgramBean,
    shareMarkDoneRequest: String
) {
    // Only errors from this block are swallowed by the catch below, and then the activity is not
    // launched.
    flow {
        val base64Image = wxBean.thumbImage
        val image = if (base64Image.isNullOrEmpty()) {
            ""
        } else {
            // Writes to the same mini_program.jpg path in the share directory that openSharePanel
            // uses.
            ShareTools.createMiniProgramThumbFile(
                File(AppFileDirs.ExternalCache.ShareDir.getShareDir(), "mini_program.jpg"),
                Base64.decode(base64Image, Base64.DEFAULT).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            ).single()
        }
        emit(image)
    }.flowOn(Dispatchers.IO)
        .catch { }
        .collect(
            ShareActivityCollector(shareBean, wxBean, shareMarkDoneRequest, this)
        )
}
