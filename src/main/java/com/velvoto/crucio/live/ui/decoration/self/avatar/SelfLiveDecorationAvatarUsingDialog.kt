/*
 * Shows one avatar decoration with the signed-in user's avatar and lets the user switch it on or
 * off. newInstance stores the decoration as JSON, plus whether it is in use, in the fragment
 * arguments. onViewCreated reads them back, closes the dialog if they can't be read or no user is
 * signed in, and fills the views. A tap on the use button calls toggleUse with the opposite state.
 * On IO that sets or clears the "avatar_widget" item, then reloads the current user, then posts a
 * fragment result and closes.
 */
package com.velvoto.crucio.live.ui.decoration.self.avatar

import android.os.Bundle
import android.view.View
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import cb.Decoration
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogSelfLiveDecorationAvatarUsingBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.DecorationApi
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import unnamed.ToastUtils
import unnamed.DimenUtils
import li.etc.skycommons.os.viewBinding
import unnamed.DimenUtils as DateFormatter
import image.ImageUrls
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch

class SelfLiveDecorationAvatarUsingDialog : BaseDialogFragment(R.layout.dialog_self_live_decoration_avatar_using) {
    val binding by viewBinding(DialogSelfLiveDecorationAvatarUsingBinding::bind)

    fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * isUsing is the current state, so it is inverted: a decoration in use gets cleared, and one
     * not in use gets selected.
     */
    fun onToggleClick(isUsing: Boolean, decoration: Decoration, view: View) {
        toggleUse(!isUsing, decoration)
    }

    /**
     * Here isUsing is the wanted new state, not the current one.
     */
    private fun toggleUse(isUsing: Boolean, decoration: Decoration) {
        viewLifecycleOwner.lifecycleScope.launch {
            flow {
                if (isUsing) {
                    // single() suspends until the API flow yields its one value, so the user
                    // reload below always runs after the change.
                    DecorationApi.decorationUsingItem("avatar_widget", decoration.uuid).single()
                } else {
                    DecorationApi.decorationUsingItem("avatar_widget", null).single()
                }
                // Skips the user reload if the view's scope was cancelled while the update call
                // ran.
                currentCoroutineContext().ensureActive()
                // Refresh the current user after the change
                UserApi.fetchCurrentUser(true).single()
                emit(Unit)
            }.flowOn(Dispatchers.IO)
                .catchApiError { ToastUtils.show(it) }
                .collect {
                    // Both branches use the same key; listeners tell a selection from a clearing
                    // by whether "bundle_json" is present.
                    if (isUsing) {
                        setFragmentResult(
                            "SelfDecorationAvatarUsingDialog.Key",
                            Bundle().apply {
                                putString("bundle_json", JSON.toJSONString(decoration))
                            }
                        )
                    } else {
                        setFragmentResult(
                            "SelfDecorationAvatarUsingDialog.Key",
                            Bundle()
                        )
                    }
                    // Dismissing only after the result is set ensures the listener gets it before
                    // the dialog goes away.
                    dismissAllowingStateLoss()
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A parse exception becomes null, and a null result falls to the same branch, so bad
        // arguments just close the dialog.
        val decoration = runCatching {
            JSON.parseObject(requireArguments().getString("bundle_json"), Decoration::class.java)
        }.getOrNull() ?: run {
            dismissAllowingStateLoss()
            return
        }
        val user = AuthStore.getInstance().getCurrentUser() ?: run {
            dismissAllowingStateLoss()
            return
        }
        // The label shows the action a tap will take, so a decoration in use offers "turn off".
        val isUsing = requireArguments().getBoolean("bundle_type")
        binding.closeView.setOnClickListener { onCloseClick(it) }
        binding.useButton.setText(if (isUsing) R.string.live_avatar_frame_usage_toggle_use_off else R.string.live_avatar_frame_usage_toggle_use_on)
        binding.useButton.isActivated = isUsing
        binding.useButton.setOnClickListener { onToggleClick(isUsing, decoration, it) }
        // The same size goes to both the avatar URL and the widget, so the frame and the avatar
        // match.
        val size = DimenUtils.dp(80)
        binding.avatarImage.setImageURI(ImageUrls.getAvatarUrl(user.avatarUuid, size))
        binding.avatarWidget.bindWidget(decoration.image, size)
        binding.descriptionText.text = decoration.name
        // The expiry row is filled only when expireTime is set; Date(it) reads it as epoch
        // milliseconds.
        decoration.expireTime?.let {
            binding.expireView.text = buildSpannedString {
                bold { append("有效期：") }
                append(DateFormatter.formatDate(Date(it), "yyyy年MM月dd日 HH:mm"))
            }
        }
        binding.sceneView.text = buildSpannedString {
            bold { append("场景：") }
            append(getString(R.string.live_decoration_usage_scene_avatar))
        }
    }

    companion object {
        /**
         * These argument keys must match the ones onViewCreated reads.
         */
        fun newInstance(decoration: Decoration, isUsing: Boolean): SelfLiveDecorationAvatarUsingDialog {
            return SelfLiveDecorationAvatarUsingDialog().apply {
                arguments = Bundle().apply {
                    putString("bundle_json", JSON.toJSONString(decoration))
                    putBoolean("bundle_type", isUsing)
                }
            }
        }
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.DialogConfigBuilder().build()
    }
}
