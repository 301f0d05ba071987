package com.velvoto.crucio.ui.web

import com.velvoto.crucio.jsbridge.bean.ShareBean
import unnamed.JsShareWXMiniProgramBean as WXMiniProgramBean
import imaging.Base64Bitmaps
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import li.etc.skyshare.tools.ShareTools
import storage.OaidStorage
import unnamed.ShareBean

suspend fun BaseWebViewPresenter.openSharePanel(shareBean: ShareBean, wxBean: WXMiniProgramBean) {
    val base64Image = wxBean.thumbImage
    flow {
        // A null or empty base64Image skips decoding and file writing and emits an empty path
        // instead.
        val image = if (base64Image.isNullOrEmpty()) {
            ""
        } else {
            // single() throws unless saveBitmap emits exactly one value; catch below then swallows
            // it and no panel opens.
            ShareTools.saveBitmap(
                OaidStorage.Paths.shareImageFile(),
                Base64Bitmaps.decode(base64Image)
            ).single()
        }
        emit(image)
    }.flowOn(Dispatchers.IO)
        .catch { }
        .collect(
            OpenSharePanelCollector(shareBean, wxBean, this)
        )
}
