/*
 * Prepares and opens a share panel for a mini-program share request. A flow on the IO dispatcher
 * writes the base64 thumbnail to a cache file and emits the file path. OpenSharePanelCollector
 * then gets that path in the caller's context and shows the dialog.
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

class OpenSharePanelAction(
    private val jsShareWXMiniProgramBean: JsShareWXMiniProgramBean,
    private val shareBean: ShareBean,
    private val presenter: BaseWebViewPresenter,
) {
    suspend fun run() {
        val base64Image = jsShareWXMiniProgramBean.thumbImage
        flow {
            // A null or empty thumbnail still emits an empty path, so the panel opens once with no
            // image.
            if (base64Image.isNullOrEmpty()) {
                emit("")
                return@flow
            }
            // single() throws if the thumbnail flow yields no path or more than one; the catch
            // below then drops the error and no panel opens.
            val imagePath = ShareTools.createMiniProgramThumbFile(
                AppStorage.ExternalCache.ShareCache.getMiniProgramImageFile(),
                BitmapLoader.decode(base64Image)
            ).single()
            emit(imagePath)
        }.flowOn(Dispatchers.IO)
            // Errors are ignored; nothing is shown then
            .catch { }
            .collect(
                OpenSharePanelCollector(
                    shareBean,
                    jsShareWXMiniProgramBean,
                    presenter
                )
            )
    }
}
