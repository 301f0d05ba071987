/*
 * Bottom sheet that decodes a JSON list of sketch styles from its arguments and shows them in a
 * horizontal list. Tapping done takes the adapter's chosen style, posts its key to the parent
 * fragment manager and closes the sheet.
 */
package com.velvoto.crucio.feature.ugc_aiif.create.character

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogAugcSketchStyleChooseBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.role.editor.adapter.AiSketchStyleAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.serialization.decodeFromString
import unnamed.AiSketchStyleBean
import unnamed.JsonHolder
import app.util2.viewBinding

/**
 * 多风格选择 Dialog
 */
class AugcSketchStyleChooseDialog : BaseBottomSheetDialogFragment(R.layout.dialog_augc_sketch_style_choose) {
    private val binding by viewBinding(DialogAugcSketchStyleChooseBinding::bind)
    /**
     * Holds the style chosen when done was tapped; it stays null until then, or if the adapter
     * reports no choice.
     */
    var sketchStyle: AiSketchStyleBean? = null

    /**
     * Created once per dialog instance, so it outlives a recreated view; NONE skips locking
     * because only the main thread touches it.
     */
    private val adapter: AiSketchStyleAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AiSketchStyleAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if the dialog was shown without an arguments bundle.
        val json = requireArguments().getString("bundle_json") ?: ""
        val items = JsonHolder.json.decodeFromString<ArrayList<AiSketchStyleBean>>(json)

        binding.closeView.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.doneView.setOnClickListener {
            sketchStyle = adapter.getChosenAiSketchStyleBean()
            // Reports the choice under the key AugcCreateSketchFragment listens on, with the
            // style key (what AugcApi.createStory sends as sketch_style), as the ui twin does.
            parentFragmentManager.setFragmentResult("AugcSketchStyleChooseDialog.Key", bundleOf("bundle_extra_data" to sketchStyle?.style))
            dismissAllowingStateLoss()
        }

        // Items are loaded before the adapter is attached, so the first layout already has data.
        adapter.reset(items)

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = this@AugcSketchStyleChooseDialog.adapter
        }
    }

    companion object
}
