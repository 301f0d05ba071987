/*
 * Builds Weixin share content from the share bean, the mini-program path, the thumbnail string and
 * shareMarkDoneRequest, then launches AppShareActivity through the presenter's shareLauncher.
 */
package com.velvoto.crucio.ui.web

import unnamed.JsShareWXMiniProgramBean as WXMiniProgramBean
import com.velvoto.crucio.ui.share.AppShareActivity
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ShareContentFactory
import unnamed.ShareBean

class ShareActivityCollector(
    private val shareBean: ShareBean,
    private val wxBean: WXMiniProgramBean,
    private val shareMarkDoneRequest: String,
    private val presenter: BaseWebViewPresenter,
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val shareData = ShareContentFactory.createWeixin(
            shareBean.title,
            shareBean.description,
            shareBean.url,
            wxBean.path,
            value,
            shareMarkDoneRequest
        )
        // requireContext throws if the fragment is detached by the time the thumbnail arrives. The
        // upstream catch does not cover errors thrown here.
        presenter.shareLauncher.launch(
            AppShareActivity.createIntent(
                presenter.fragment.requireContext(),
                shareData
            )
        )
    }
}
