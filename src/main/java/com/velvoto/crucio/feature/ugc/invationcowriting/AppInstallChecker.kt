/*
 * Bundles a call to the activity's fetchInvitationData as a no-argument callback, run on the
 * activity's lifecycle scope.
 */
package com.velvoto.crucio.feature.ugc.invationcowriting

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class AppInstallChecker(private val activity: UgcInvitationCoWritingActivity2) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch {
            activity.fetchInvitationData()
        }
    }
}
