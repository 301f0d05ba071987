/*
 * Each switch change cancels the dialog's running submit job and starts a new one in the dialog's
 * view lifecycle scope, so only the latest state finishes submitting.
 */
package com.velvoto.crucio.feature.ai.skin.page

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.velvoto.crucio.ui.ai.skin.page.AiSkinSettingDialog

class SwitchCheckedListener(private val dialog: AiSkinSettingDialog) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(v: CompoundButton, isChecked: Boolean) {
        dialog.submitJob?.cancel()
        dialog.submitJob = dialog.viewLifecycleOwner.lifecycleScope.launch {
            dialog.submitData(isChecked)
        }
    }
}
