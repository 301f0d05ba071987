/*
 * On the dialog's confirm click, asks the fragment's view model to delete the moment; no argument
 * is needed.
 */
package com.velvoto.crucio.feature.moment.detail2

import android.content.DialogInterface

/**
 * 删除动态提示的ok点击事件
 */
class DeleteMomentClickListener(private val fragment: MomentDetailFragment) :
    DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        val viewModel = fragment.getViewModel()
        viewModel.deleteMoment()
    }
}
