/*
 * Shows a single sound wave decoration and lets the signed-in user equip or unequip it. The
 * factory stores the decoration as a fastjson string and a flag saying whether it is currently in
 * use. onViewCreated parses the decoration and closes the dialog if parsing fails or no user is
 * signed in. It then fills the views and wires the action button to toggleUse, passing the
 * opposite of the stored flag. On success, toggleUse calls the API, updates the cached user, posts
 * a fragment result under KEY and dismisses.
 */
package com.velvoto.crucio.live.ui.decoration.self.soundwave

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogSelfLiveDecorationSoundWaveUsingBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.ui.effect.manager.LiveSoundWaveLoader
import com.velvoto.crucio.network.api.DecorationApi
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import unnamed.ToastUtils
import cb.Decoration
import unnamed.DimenUtils
import app.util2.viewBinding
import unnamed.DimenUtils as DateFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import image.ImageUrls
import java.util.Date

class SelfLiveDecorationSoundWaveUsingDialog : BaseDialogFragment(R.layout.dialog_self_live_decoration_sound_wave_using) {
    companion object {
        private const val BUNDLE_JSON = "bundle_json"
        private const val BUNDLE_TYPE = "bundle_type"
        /**
         * Fragment result key. The result bundle carries the decoration JSON under BUNDLE_JSON
         * after equipping and is empty after unequipping.
         */
        const val KEY = "SelfLiveDecorationSoundWaveUsingDialog.Key"

        fun newInstance(
            decoration: Decoration,
            isUsing: Boolean
        ): SelfLiveDecorationSoundWaveUsingDialog {
            val dialog = SelfLiveDecorationSoundWaveUsingDialog()
            val bundle = Bundle()
            // The decoration travels as a JSON string, and onViewCreated parses it back.
            bundle.putString(BUNDLE_JSON, JSON.toJSONString(decoration))
            bundle.putBoolean(BUNDLE_TYPE, isUsing)
            dialog.arguments = bundle
            return dialog
        }
    }

    private val binding by viewBinding(DialogSelfLiveDecorationSoundWaveUsingBinding::bind)

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.DialogConfigBuilder().build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // runCatching turns a parse exception into null, so bad arguments dismiss the dialog
        // instead of throwing.
        val decoration = runCatching {
            JSON.parseObject(requireArguments().getString(BUNDLE_JSON), Decoration::class.java)
        }.getOrNull()
        val user = AuthStore.getInstance().user

        if (decoration == null || user == null) {
            dismissAllowingStateLoss()
            return
        }

        // The flag stays fixed while the dialog is open, so the button always asks for the
        // opposite state. For example, true leads to toggleUse(false), which unequips.
        val isUsing = requireArguments().getBoolean(BUNDLE_TYPE)

        binding.mountImage.setOnClickListener { dismissAllowingStateLoss() }
        binding.actionButton.text = if (isUsing) "取消装备" else "立即装备"
        binding.actionButton.isActivated = isUsing
        binding.actionButton.setOnClickListener { toggleUse(!isUsing, decoration) }

        val size = DimenUtils.dp(80)
        binding.avatarView.setImageURI(ImageUrls.buildImageUrl(decoration.image, size))
        binding.descText.text = decoration.name

        // The expiry line is filled only when expireTime is non-null. Date(it) reads it as epoch
        // milliseconds.
        decoration.expireTime?.let {
            val nameString = SpannableStringBuilder()
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold style from spreading onto the date appended
            // after it.
            nameString.append("有效期：", StyleSpan(Typeface.BOLD), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            nameString.append(DateFormatter.formatDate(Date(it), "yyyy年MM月dd日 HH:mm"))
            binding.nameText.text = SpannedString(nameString)
        }

        val descString = SpannableStringBuilder()
        descString.append("场景：", StyleSpan(Typeface.BOLD), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        descString.append("语聊房上麦时，座位跟随声音显示波纹")
        binding.titleText.text = SpannedString(descString)
    }

    private fun toggleUse(use: Boolean, decoration: Decoration) {
        // The view lifecycle scope cancels the request if the dialog's view is destroyed before it
        // finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            // Equips or unequips the sound wave, then mirrors the change on the cached user
            flow {
                if (use) {
                    // single() suspends until the call emits its one result. Passing null instead
                    // of a uuid clears the equipped sound wave.
                    DecorationApi.decorationUsingItem("sound_wave", decoration.uuid).single()
                } else {
                    DecorationApi.decorationUsingItem("sound_wave", null).single()
                }
                // These lines run only after the call returns. An exception from the call's flow
                // skips the cached-user update.
                if (use) {
                    val user = AuthStore.getInstance().user
                    user?.updateSoundWave(decoration.uuid, decoration.resource)
                } else {
                    val user = AuthStore.getInstance().user
                    user?.updateSoundWave(null, null)
                }
                // The single emission is what triggers the collect block below.
                emit(Unit)
            }.flowOn(Dispatchers.IO).handleApiError { message ->
                ToastUtils.show(message)
            }.collect {
                // flowOn moves only the upstream work to IO, so this block runs in the lifecycle
                // scope's context.
                if (use) {
                    // The local loader is refreshed only when equipping. Unequipping leaves it
                    // untouched.
                    LiveSoundWaveLoader.updateSoundWaveLocal(decoration.resource)
                    setFragmentResult(KEY, Bundle().apply {
                        putString(BUNDLE_JSON, JSON.toJSONString(decoration))
                    })
                } else {
                    setFragmentResult(KEY, Bundle())
                }
                // The dialog closes only after a successful emission.
                dismissAllowingStateLoss()
            }
        }
    }
}
