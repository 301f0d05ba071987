/*
 * Puts on a store item for the user. If the item needs a theme change, it only shows a
 * theme-change dialog. Otherwise it calls the dress-up API behind a loading dialog and reports
 * success to the activity. isDecoration decides both whether the item's uuid is sent and which
 * dialog variant is built.
 */
package com.velvoto.crucio.ui.decoration.store

import com.velvoto.crucio.network.api.DecorationApi
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.ui.decoration.DecorationThemeChangeDialog
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import unnamed.DecorationItemBean as DecorationItem
import app.util2.DialogUtils as DialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import unnamed.ToastHelper as ToastUtil

//穿戴装饰
class DressUpDecorationTask(private val isDecoration: Boolean, private val decorationItem: DecorationItem, private val activity: DecorationStoreActivity) {
    /**
     * Only decoration items send their uuid, and every other item passes null to the API.
     */
    private val fileUuid = if (isDecoration) {
        decorationItem.uuid
    } else {
        null
    }

    suspend fun run() {
        // 需要切换主题时只弹出对话框，不请求接口
        if (decorationItem.needsThemeDialog()) {
            // Decorations get a dialog built for this item, and other items get the generic one.
            val dialog = if (isDecoration) {
                DecorationThemeChangeDialog.get(decorationItem)
            } else {
                DecorationThemeChangeDialog.get()
            }
            DialogHelper.showDialog(dialog, DecorationThemeChangeDialog::class.java, activity.supportFragmentManager, false)
        } else {
            // The request runs on the IO dispatcher. The loading dialog is shown on start and
            // dismissed on completion, whether the flow ends normally or with an error.
            DecorationApi.dressUp(decorationItem.type, fileUuid)
                .flowOn(Dispatchers.IO)
                .onStart {
                    LoadingDialogFragment.newInstance(false)
                        .show(activity.supportFragmentManager)
                }
                .onCompletion {
                    LoadingDialogFragment.dismiss(activity.supportFragmentManager)
                }
                .catchApiError {
                    // Errors caught here are shown as a toast.
                    ToastUtil.show(it)
                }
                .collect {
                    // Each emitted value tells the activity that the item was put on.
                    activity.onDressUpSuccess(decorationItem, isDecoration)
                }
        }
    }
}
