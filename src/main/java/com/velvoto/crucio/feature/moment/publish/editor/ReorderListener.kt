/*
 * On each change to the upload list, copies the adapter's items into the repository and refreshes
 * the grid's visibility and the done button.
 */
package com.velvoto.crucio.feature.moment.publish.editor

import androidx.core.view.isVisible
import unnamed.IntPairCallback

class ReorderListener(private val activity: MomentEditor2Activity) : IntPairCallback {
    override fun onChanged(old: Int, new: Int) {
        // 图片列表变化时 同步到 repository
        val repository = activity.repository
        val items = activity.uploadImageAdapter.items
        repository.uploadImages.clear()
        if (!items.isNullOrEmpty()) {
            // Items marked failed are left out, so the repository never keeps them.
            repository.uploadImages.addAll(items.filter { !it.isFailed })
        }
        // 标记更新 按钮有效性
        activity.binding.imageRecyclerView.isVisible = new > 0
        activity.binding.doneView.isEnabled = activity.hasUnsavedContent()
    }
}
