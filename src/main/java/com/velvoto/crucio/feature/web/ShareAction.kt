/*
 * Shares a mini-program request straight through the share activity, without the panel. A flow on
 * the IO dispatcher writes the base64 thumbnail to a cache file and emits its path. ShareCollector
 * turns that path, together with shareMarkDoneRequest, into the share intent.
 */
package com.velvoto.crucio.feature.web

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single

import li.etc.skyshare.tools.ShareTools

import unnamed.BitmapUtils2 as BitmapLoader
import app.storage.AppStorage
import unnamed.JsShareWXMiniProgramBean
import unnamed.ShareBean
import com.velvoto.crucio.ui.web.BaseWebViewPresenter

class ShareAction(
    private val jsShareWXMiniProgram: JsShareWXMiniProgramBean,
    private val jsShareBean: ShareBean,
    private val shareMarkDoneRequest: String,
    private val presenter: BaseWebViewPresenter,
) {
    suspend fun run() {
        flow {
            // The thumbnail is read inside the flow block, so it is read only when run() collects
            // the flow.
            val base64Image = jsShareWXMiniProgram.thumbImage
            // A missing thumbnail emits an empty path, so the share still goes ahead once, with no
            // image.
            if (base64Image.isNullOrEmpty()) {
                emit("")
                return@flow
            }
            // Errors from decoding, writing the file or single() seeing no path or several paths
            // are dropped by the catch below, and nothing is shared then.
            val imagePath = ShareTools.createMiniProgramThumbFile(
                AppStorage.ExternalCache.ShareCache.getMiniProgramImageFile(),
                BitmapLoader.decode(base64Image)
            ).single()
            emit(imagePath)
        }.flowOn(Dispatchers.IO)
            // Errors are ignored; nothing is shared then
            .catch { }
            .collect(
                ShareCollector(
                    jsShareBean,
                    jsShareWXMiniProgram,
                    shareMarkDoneRequest,
                    presenter
                )
            )
    }
}
