/*
 * Binds a dialog row for a red packet. Abstract subclasses supply the four views, and bind fills
 * the name, avatar and red-packet title from a DialogComposite, wires two click targets and
 * applies theme colors to the name text. A tap on the avatar reports the clip uuid with a null
 * role through onRoleSelected. A tap on clickView reports the item uuid and redPacketUuid through
 * onRedPacketClick. Both listeners are set again on every bind, so they capture the latest
 * composite and callback; with a null callback both taps do nothing.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.ui.story.story.tools.StoryBadgeResource
import com.velvoto.crucio.ui.story.story.tools.StoryResource2
import com.velvoto.crucio.ui.story.story.tools.StoryTheme
import app.playback.DialogComposite
import ui.story.StoryActionListener
import app.util2.SystemBarDimens

abstract class DialogRedPacketViewHolder(
    binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    abstract val avatarView: SimpleDraweeView
    abstract val titleView: TextView
    abstract val contentView: TextView
    abstract val clickView: FrameLayout

    /**
     * Resolved once per holder from the application context, then passed to size72DpWide on every
     * bind to size the avatar URL.
     */
    val avatarSize: Int = SystemBarDimens.getDimenPixelSize(App.getContext(), R.dimen.avatar_size_36dp)

    fun bind(
        composite: DialogComposite,
        adapterCallback: StoryActionListener?,
        colorTheme: StoryTheme
    ) {
        // contentView shows the clip title, and titleView shows the red packet's own title.
        contentView.text = composite.clip.title
        avatarView.l(ApiUrl.Image.size72DpWide(composite.clip.avatarUrl, avatarSize), avatarView.context)
        avatarView.hierarchy.z(ContextCompat.getDrawable(App.getContext(), StoryBadgeResource.getHotBadgeDrawable(composite.clip.isHot)))
        titleView.text = composite.item.redPacket.title

        // Listeners are replaced rather than added, so a recycled holder never reports a
        // previously bound row.
        bindFooterClick(composite, adapterCallback)
        // The role uuid is always null here, so onRoleSelected receives only the clip uuid.
        bindClickListener(composite.clip.uuid, null, adapterCallback)
        applyColorTheme(colorTheme)
    }

    private fun bindClickListener(characterUuid: String?, roleUuid: String?, adapterCallback: StoryActionListener?) {
        avatarView.setOnClickListener { dispatchClick(adapterCallback, characterUuid, roleUuid, it) }
    }

    fun bindFooterClick(composite: DialogComposite, adapterCallback: StoryActionListener?) {
        clickView.setOnClickListener { onRedPacketClick(adapterCallback, composite, it) }
    }

    private fun applyColorTheme(colorTheme: StoryTheme) {
        // The text takes the divider alt color. A 1px shadow with zero offset in the fallback
        // color draws an outline around the glyphs.
        val color = StoryResource2.DividerColorResolver.getDividerAltColor(contentView.context, colorTheme)
        val shadowLayerColor = StoryResource2.DividerColorResolver.getDividerFallbackColor(contentView.context, colorTheme)
        contentView.setTextColor(color)
        contentView.setShadowLayer(1f, 0f, 0f, shadowLayerColor)
    }

    companion object {
        /**
         * The clicked view is ignored; only the captured uuids are forwarded.
         */
        private fun dispatchClick(adapterCallback: StoryActionListener?, characterUuid: String?, roleUuid: String?, v: View?) {
            adapterCallback?.onRoleSelected(characterUuid, roleUuid)
        }

        fun onRedPacketClick(adapterCallback: StoryActionListener?, composite: DialogComposite, v: View) {
            // Sends the dialog item's uuid and its red packet's uuid, both read when the tap
            // happens.
            adapterCallback?.onRedPacketClick(composite.item.uuid, composite.item.redPacket.redPacketUuid)
        }
    }
}
