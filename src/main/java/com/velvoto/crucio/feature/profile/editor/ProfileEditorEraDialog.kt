/*
 * Shows the user era options from the API constants in a wheel picker inside a bottom sheet and
 * returns the chosen era's value to the activity-scoped view model. Rows show each era's name in
 * list order, so a row position is also an index into eraList. The row whose value equals the
 * string passed in the arguments is scrolled to first. Done emits the value at the snapped row on
 * eraFlow and then closes; Cancel, or an empty era list, closes without emitting.
 */
package com.velvoto.crucio.feature.profile.editor

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogProfileEditorEraBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.profile.editor.adapter.ProfileEarAdapter
import com.velvoto.crucio.feature.profile.editor.adapter.ProfileEarDecoration
import com.velvoto.crucio.ui.recyclerview.layoutmanager.WheelPickerLayoutManager
import com.velvoto.theme.R as ThemeR

import kotlin.math.max

import kotlinx.coroutines.launch

import li.etc.lifecycle.LifecycleCoroutines

import unnamed.ApiConstantsHolder
import app.util2.viewBinding

class ProfileEditorEraDialog : BaseBottomSheetDialogFragment(R.layout.dialog_profile_editor_era) {

    private val binding by viewBinding(DialogProfileEditorEraBinding::bind)
    /**
     * Scoped to the activity, so other screens in the same activity reading eraFlow receive the
     * choice.
     */
    private val viewModel by activityViewModels<ProfileEditorViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val eraList = ApiConstantsHolder.getConstants().userEra
        // With no eras there is no row to scroll to or pick, so the sheet closes at once.
        if (eraList.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }

        var defaultSelected = -1
        // Only the first matching era is used; a null or empty argument leaves -1. For example, 6
        // eras give middle position 2, and 1 era gives max(-1, 0) = 0.
        val defaultValue = requireArguments().getString(Args.bundle_text)
        if (!defaultValue.isNullOrEmpty()) {
            for ((index, item) in eraList.withIndex()) {
                if (item.value == defaultValue) {
                    defaultSelected = index
                    break
                }
            }
        }
        // Without a matching value, start near the middle of the list
        val defaultPosition = if (defaultSelected < 0) max(eraList.size / 2 - 1, 0) else defaultSelected

        val layoutManager = WheelPickerLayoutManager(requireContext())
        val earAdapter = ProfileEarAdapter()
        binding.recyclerView.run {
            this.adapter = earAdapter
            this.layoutManager = layoutManager
            addItemDecoration(ProfileEarDecoration(ContextCompat.getColor(context, ThemeR.color.fade_black_5_daynight_10)))
        }
        LifecycleCoroutines.launch(viewLifecycleOwner.lifecycle) {
            // Waiting on the submit before posting the scroll means the target row is already in
            // the adapter when the scroll runs.
            earAdapter.submitList(eraList.map { it.name }).join()
            binding.recyclerView.post {
                binding.recyclerView.scrollToPosition(defaultPosition)
            }
        }

        binding.cancelView.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.doneView.setOnClickListener {
            // When the layout manager reports no snapped row, the tap does nothing and the sheet
            // stays open.
            val selectedPosition = layoutManager.snapPosition ?: return@setOnClickListener
            lifecycleScope.launch {
                viewModel.eraFlow.emit(eraList[selectedPosition].value)
                // Runs only after emit returns, so the value has been handed to eraFlow before the
                // sheet goes away.
                dismissAllowingStateLoss()
            }
        }
    }

    private object Args {
        const val bundle_text = "bundle_text"
    }

    companion object
}
