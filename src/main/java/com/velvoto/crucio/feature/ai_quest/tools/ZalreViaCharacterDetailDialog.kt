/*
 * Shows a full-screen dialog with a transparent background, holding a character's avatar, name and
 * description. The character travels through the fragment arguments as JSON. newInstance encodes
 * the CharacterBean under "bundle_json", and onViewCreated decodes it back, so the dialog is meant
 * to be created through newInstance rather than the bare constructor.
 */
package com.velvoto.crucio.feature.ai_quest.tools

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.core.text.color
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.DialogAiGameRoleDetailBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import unnamed.CharacterBean
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.JsonHolder
import unnamed.TaggedClickListener2
import unnamed.createViewBinding

class ZalreViaCharacterDetailDialog: BaseDialogFragment(R.layout.dialog_ai_game_role_detail) {
    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder()
            .fullScreen()
            .transparentBackground()
            .build()
    }

    private val binding by createViewBinding(DialogAiGameRoleDetailBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws when no arguments bundle is set at all. A bundle without the key
        // gives null, and the dialog then closes below before any view is filled.
        val character = requireArguments().getString("bundle_json")?.let {
            JsonHolder.json.decodeFromString<CharacterBean>(it)
        }

        if (character == null) {
            dismissAllowingStateLoss()
            return
        }

        binding.root.setOnClickListener(TaggedClickListener2(this, 11))

        // The thumbnail is requested at the pixel size of 72dp, so the image resolution follows
        // screen density.
        val avatarSize = DimenUtils.dpToPx(72)
        binding.avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(avatarSize, character.avatarUuid))
        binding.nameView.text = character.name

        val descTextView = binding.descView
        // The description keeps the view's own default text color at 80% opacity: (255 *
        // 0.8f).toInt() gives an alpha of 204.
        val descTextColor = ColorUtils.setAlphaComponent(descTextView.textColors.defaultColor, (255 * 0.8f).toInt())
        // A null description and an empty one both fall back to the same fixed placeholder text.
        val descText = character.desc.orEmpty().ifEmpty { "暂无" }
        CommonUtils2.setSpannedText(SpannableStringBuilder().apply {
            // The label is bold, and the description follows in the faded color, both in one
            // spanned string.
            append("简介：", StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            color(descTextColor) { append(descText) }
        }, descTextView)
    }

    companion object {
        fun newInstance(character: CharacterBean): ZalreViaCharacterDetailDialog {
            return ZalreViaCharacterDetailDialog().apply {
                arguments = bundleOf("bundle_json" to JsonHolder.json.encodeToString(character))
            }
        }
    }
}
