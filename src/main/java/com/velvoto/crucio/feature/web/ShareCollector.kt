package com.velvoto.crucio.feature.web

import com.velvoto.crucio.feature.share.AppShareActivity

import kotlinx.coroutines.flow.FlowCollector

import unnamed.JsShareWXMiniProgramBean
import unnamed.ShareBean
import unnamed.ShareRequestFactory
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
        val shareRequest = ShareRequestFactory.build(
            title = shareBean.title,
            url = shareBean.url,
            description = shareBean.description,
            wxMiniProgramPath = jsShareWXMiniProgram.path,
            wxMiniProgramImagePath = imagePath,
            shareMarkDoneRequest = shareMarkDoneRequest
        )
        // requireContext throws if the fragment is not attached, and that error is not caught by
        // the action's catch.
        presenter.shareLauncher.launch(AppShareActivity.createIntent(
            presenter.fragment.requireContext(),
            shareRequest
        ))
    }
}
