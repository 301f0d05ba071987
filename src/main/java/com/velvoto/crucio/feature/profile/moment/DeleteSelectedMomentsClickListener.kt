/*
 * Launches deletion of the selected moments in the fragment's view model on click, ignoring clicks
 * while the previous job still runs.
 */
package com.velvoto.crucio.feature.profile.moment

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DeleteSelectedMomentsClickListener(val fragment: SelfMoment2Fragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val model = fragment.profileMomentViewModel
        val isActive = model.currentJob?.isActive ?: false
        if (isActive) {
            return
        }

        // Storing the job turns later clicks into no-ops until it completes.
        model.currentJob = model.viewModelScope.launch {
            model.performDeleteSelectedMoments()
        }
    }
}
