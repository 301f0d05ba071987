/*
 * Fills the character info card from an AiCharacter and an optional author: it paints a white
 * rounded background, loads the avatar from a URL built from the avatar uuid at 45.dp, and sets
 * the name. The author line and description are shown only when they have content and are hidden
 * otherwise. bind can be called again for another character, because each call rebuilds the
 * background and sets the visibility of both optional views.
 */
package com.velvoto.crucio.feature.ai.share.chat

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeAiChatShareHeaderBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import unnamed.AiCharacter
import unnamed.dp
import unnamed.UserBean as ChatAuthor

/**
 * 角色信息卡片组件
 * 显示角色头像、名称、创作者、简介
 */
class AiChatShareHeaderCardComponent : ComponentBinding<IncludeAiChatShareHeaderBinding>() {

    /**
     * 绑定数据
     */
    fun bind(aiCharacter: AiCharacter, author: ChatAuthor?) {
        // 设置圆角背景
        getBinding().root.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(10f.dp)
                .build()
        ).apply {
            // The tint together with FILL style makes the shape a solid white fill, and the
            // rounded corners come from the shape model above.
            setTint(Color.WHITE)
            paintStyle = Paint.Style.FILL
        }

        // 设置头像
        getBinding().avatarView.setImageURI(
            ApiUrl.Image.imageUrl(
                aiCharacter.avatarImageUuid,
                45.dp
            )
        )

        // 设置角色名称
        getBinding().nameView.text = aiCharacter.name

        // 设置创作者信息
        if (author != null) {
            getBinding().authorView.text = "创作者: ${author.name}"
            getBinding().authorView.visibility = View.VISIBLE
        } else {
            getBinding().authorView.visibility = View.GONE
        }

        // 设置角色简介
        val description = aiCharacter.desc
        // isNullOrEmpty treats both null and "" as absent, so a whitespace-only description such
        // as " " is still shown.
        if (!description.isNullOrEmpty()) {
            getBinding().descView.visibility = View.VISIBLE
            getBinding().descView.text = description
        } else {
            getBinding().descView.visibility = View.GONE
        }
    }
}
