/*
 * Bottom sheet that lists report types from its arguments in a wrapping flexbox list. newInstance
 * packs the comment map as JSON, the type array and a type string into the arguments.
 * onViewCreated decodes them back into commentMap and commentType and submits the types to the
 * adapter. Any missing or malformed argument dismisses the sheet before the list is set up.
 */
package com.velvoto.crucio.feature.report.remove

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogRemoveCommentBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.report.common.adapter.ReportDialogAdapter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import unnamed.ActionDispatcher
import unnamed.CallbackAdapter
import unnamed.JsonHolder
import unnamed.createViewBinding

class RemoveCommentDialog : BaseBottomSheetDialogFragment(R.layout.dialog_remove_comment) {
    private val binding: DialogRemoveCommentBinding by createViewBinding(DialogRemoveCommentBinding::bind)
    /**
     * Registered at construction, because activity result launchers must be registered before the
     * fragment is started.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        @Suppress("UNCHECKED_CAST")
        (CallbackAdapter(this, 14.toByte()) as ActivityResultCallback<ActivityResult>)
    )
    private val adapter = ReportDialogAdapter(ActionDispatcher(this, 8.toByte()))
    /**
     * Null until onViewCreated decodes it, and it stays null if decoding fails.
     */
    var commentMap: Map<String, JsonElement>? = null
    /**
     * Set in onViewCreated; a missing type becomes an empty string, which then fails the argument
     * check.
     */
    lateinit var commentType: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            val types = requireArguments().getStringArray(BUNDLE_REPORT_TYPES)
            commentType = requireArguments().getString(BUNDLE_TYPE) ?: ""
            // requireNotNull throws when no JSON was stored, so the catch below dismisses the
            // sheet.
            commentMap = JsonHolder.json.decodeFromString<Map<String, JsonElement>>(
                requireNotNull(requireArguments().getString(BUNDLE_JSON))
            )

            // newInstance never stores an empty types array, so that case arrives here as null and
            // is rejected too.
            if (types.isNullOrEmpty() || commentType.isEmpty()) {
                throw IllegalArgumentException("argument error")
            }

            adapter.submitList(types.toList())
        } catch (e: Exception) {
            e.printStackTrace()
            // Allowing state loss lets the dismiss go through even after state was saved; the
            // return skips the list setup.
            dismissAllowingStateLoss()
            return
        }

        // With wrapping rows, items flow onto a new line when a row fills.
        val layoutManager = FlexboxLayoutManager(requireContext()).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
        }
        with(binding) {
            recyclerView.setLayoutManager(layoutManager)
            recyclerView.setAdapter(adapter)
        }
    }

    companion object {
        private const val BUNDLE_JSON = "bundle_json"
        private const val BUNDLE_REPORT_TYPES = "bundle_report_types"
        private const val BUNDLE_TYPE = "bundle_type"

        fun newInstance(
            commentMap: LinkedHashMap<String, JsonElement>,
            types: Array<String>,
            bundleType: String
        ): RemoveCommentDialog {
            val fragment = RemoveCommentDialog()
            val bundle = Bundle()
            if (types.isNotEmpty()) {
                bundle.putStringArray(BUNDLE_REPORT_TYPES, types)
            }
            bundle.putString(BUNDLE_JSON, JsonHolder.json.encodeToString(commentMap))
            bundle.putString(BUNDLE_TYPE, bundleType)
            // Always stores false under bundle_fullscreen; this class never reads that key itself.
            bundle.putBoolean("bundle_fullscreen", false)
            fragment.arguments = bundle
            return fragment
        }
    }
}
