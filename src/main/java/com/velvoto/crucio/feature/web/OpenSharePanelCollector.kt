/*
 * Gets each thumbnail path emitted by OpenSharePanelAction's flow and shows a ShareCommonDialog.
 * The dialog is built from the share bean's title, URL and description, the mini-program path and
 * that image path.
 */
package com.velvoto.crucio.feature.web

import com.velvoto.crucio.feature.share.dialog.ShareCommonDialog

import kotlinx.coroutines.flow.FlowCollector

import unnamed.DialogUtil
import unnamed.JsShareWXMiniProgramBean
import unnamed.ShareBean
import com.velvoto.crucio.ui.web.BaseWebViewPresenter

class OpenSharePanelCollector(
    private val shareBean: ShareBean,
    private val jsShareWXMiniProgramBean: JsShareWXMiniProgramBean,
    private val presenter: BaseWebViewPresenter,
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        showSharePanel(value)
    }

    private suspend fun showSharePanel(imagePath: String) {
        // The dialog is shown through the presenter fragment's parent fragment manager, and an
        // empty imagePath means no thumbnail.
        DialogUtil.show(
            ShareCommonDialog.newInstance(
                title = shareBean.title,
                url = shareBean.url,
                description = shareBean.description,
                path = jsShareWXMiniProgramBean.path,
                imagePath = imagePath
            ),
            ShareCommonDialog::class.java,
            presenter.fragment.parentFragmentManager,
            false
        )
    }
}
