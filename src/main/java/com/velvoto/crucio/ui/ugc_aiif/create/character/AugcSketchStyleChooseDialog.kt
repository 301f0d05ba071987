/*
 * Shows a bottom sheet where the user picks one sketch style and returns that style's uuid to the
 * caller as a fragment result. newInstance turns the style list into JSON under "bundle_json", and
 * onViewCreated parses it back and gives it to the adapter. The adapter's selection callback is
 * the only writer of selectedStyle. Confirm reads that value: with no choice it shows a toast and
 * keeps the sheet open, otherwise it posts the result and dismisses.
 */
package com.velvoto.crucio.ui.ugc_aiif.create.character

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogAugcSketchStyleChooseBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.ui.role.editor.adapter.AiSketchStyleAdapter
import jm.viewBindings
import unnamed.AiSketchStyleBean as SketchStyle
import kotlin.LazyThreadSafetyMode
import unnamed.ToastHelper as ToastUtil

class AugcSketchStyleChooseDialog : BaseBottomSheetDialogFragment(R.layout.dialog_augc_sketch_style_choose) {
    private val binding: DialogAugcSketchStyleChooseBinding by viewBindings(DialogAugcSketchStyleChooseBinding::bind)
    /**
     * Stays null until the adapter reports a selection, so confirming before any tap is blocked.
     */
    private var selectedStyle: SketchStyle? = null
    /**
     * The adapter is built on first use in onViewCreated. NONE skips locking, which is fine while
     * it is touched only from view callbacks.
     */
    private val adapter: AiSketchStyleAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AiSketchStyleAdapter().apply {
            setOnStyleSelectedListener {
                this@AugcSketchStyleChooseDialog.setSelectedStyle(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needs the arguments that newInstance sets; requireArguments throws if the dialog was
        // built without them.
        val styles = JSON.parseArray(requireArguments().getString("bundle_json"), SketchStyle::class.java)

        binding.closeView.setOnClickListener { onCloseClick() }
        binding.confirmView.setOnClickListener { onConfirmClick() }

        adapter.setItems(styles)
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = this@AugcSketchStyleChooseDialog.adapter
        }
    }

    private fun setSelectedStyle(style: SketchStyle) {
        selectedStyle = style
    }

    private fun onCloseClick() {
        dismissAllowingStateLoss()
    }

    private fun onConfirmClick() {
        val sketchStyle = selectedStyle
        if (sketchStyle == null) {
            ToastUtil.show("请选择画风")
            return
        }
        // The caller's listener must use this exact request key and read the uuid under
        // "bundle_extra_data".
        setFragmentResult(
            "AugcSketchStyleChooseDialog.Key",
            bundleOf(
                "bundle_extra_data" to sketchStyle.uuid
            )
        )
        // Dismisses even if the host state is already saved, so a late tap does not throw.
        dismissAllowingStateLoss()
    }

    companion object {
        fun newInstance(list: List<SketchStyle>): AugcSketchStyleChooseDialog {
            return AugcSketchStyleChooseDialog().apply {
                arguments = bundleOf(
                    "bundle_json" to JSON.toJSONString(list)
                )
            }
        }
    }
}
