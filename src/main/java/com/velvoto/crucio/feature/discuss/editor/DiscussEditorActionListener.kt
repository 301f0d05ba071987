package com.velvoto.crucio.feature.discuss.editor

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.launch
import unnamed.CharacterCounter
import unnamed.ToastUtils

/**
 * Click handler for the discussion editor; the action type fixed at construction decides whether a
 * click removes the selected role or submits.
 */
class DiscussEditorActionListener(
    private val activity: DiscussEditorActivity,
    private val actionType: Byte,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionType) {
            // Type 0 removes the selected role; every other type submits the discussion
            0.toByte() -> activity.removeCurrentRole()
            else -> submit()
        }
    }

    private fun submit() {
        val job = activity.job
        // A submit already running is left alone, so repeated taps never start a second request.
        if (job?.isActive == true) {
            return
        }

        // Checks run in order and the first failure shows its toast and stops: unfinished uploads,
        // text under 10 counted characters, missing required role, then missing image.
        if (!activity.uploadAdapter.isEmpty() && !activity.uploadManager.isAllCompleted()) {
            ToastUtils.showToast(activity.getString(R.string.moment_editor_upload_image_unfinished_message))
            return
        }

        if (CharacterCounter.count(activity.repository.textContent) < 10) {
            ToastUtils.showToast(activity.getString(R.string.discuss_editor_text_too_short))
            return
        }

        // A role is required where the editor offers roles to pick (isRoleEnabled).
        if (activity.repository.isRoleEnabled() && activity.repository.role == null) {
            ToastUtils.showToastFromResource(R.string.discuss_editor_role_required_message)
            return
        }

        // An image is demanded only when a role is both required and chosen.
        if (activity.repository.role != null && activity.repository.isRoleEnabled() && activity.uploadAdapter.isEmpty()) {
            ToastUtils.showToastFromResource(R.string.discuss_editor_image_required_message)
            return
        }

        // The adapter's images are copied into the repository before the launch so the request
        // carries the current list.
        activity.repository.updateImages(activity.uploadAdapter.items)
        LoadingDialogFragment.newInstance(false).show(activity.supportFragmentManager)
        activity.job = activity.lifecycleScope.launch {
            activity.submit()
        }
    }
}
