/*
 * A full-screen dialog with a transparent background shows one game role's avatar, name and
 * description. The role travels as JSON: newInstance encodes it into the arguments bundle under
 * "bundle_json", and onViewCreated decodes it back before filling the views. Because a missing key
 * only dismisses the dialog, instances should be built through newInstance.
 */
package com.velvoto.crucio.feature.ai_game.reader.tools

import android.graphics.Typeface
import android.os.Bundle
import android.text.style.StyleSpan
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.DialogAiGameRoleDetailBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import unnamed.AiGameRoleBean
import unnamed.DimenUtils
import unnamed.JsonHolder
import unnamed.createViewBinding

class AiGameRoleDetailDialog : BaseDialogFragment(R.layout.dialog_ai_game_role_detail) {
    private val binding: DialogAiGameRoleDetailBinding by createViewBinding(DialogAiGameRoleDetailBinding::bind)

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder().apply {
            fullScreen = true
            transparentBackground = true
        }.build()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // If the key is absent, the dialog dismisses itself and returns early, so the bindings
        // below never run without a role.
        val role = requireArguments().getString("bundle_json")
            ?.let { JsonHolder.json.decodeFromString<AiGameRoleBean>(it) }
            ?: run {
                dismissAllowingStateLoss()
                return
            }

        binding.close.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The thumbnail is requested at 72 dp converted to pixels, for example 216 px on a
        // 3x-density screen.
        binding.avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(DimenUtils.dpToPx(72), role.avatarImageUuid))
        binding.nameView.text = role.name

        // The description body uses the view's default text colour at alpha 204 of 255 (about
        // 80%), while the bold label keeps full opacity; a null desc leaves only the label.
        val descColor = ColorUtils.setAlphaComponent(binding.descView.textColors.defaultColor, 204)
        binding.descView.text = buildSpannedString {
            inSpans(StyleSpan(Typeface.BOLD)) { append("简介：") }
            color(descColor) { append(role.desc.orEmpty()) }
        }
    }

    companion object Factory {
        fun newInstance(role: AiGameRoleBean): AiGameRoleDetailDialog {
            return AiGameRoleDetailDialog().apply {
                arguments = Bundle().apply {
                    // This key must match the one read in onViewCreated.
                    putString("bundle_json", JsonHolder.json.encodeToString<AiGameRoleBean>(role))
                }
            }
        }
    }
}
