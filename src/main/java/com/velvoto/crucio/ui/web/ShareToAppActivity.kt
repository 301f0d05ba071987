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

/**
 * Same image preparation as openSharePanel, but it launches the share activity and passes
 * shareMarkDoneRequest along.
 */
internal suspend fun BaseWebViewPresenter.shareToAppActivity(
    shareBean: ShareBean,
    wxBean: WXMiniProgramBean,
    shareMarkDoneRequest: String
) {
    flow {
        val base64Image = wxBean.thumbImage
        val image = if (base64Image.isNullOrEmpty()) {
            ""
        } else {
            // A failed decode or save ends the flow without emitting, and catch hides the error,
            // so nothing is launched.
            ShareTools.saveBitmap(
                OaidStorage.Paths.shareImageFile(),
                Base64Bitmaps.decode(base64Image)
            ).single()
        }
        emit(image)
    }.flowOn(Dispatchers.IO)
        .catch { }
        .collect(
            ShareActivityCollector(shareBean, wxBean, shareMarkDoneRequest, this)
        )
}
