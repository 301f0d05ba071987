/*
 * Shows one decoration for the mount scene and lets the user equip or unequip it. The arguments
 * carry the decoration as JSON and a flag saying whether it is in use. onViewCreated parses them,
 * fills the views and wires the action button to toggleUse with the opposite state. toggleUse
 * calls the API on the IO dispatcher, reports API errors through a toast, and on success posts a
 * fragment result and dismisses.
 */
package com.velvoto.crucio.live.ui.decoration.self.mount

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogSelfLiveDecorationMountUsingBinding
import com.velvoto.crucio.network.api.DecorationApi
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import unnamed.DimenUtils as DateFormatter
import unnamed.DimenUtils
import cb.Decoration
import image.ImageUrls
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import unnamed.ToastUtils
import app.util2.viewBinding

class SelfLiveDecorationMountUsingDialog : BaseDialogFragment(R.layout.dialog_self_live_decoration_mount_using) {

    private val binding by viewBinding(DialogSelfLiveDecorationMountUsingBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments, a parse error or a null result all end here, so the dialog closes
        // before any view or listener is set up.
        val decoration: Decoration = runCatching {
            JSON.parseObject(requireArguments().getString("bundle_json"), Decoration::class.java)
        }.getOrNull() ?: run {
            dismissAllowingStateLoss()
            return
        }
        val isUsing = requireArguments().getBoolean("bundle_type")

        binding.imageView.setOnClickListener { dismissAllowingStateLoss() }
        // The label and the activated state follow isUsing, and a click always asks for the
        // opposite state.
        binding.actionButton.apply {
            text = if (isUsing) {
                "取消装备"
            } else {
                "立即装备"
            }
            isActivated = isUsing
            setOnClickListener {
                toggleUse(!isUsing, decoration)
            }
        }
        binding.mountImage.setImageURI(ImageUrls.buildImageUrl(decoration.image, DimenUtils.dp(110)))
        binding.descText.text = decoration.name
        // The validity line is filled only when expireTime is non-null; it is read as epoch
        // milliseconds by Date(long).
        decoration.expireTime?.let { time ->
            binding.nameText.text = buildSpannedString {
                bold { append("有效期：") }
                append(DateFormatter.formatDate(Date(time), "yyyy年MM月dd日 HH:mm"))
            }
        }
        binding.titleText.text = buildSpannedString {
            bold { append("场景：") }
            append(getString(R.string.self_live_decoration_scene_mount))
        }
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.DialogConfigBuilder()
            .build()
    }

    // Mounts the decoration when [use] is true, otherwise removes the current mount.
    private fun toggleUse(use: Boolean, decoration: Decoration) {
        // Runs in the view's lifecycle scope, so the request is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            flow {
                val request = if (use) {
                    DecorationApi.decorationUsingItem("mount", decoration.uuid)
                } else {
                    // Passing null as the uuid clears the current mount.
                    DecorationApi.decorationUsingItem("mount", null)
                }
                // single() suspends for exactly one value and throws if the request flow emits
                // none or more than one.
                request.single()
                emit(Unit)
            }
                .flowOn(Dispatchers.IO)
                .catchApiError { message -> ToastUtils.show(message) }
                .collect {
                    // Equipping returns the decoration JSON under "bundle_json", while unequipping
                    // returns an empty bundle. The listener can tell the two apart by whether that
                    // key is present.
                    if (use) {
                        setFragmentResult("SelfDecorationMountUsingDialog.Key", bundleOf("bundle_json" to JSON.toJSONString(decoration)))
                    } else {
                        setFragmentResult("SelfDecorationMountUsingDialog.Key", Bundle())
                    }
                    dismissAllowingStateLoss()
                }
        }
    }

    companion object {
        /**
         * The argument keys must match the ones onViewCreated reads, or the dialog dismisses
         * itself as soon as it opens.
         */
        fun newInstance(decoration: Decoration, isUsing: Boolean): SelfLiveDecorationMountUsingDialog {
            return SelfLiveDecorationMountUsingDialog().apply {
                arguments = Bundle().apply {
                    putString("bundle_json", JSON.toJSONString(decoration))
                    putBoolean("bundle_type", isUsing)
                }
            }
        }
    }
}
