/*
 * Binds a paged list of ChatSkinConfig items, each a user skin or the default look, with images, a
 * default marker and a use button. A full bind runs bindSkin. A payload of UPDATE_USE_BUTTON_TEXT
 * refreshes only the button through the holder's updateUseButton, so a change in which skin is in
 * use need not reload images. The button passes the item to useSkinClick, a tap on a Skin row
 * passes its AiSkinBean to skinDetailClick, and buildSkinDataItem makes the items with their
 * in-use flag.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.adapter

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.SkyPagingAdapter
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.ChatSkinConfig
import unnamed.AiSkinBean
import unnamed.DraweeControllerFactory
import unnamed.SkinConfigDiffCallback

class AiChatSkinConfigSelfAdapter(
    private val useSkinClick: (ChatSkinConfig) -> Unit,
    val skinDetailClick: (AiSkinBean) -> Unit,
) : SkyPagingAdapter<ChatSkinConfig, RecyclerView.ViewHolder>(SkinConfigDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AiChatSkinConfigSelfViewHolder.create(parent)
    }

    override fun bindItem(item: ChatSkinConfig, holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AiChatSkinConfigSelfViewHolder
        bindSkin(item, viewHolder)
    }

    override fun bindWithPayloads(item: ChatSkinConfig, holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val viewHolder = holder as AiChatSkinConfigSelfViewHolder
        // Only the first payload is read, and only if it is an Int. An empty list gives null and
        // falls to a full bind. So [13] refreshes just the button, while [] or any other value
        // redraws the whole row.
        val firstPayload = payloads.firstOrNull() as? Int
        when (firstPayload) {
            UPDATE_USE_BUTTON_TEXT -> viewHolder.updateUseButton(item, useSkinClick)
            else -> bindSkin(item, viewHolder)
        }
    }

    fun bindSkin(item: ChatSkinConfig, holder: AiChatSkinConfigSelfViewHolder) {
        val uuid = item.getImageUuid()

        with(holder.binding) {
            imageView.setImageURI(ApiUrl.Image.buildUrlOn(uuid, holder.size))
            val apngUrl = ApiUrl.Image.buildUrl(holder.size, item.getAnimatedImageUuid(), ApiUrl.Image.format)
            // A missing animated image hides the label and clears the animated view, so a recycled
            // holder does not show the last item's animation.
            if (apngUrl.isNullOrEmpty()) {
                labelView.isVisible = false
                animatedImageView.setImageURI(Uri.EMPTY)
            } else {
                labelView.isVisible = true
                val requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(apngUrl))
                val controller = DraweeControllerFactory.newBuilder()
                    .setImageRequest(requestBuilder.build())
                    .setOldController(animatedImageView.controller)
                    .setAutoPlayAnimations(true)
                    .build()
                animatedImageView.controller = controller
            }
            defaultView.visibility = if (item is ChatSkinConfig.Default) View.VISIBLE else View.GONE
            holder.updateUseButton(item, useSkinClick)
        }

        // A Default row gets a listener that does nothing, which replaces any detail listener left
        // from a recycled Skin row.
        holder.itemView.setOnClickListener {
            if (item is ChatSkinConfig.Skin) skinDetailClick(item.skin)
        }
    }

    companion object {
        private const val UPDATE_USE_BUTTON_TEXT = 13

        /**
         * One self skin as a page item: it is in use when the chat shows no default look and it is the
         * chat's skin.
         */
        fun buildSkinDataItem(skin: AiSkinBean, defaultSkin: ChatSkinConfig.Default?, usingSkin: AiSkinBean?): ChatSkinConfig {
            // Example: with defaultSkin null and usingSkin.uuid equal to skin.uuid, the flag is
            // true; any non-null defaultSkin makes it false.
            return ChatSkinConfig.Skin(skin, defaultSkin == null && usingSkin?.uuid == skin.uuid)
        }
    }
}
