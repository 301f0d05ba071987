/*
 * Holds the binding shared by left and right red-packet rows; subclasses supply the concrete views
 * through four abstract properties. Bind fills in the speaker's name and avatar, with a circle
 * overlay chosen by the speaker's isHot value. It also shows the red packet's title, attaches the
 * container and avatar clicks, and applies theme colors to the name. Clicks are forwarded to the
 * optional AdapterCallback by static helpers, so a null callback makes them do nothing.
 */
package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.view.View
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
import unnamed.AdapterCallback
import unnamed.DialogComposite
import unnamed.StoryCharacterCircles
import unnamed.ViewUtils

abstract class Story2RedPacketViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The size is resolved once per holder from the application context and is also used as the
     * requested avatar image size.
     */
    private val avatarSize: Int = ViewUtils.getDimensionPixelSize(App.getContext(), R.dimen.user_avatar_size_40)

    /**
     * Subclass property initializers run after this constructor, so the base class must not read
     * these views during construction.
     */
    abstract val avatarView: SimpleDraweeView

    abstract val titleView: TextView

    abstract val container: FrameLayout

    abstract val subtitleView: TextView

    companion object {
        fun dispatchUserClick(adapterCallback: AdapterCallback?, composite: DialogComposite, view: View) {
            // A missing dialog or red packet is passed on as empty strings, not null.
            adapterCallback?.onRedPacketClick(composite.dialog?.uuid ?: "", composite.dialog?.redPacket?.redPacketUuid ?: "")
        }

        fun dispatchRoleClick(adapterCallback: AdapterCallback?, characterUuid: String?, roleUuid: String?, view: View) {
            adapterCallback?.onCharacterClick(characterUuid, roleUuid)
        }
    }

    fun bindContainerClick(composite: DialogComposite, adapterCallback: AdapterCallback?) {
        container.setOnClickListener { dispatchUserClick(adapterCallback, composite, it) }
    }

    private fun bindAvatarClick(characterUuid: String?, roleUuid: String?, adapterCallback: AdapterCallback?) {
        avatarView.setOnClickListener { Story2RedPacketViewHolder.dispatchRoleClick(adapterCallback, characterUuid, roleUuid, it) }
    }

    private fun applyTheme(colorTheme: ColorTheme) {
        titleView.apply {
            setTextColor(StoryResource2.TextColorResolver.getWindowOnColor(context, colorTheme))
            // Draws a one-pixel, unoffset shadow in the theme's overlay color around the name
            // text.
            setShadowLayer(1f, 0f, 0f, StoryResource2.TextColorResolver.getWindowOverlayColor(context, colorTheme))
        }
    }

    fun bind(composite: DialogComposite, adapterCallback: AdapterCallback?, colorTheme: ColorTheme) {
        val role = composite.character
        // A null character leaves the name empty, and null values are also passed on to the avatar
        // URL and the circle choice.
        titleView.text = role?.name
        avatarView.setImageURI(ApiUrl.Image.avatarUrl(avatarSize, role?.avatarUuid), avatarView.context)

        val hierarchy = avatarView.hierarchy
        hierarchy.setOverlayImage(ContextCompat.getDrawable(App.getContext(), StoryCharacterCircles.getCircleDrawable(role?.isHot)))

        subtitleView.text = composite.dialog?.redPacket?.title

        bindContainerClick(composite, adapterCallback)
        // Avatar clicks always pass a null role UUID; only the character UUID comes from the
        // dialog.
        bindAvatarClick(role?.uuid, null, adapterCallback)
        applyTheme(colorTheme)
    }
}
