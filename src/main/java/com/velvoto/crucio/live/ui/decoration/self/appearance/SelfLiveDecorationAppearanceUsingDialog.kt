/*
 * Shows a decoration preview and lets the signed-in user switch that decoration on or off.
 * newInstance stores the decoration as JSON plus its current in-use flag, and onViewCreated reads
 * both back. If parsing fails or there is no user, the dialog closes. Otherwise it fills the
 * preview, name, optional expiry line and scene text. The state button requests the opposite of
 * the stored flag through DecorationApi on the IO dispatcher. After the request returns, it posts
 * a fragment result and closes.
 */
package com.velvoto.crucio.live.ui.decoration.self.appearance

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogSelfLiveDecorationAppearanceUsingBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.DecorationApi
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import unnamed.ToastUtils
import cb.Decoration
import app.util2.viewBinding
import unnamed.DimenUtils as DateFormatter
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch

class SelfLiveDecorationAppearanceUsingDialog : BaseDialogFragment(R.layout.dialog_self_live_decoration_appearance_using) {
    override fun createDialogConfig(): BaseDialog.DialogConfig = BaseDialog.DialogConfig.DialogConfigBuilder().build()

    private val binding by viewBinding(DialogSelfLiveDecorationAppearanceUsingBinding::bind)

    companion object {
        // The decoration travels as a JSON string in the arguments so the dialog can be rebuilt
        // from its Bundle; isUsing is the current state, not the requested one.
        fun newInstance(decoration: Decoration, isUsing: Boolean): SelfLiveDecorationAppearanceUsingDialog {
            return SelfLiveDecorationAppearanceUsingDialog().apply {
                arguments = bundleOf(
                    "bundle_json" to JSON.toJSONString(decoration),
                    "bundle_type" to isUsing
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // runCatching turns a missing or malformed argument into null, which leads to dismissal
        // below instead of a crash.
        val decoration = runCatching { JSON.parseObject(requireArguments().getString("bundle_json"), Decoration::class.java) }.getOrNull()
        val user = AuthStore.getInstance().currentUser()
        if (decoration == null || user == null) {
            dismissAllowingStateLoss()
            return
        }

        // "bundle_type" tells whether the decoration is currently in use
        val isUsing = requireArguments().getBoolean("bundle_type")

        binding.imageView.setOnClickListener(this::onCancelClick)
        // The label names the action a tap will take, so a decoration in use shows the "off" text
        // and the activated state.
        binding.stateButton.setText(if (isUsing) R.string.appearance_decoration_off else R.string.appearance_decoration_on)
        binding.stateButton.isActivated = isUsing
        // isUsing is captured once here, so every tap requests its inverse; for example, isUsing =
        // true sends a null uuid, which switches the decoration off.
        binding.stateButton.setOnClickListener { onUseClick(isUsing, decoration, it) }

        binding.txtUsing.bindView(user.name, user.avatarUuid, decoration.image)
        binding.decorationName.text = decoration.name

        // The expiry line is filled only when expireTime is non-null, and Date(Long) reads it as
        // epoch milliseconds.
        decoration.expireTime?.let {
            binding.textView2.text = buildSpannedString {
                bold { append("有效期：") }
                append(DateFormatter.formatDate(Date(it), "yyyy年MM月dd日 HH:mm"))
            }
        }

        binding.textView.text = buildSpannedString {
            bold { append("场景：") }
            append(getString(R.string.appearance_decoration_entrance_description))
        }
    }

    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onUseClick(isUsing: Boolean, decoration: Decoration, view: View) {
        val newStatus = !isUsing
        toggleUse(newStatus, decoration)
    }

    private fun toggleUse(use: Boolean, decoration: Decoration) {
        // The coroutine belongs to the view's lifecycle, so leaving the dialog before the reply
        // cancels the pending request.
        viewLifecycleOwner.lifecycleScope.launch {
            flow {
                // Switching off passes null instead of a uuid, and single() waits for exactly one
                // response before emitting.
                if (use.not()) {
                    DecorationApi.decorationUsingItem("appearance_effect", null).single()
                } else {
                    DecorationApi.decorationUsingItem("appearance_effect", decoration.uuid).single()
                }
                emit(Unit)
            }.flowOn(Dispatchers.IO)
                .catchApiError { ToastUtils.show(it) }
                .collect {
                    // A result with "bundle_json" means switched on, and an empty bundle means
                    // switched off; both use the same request key.
                    if (use) {
                        setFragmentResult(
                            "SelfDecorationAppearanceUsingDialog.Key",
                            bundleOf("bundle_json" to JSON.toJSONString(decoration))
                        )
                    } else {
                        setFragmentResult("SelfDecorationAppearanceUsingDialog.Key", bundleOf())
                    }
                    dismissAllowingStateLoss()
                }
        }
    }
}
