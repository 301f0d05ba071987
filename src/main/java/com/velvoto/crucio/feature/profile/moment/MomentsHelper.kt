package com.velvoto.crucio.feature.profile.moment

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity

/**
 * The self moment page's toolbar back and publish actions. The editor is opened through the
 * page's result launcher, whose RESULT_OK reloads the list.
 */
class MomentsHelper(
    private val fragment: SelfMoment2Fragment,
    private val launcher: ActivityResultLauncher<Intent>,
) {
    fun popBackAction(fragment: SelfMoment2Fragment) {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    fun goAddMoment(fragment: SelfMoment2Fragment) {
        launcher.launch(MomentEditor2Activity.createIntent(fragment.requireContext()))
    }
}
