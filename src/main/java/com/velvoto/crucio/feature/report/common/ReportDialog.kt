/*
 * Bottom sheet that shows report types as wrapping items and returns the chosen type with JSON
 * extras supplied by the caller. newInstance stores the extras as a JSON string and the types as a
 * string array in the arguments. onViewCreated decodes both and feeds the types to the adapter.
 * onClick sends back the type and the re-encoded extras as a fragment result.
 */
package com.velvoto.crucio.feature.report.common

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogReportBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.report.common.adapter.ReportDialogAdapter

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement

import unnamed.ActionDispatcher
import unnamed.JsonHolder
import unnamed.createViewBinding

class ReportDialog : BaseBottomSheetDialogFragment(R.layout.dialog_report) {
    private val binding: DialogReportBinding by createViewBinding(DialogReportBinding::bind)
    /**
     * The adapter's click callback is an ActionDispatcher built from this dialog.
     */
    private val adapter = ReportDialogAdapter(ActionDispatcher(this, 10.toByte()))

    /**
     * Assigned only by a successful decode in onViewCreated, so onClick relies on that having run
     * first.
     */
    lateinit var extras: Map<String, JsonElement>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument, a missing or malformed JSON string, or no report types all close the
        // sheet before the list is set up.
        try {
            extras = JsonHolder.json.decodeFromString(
                MapSerializer(String.serializer(), JsonElement.serializer()),
                requireNotNull(requireArguments().getString("bundle_json"))
            )
            val arrays = requireArguments().getStringArray("bundle_report_types")
            // newInstance leaves this key out for an empty array, so such a dialog closes itself
            // here.
            if (arrays.isNullOrEmpty()) {
                throw IllegalArgumentException("arrays empty")
            }
            adapter.submitList(arrays.toList())
        } catch (e: Exception) {
            e.printStackTrace()
            dismissAllowingStateLoss()

            return
        }

        binding.recyclerView.apply {
            // Row direction with wrapping lays the type items left to right and breaks onto new
            // lines as the width runs out.
            layoutManager = FlexboxLayoutManager(requireContext()).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
            }
            adapter = this@ReportDialog.adapter
        }
    }

    // Hands the chosen report type and the extras back to the caller.
    private fun onClick(type: String) {
        // The extras go back as a JSON string under "extra", beside "type", with the result key
        // "ReportDialogFragment".
        setFragmentResult(
            "ReportDialogFragment",
            bundleOf(
                "type" to type,
                "extra" to JsonHolder.json.encodeToString(
                    MapSerializer(String.serializer(), JsonElement.serializer()),
                    extras
                )
            )
        )
        dismissAllowingStateLoss()
    }

    companion object {
        /**
         * Generates a Java overload that omits fullscreen, which then defaults to false.
         */
        @JvmOverloads
        fun newInstance(
            extra: LinkedHashMap<String, JsonElement>,
            recallCategories: Array<String>,
            fullscreen: Boolean = false
        ): ReportDialog {
            return ReportDialog().apply {
                arguments = Bundle().apply {
                    if (recallCategories.isNotEmpty()) {
                        putStringArray("bundle_report_types", recallCategories)
                    }
                    putString(
                        "bundle_json",
                        JsonHolder.json.encodeToString(
                            MapSerializer(String.serializer(), JsonElement.serializer()),
                            extra
                        )
                    )
                    putBoolean("bundle_fullscreen", fullscreen)
                }
            }
        }
    }
}
