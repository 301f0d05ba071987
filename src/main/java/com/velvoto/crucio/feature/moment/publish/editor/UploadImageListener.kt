/*
 * Routes the upload grid's item callbacks to the editor. A loaded image opens full screen,
 * onCancel launches the image picker, and onImageUploaded cancels that item's upload job and
 * removes the item from the list.
 */
package com.velvoto.crucio.feature.moment.publish.editor

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean
import com.velvoto.crucio.base.tools.uploadimage.adapter.UploadImageAdapter
import com.velvoto.crucio.feature.others.LargePhotoActivity
import kotlinx.coroutines.launch
import me.relex.largeimage.LargeImageInfo
import unnamed.LargeImageListener3

class UploadImageListener(
    private val activity: MomentEditor2Activity,
    private val adapter: UploadImageAdapter,
) : LargeImageListener3 {
    override fun onImageLoaded(info: LargeImageInfo) {
        LargePhotoActivity.startWithDefaults(activity, info)
    }

    // 点击添加图片
    override fun onCancel() {
        activity.pickImages()
    }

    override fun onImageUploaded(item: UploadImageBean) {
        activity.lifecycleScope.launch {
            // 先取消该图片的上传任务 再从列表中移除
            val loadJob = activity.uploadImageManager.jobs[item.key]
            // A key with no job, because its upload finished or never started, is skipped by the
            // null-safe call. The coroutine then waits for the removal to finish.
            loadJob?.cancel()
            adapter.remove(item).join()
        }
    }
}
