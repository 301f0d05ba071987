/*
 * Gets each thumbnail path from ShareAction's flow and builds a Weixin share request from the
 * share bean, the mini-program path, the image path and shareMarkDoneRequest. It then launches
 * AppShareActivity with that request through the presenter's share launcher.
 */
package com.velvoto.crucio.feature.web

import com.velvoto.crucio.feature.share.AppShareActivity

import kotlinx.coroutines.flow.FlowCollector

import unnamed.JsShareWXMiniProgramBean
import unnamed.ShareBean
import unnamed.ShareContentFactory
import com.velvoto.crucio.ui.web.BaseWebViewPresenter

class ShareCollector(
    private val shareBean: ShareBean,
    private val jsShareWXMiniProgram: JsShareWXMiniProgramBean,
    private val shareMarkDoneRequest: String,
    private val presenter: BaseWebViewPresenter,
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        launchShareActivity(value)
    }

    private suspend fun launchShareActivity(imagePath: String) {
        val shareRequest = ShareContentFactory.createWeixin(
            shareBean.title,
            shareBean.description,
            shareBean.url,
            jsShareWXMiniProgram.path,
            imagePath,
            shareMarkDoneRequest
        )
        // requireContext throws if the fragment is no longer attached, and catch only handles
        // upstream errors, so that exception leaves run().
        presenter.shareLauncher.launch(AppShareActivity.createShareIntent(
            presenter.fragment.requireContext(),
            shareRequest
        ))
    }
}
