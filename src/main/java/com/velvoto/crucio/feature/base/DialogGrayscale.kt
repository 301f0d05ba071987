package com.velvoto.crucio.feature.base

import android.app.Dialog
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import unnamed.ApiConstantsHolder

/**
 * 开启灰色模式时，对话框窗口去饱和 — the dialog counterpart of BaseActivity.applyGrayscaleIfEnabled: with the
 * server's mourn mode on, the dialog's decor view is drawn through a saturation-0 hardware layer. Nothing is
 * reverted when the flag is off.
 */
fun BaseDialogFragment.Companion.applyGrayscale(dialog: Dialog) {
    if (!ApiConstantsHolder.getConstants().mournMode) return
    val decorView: View = dialog.window?.decorView ?: return
    decorView.setLayerType(View.LAYER_TYPE_HARDWARE, Paint().apply {
        colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
    })
}
