/*
 * Turns the page's base64 thumbnail into a mini-program thumb file on the IO dispatcher. The
 * resulting string goes to OpenSharePanelCollector, which shows the share dialog in the caller's
 * context. A failed decode or file write is swallowed by catch, so nothing is emitted and no
 * dialog appears.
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

suspend fun BaseWebViewPresenter.openSharePanel(shareBean: ShareBean, wxBean: WXMiniProgramBean) {
    val base64Image = wxBean.thumbImage
    flow {
        // A null or empty thumbnail skips decoding and emits an empty string, so the panel still
        // opens.
        val image = if (base64Image.isNullOrEmpty()) {
            ""
        } else {
            ShareTools.createMiniProgramThumbFile(
                File(AppFileDirs.ExternalCache.ShareDir.getShareDir(), "mini_program.jpg"),
                Base64.decode(base64Image, Base64.DEFAULT).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            ).single()
        }
        emit(image)
    }.flowOn(Dispatchers.IO)
        .catch { }
        .collect(
            OpenSharePanelCollector(shareBean, wxBean, this)
        )
}
