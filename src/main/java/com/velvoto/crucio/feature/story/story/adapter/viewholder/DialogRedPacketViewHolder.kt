/*
 * Renders one red packet dialog line: the speaker's name and ringed avatar, the packet's title,
 * and click handlers for the packet and the avatar. Subclasses provide the views from their
 * layouts. bind reads a DialogComposite and forwards clicks to the optional StoryViewCallback
 * through listener objects. It finishes by colouring the name from the ColorTheme.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import unnamed.ClickActionListener
import unnamed.DialogClickListener3
import unnamed.DialogComposite
import unnamed.DimenUtils
import unnamed.StoryCharacterCircles
import unnamed.StoryViewCallback

abstract class DialogRedPacketViewHolder(binding: ViewBinding): RecyclerView.ViewHolder(binding.root) {
    protected abstract val avatarView: SimpleDraweeView
    protected abstract val contentView: TextView
    protected abstract val packetLayout: FrameLayout
    protected abstract val descriptionView: TextView
    /**
     * Read through the application context once per holder, not through the item view's context.
     */
    private val avatarSize = DimenUtils.getDimensionPixelSize2(App.getContext(), R.dimen.user_avatar_size_40)

    fun bind(
        dialogComposite: DialogComposite,
        callback: StoryViewCallback?,
        theme: ColorTheme
    ) {
        val characterBean = dialogComposite.character
        contentView.text = characterBean?.name
        val avatarUrl = ApiUrl.Image.thumbnailUrl(avatarSize, characterBean?.avatarUuid)

        avatarView.setImageURI(avatarUrl, avatarView.context)
        // The ring drawable is also loaded from the application context, chosen by the character's
        // hot flag.
        avatarView.hierarchy.setOverlayImage(
            ContextCompat.getDrawable(
                App.getContext(), StoryCharacterCircles.getCircleDrawable(characterBean?.isHot)
            )
        )

        // A missing dialog or red packet leaves the description empty, because the null-checked
        // chain yields null.
        descriptionView.text = dialogComposite.dialog?.redPacket?.title
        // The packet listener gets the whole dialog composite, while the avatar listener below
        // gets only the character uuid; a null callback is passed to both as it is.
        packetLayout.setOnClickListener(
            ClickActionListener(
                callback,
                dialogComposite, 27
            )
        )
        avatarView.setOnClickListener(
            DialogClickListener3(
                callback,
                characterBean?.uuid, 4
            )
        )

        contentView.setTextColor(StoryResource2.TextColorResolver.getWindowOnColor(contentView.context, theme))
        contentView.setShadowLayer(
            1f, 0f, 0f,
            StoryResource2.TextColorResolver.getWindowOverlayColor(contentView.context, theme)
        )
    }

    companion object {
        const val zeroValue = 0
    }
}
