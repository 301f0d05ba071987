/*
 * Handles the era dialog's confirm click by passing the wheel's snapped row to selectEra, in a
 * coroutine tied to the dialog's view lifecycle.
 */
package com.velvoto.crucio.feature.profile.editor

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.ui.recyclerview.layoutmanager.WheelPickerLayoutManager
import kotlinx.coroutines.launch

internal class ProfileEditorEraClickListener(
    private val layoutManager: WheelPickerLayoutManager,
    private val dialog: ProfileEditorEraDialog,
    private val items: List<String>
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A null snapPosition ends the click with no coroutine launched.
        val position = layoutManager.snapPosition ?: return
        dialog.viewLifecycleOwner.lifecycleScope.launch {
            selectEra(dialog, items, position)
        }
    }
}
