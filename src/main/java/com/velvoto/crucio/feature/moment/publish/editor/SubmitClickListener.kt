package com.velvoto.crucio.feature.moment.publish.editor

import android.view.View
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.ToastUtils

class SubmitClickListener(val activity: MomentEditor2Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        val loadJob = activity.loadJob
        // Ignores taps while an earlier submit is still running.
        if (loadJob != null && loadJob.isActive) {
            return
        }
        // Blocks only when both the adapter and the upload manager report unfinished uploads.
        if (!activity.uploadImageAdapter.isAllCompleted() && !activity.uploadImageManager.isAllCompleted()) {
            ToastUtils.showToast(App.getContext().getString(R.string.moment_editor_upload_image_unfinished_message))
            return
        }
        // When this flag is set, a moment cannot be posted without an attached character.
        if (activity.repository.checkAiCharacterSubmit) {
            if (activity.repository.aiCharacter == null) {
                val alertBuilder = AppAlertDialog.AlertBuilder(activity)
                alertBuilder.params.title = "广场提醒"
                alertBuilder.params.message = "在“智能体”广场发布需要添加智能体哦！\n\n普通动态可到“我的”页面点击“+”发布。"
                alertBuilder.setPositiveButton(R.string.i_know) { _, _ -> }
                alertBuilder.show()
                return

            }
        }
        // The request's own job, stored so the check above blocks repeated taps until it is
        // answered. Launched in the activity's lifecycle scope, so it is cancelled when the
        // activity is destroyed.
        activity.loadJob = activity.submitMoment()
    }
}
