/*
 * Starts the fragment's verification check on a click, in the view lifecycle scope.
 */
package com.velvoto.crucio.feature.setting.account

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class VerificationClickListener(private val fragment: AccountSettingFragment) : View.OnClickListener {
    /**
     * launch returns a Job, and the empty let turns the expression into Unit so it fits onClick's
     * return type.
     */
    override fun onClick(v: View?) = fragment.viewLifecycleOwner.lifecycleScope.launch {
        fragment.checkVerification()
    }.let { }
}
