/*
 * Opens ShareCommonDialog with the share bean's title, URL and description, the mini-program path
 * and the thumbnail string that openSharePanel emits. The dialog is shown through the presenter
 * fragment's parent fragment manager.
 */
package com.velvoto.crucio.ui.web

import unnamed.JsShareWXMiniProgramBean as WXMiniProgramBean
import com.velvoto.crucio.feature.share.dialog.ShareCommonDialog
import app.util2.DialogUtils as DialogHelper
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ShareBean

internal class OpenSharePanelCollector(
    private val shareBean: ShareBean,
    private val wxBean: WXMiniProgramBean,
    private val presenter: BaseWebViewPresenter,
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // The value is empty when the page sent no thumbnail.
        ShareCommonDialog.newInstance(shareBean.title, shareBean.url, shareBean.description, wxBean.path, value).let { shareCommonDialog ->
            DialogHelper.showDialog(
                shareCommonDialog,
                ShareCommonDialog::class.java,
                presenter.fragment.parentFragmentManager,
                false
            )
        }
    }
}
