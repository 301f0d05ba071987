/*
 * Handles a click on a story share menu by running one of four actions, chosen by the actionType
 * byte given at construction. Values 0 to 2 treat the activity as ShareStoryMp4Activity and do
 * nothing while its shareVideoPath is null. Any other value treats it as
 * ShareDialogLongImageActivity. Saving (0) and the long image action first check storage
 * permissions, and show StorageWritePermissionDialog instead if any permission is missing. Sharing
 * and the long image work run as coroutines in the activity's lifecycleScope.
 */
package com.velvoto.crucio.feature.story.share

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.ui.permission.StorageWritePermissionDialog
import java.io.File
import kotlinx.coroutines.launch
import unnamed.PermissionHelper.PermissionChecker
import unnamed.PermissionsHelper as PermissionConstants

/**
 * 故事分享页面的点击监听器，按 actionType 区分动作。
 */
class ShareMenuClickListener(private val activity: BaseActivity, private val actionType: Byte) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType.toInt()) {
        //保存;
            0 -> {
                // The cast throws ClassCastException if the activity is of another type. Once it
                // succeeds, the smart cast lets the lines below reach shareVideoPath and
                // saveToDCIM.
                activity as ShareStoryMp4Activity
                activity.shareVideoPath?.let {
                    val file = File(it)
                    when {
                        PermissionChecker.hasAllPermissions(activity, *PermissionConstants.STORAGE_PERMISSIONS).not() -> {
                            StorageWritePermissionDialog.showInActivity(activity)
                        }
                        else -> {
                            activity.saveToDCIM(file)
                        }
                    }
                }
            }
        //分享(7);
            1 -> {
                activity as ShareStoryMp4Activity
                activity.shareVideoPath?.let {
                    activity.lifecycleScope.launch {
                        activity.doShare(7, it)
                    }
                }
            }
        //分享(6);
            2 -> {
                activity as ShareStoryMp4Activity
                activity.shareVideoPath?.let {
                    activity.lifecycleScope.launch {
                        activity.doShare(6, it)
                    }
                }
            }
        //长图片;
            else -> {
                activity as ShareDialogLongImageActivity
                when {
                    // While a job is stored in shareJob, repeated clicks fall into this empty
                    // branch and start no second job.
                    activity.shareJob != null -> {
                    //任务已在进行;
                    }
                    PermissionChecker.hasAllPermissions(activity, *PermissionConstants.STORAGE_PERMISSIONS).not() -> {
                        StorageWritePermissionDialog.showInActivity(activity)
                    }
                    else -> {
                        // Storing the returned Job here is what makes the shareJob check above
                        // block a second launch.
                        activity.shareJob = activity.lifecycleScope.launch { activity.initShareViewRoutine() }
                    }
                }
            }
        }
    }
}
