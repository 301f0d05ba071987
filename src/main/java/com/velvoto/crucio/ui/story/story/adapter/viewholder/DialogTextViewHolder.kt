/*
 * Binds one text bubble in a story dialog. Abstract subclasses provide the views, and bind fills
 * the speaker name, message text and speaker avatar, then styles the bubble. It also shows an
 * optional attached image, sets an unread badge and wires the click listeners. enableDialogComment
 * is fixed per holder and controls both the badge and whether a tap on the text opens the dialog
 * comments. An avatar tap reports the clip uuid with a null role through onRoleSelected, and a
 * text tap reports the composite and the holder's current adapter position through
 * onOpenDialogComment.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import border.BorderParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.ui.story.story.tools.StoryBadgeResource
import com.velvoto.crucio.ui.story.story.tools.StoryBubbleResource
import com.velvoto.crucio.ui.story.story.tools.StoryResource2
import com.velvoto.crucio.ui.story.story.tools.StoryTheme
import density.DensityUtils
import unnamed.DimenUtils
import li.etc.skywidget.button.SkyStateThemeButton
import app.playback.DialogComposite
import ui.story.StoryActionListener

abstract class DialogTextViewHolder(
    binding: ViewBinding,
    private val enableDialogComment: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    abstract val avatarView: SimpleDraweeView
    /**
     * clickView shows the speaker avatar and takes role taps. avatarView is used by bindImage for
     * the item's attached image.
     */
    abstract val clickView: SimpleDraweeView
    abstract val nameView: TextView
    abstract val contentView: TextView
    abstract val badgeView: SkyStateThemeButton

    /**
     * 14dp converted to pixels, also used as the image corner radius in bindImage.
     */
    val textPadding: Int = DensityUtils.dpToPx(14)
    val avatarSize: Int = DimenUtils.getDimenPixels(App.getContext(), R.dimen.avatar_size_36dp)

    private fun bindImage(dialogComposite: DialogComposite) {
        val imageUrl = dialogComposite.item.imageUrl
        // A null or empty imageUrl hides the image view, so a recycled holder does not keep
        // showing the previous row's picture.
        if (imageUrl.isNullOrEmpty()) {
            avatarView.visibility = View.GONE
        } else {
            avatarView.visibility = View.VISIBLE
            val cornerRadius = textPadding
            // The request is built from the parsed URL and a BorderParams that receives
            // textPadding for both values.
            val imageRequest = ImageRequestBuilder.y(Uri.parse(imageUrl))
                .N(BorderParams(cornerRadius, cornerRadius))
                .a()
            avatarView.setImageRequest(imageRequest)
        }
    }

    private fun bindClickListener(characterUuid: String?, roleUuid: String?, adapterCallback: StoryActionListener?) {
        clickView.setOnClickListener { dispatchClick(adapterCallback, characterUuid, roleUuid, it) }
    }

    private fun applyBubbleTheme(bubbleStyle: Int, colorTheme: StoryTheme, isLeft: Boolean) {
        // The name text uses divider colors with a 1px zero-offset shadow. The bubble's text color
        // and background drawable depend on the theme, the bubble style and which side the bubble
        // is on.
        val color = StoryResource2.DividerColorResolver.getDividerAltColor(nameView.context, colorTheme)
        val shadowLayerColor = StoryResource2.DividerColorResolver.getDividerFallbackColor(nameView.context, colorTheme)
        nameView.setTextColor(color)
        nameView.setShadowLayer(1f, 0f, 0f, shadowLayerColor)

        val textColor: Int = StoryBubbleResource.getBubbleTextColor(contentView.context, colorTheme, bubbleStyle, isLeft)
        val drawable = StoryBubbleResource.getBubbleDrawable(colorTheme, bubbleStyle, isLeft)
        contentView.setTextColor(textColor)
        contentView.setBackgroundResource(drawable)
    }

    private fun bindItemClick(composite: DialogComposite, adapterCallback: StoryActionListener?) {
        // When comments are disabled no listener is attached. Since the flag is fixed per holder,
        // no listener from an earlier bind can remain.
        if (enableDialogComment) {
            contentView.setOnClickListener { onItemClick(adapterCallback, composite, this, it) }
        }
    }

    private fun bindBadge(composite: DialogComposite, colorTheme: StoryTheme) {
        val count = composite.item.unreadCount
        // The badge shows only for a positive unread count with comments enabled. Counts above 99
        // are capped in the text, so 150 shows "99+" and 7 shows "7".
        if (count > 0 && enableDialogComment) {
            badgeView.visibility = View.VISIBLE
            badgeView.text = if (count > 99) "99+" else count.toString()
            badgeView.changeColorsInt(
                StoryBubbleResource.getHintColor(badgeView.context, colorTheme),
                StoryBubbleResource.getCountColor(badgeView.context, colorTheme, count.toLong())
            )
        } else {
            badgeView.visibility = View.GONE
        }
    }

    /**
     * The name comes from the clip title and the bubble text from the item content. The avatar URL
     * is sized with avatarSize.
     */
    fun bind(
        dialogComposite: DialogComposite,
        adapterCallback: StoryActionListener?,
        bubbleStyle: Int,
        colorTheme: StoryTheme,
        isLeft: Boolean
    ) {
        nameView.text = dialogComposite.clip.title
        contentView.text = dialogComposite.item.content
        clickView.l(ApiUrl.Image.size72DpWide(dialogComposite.clip.avatarUrl, avatarSize), clickView.context)
        clickView.hierarchy.z(ContextCompat.getDrawable(clickView.context, StoryBadgeResource.getHotBadgeDrawable(dialogComposite.clip.isHot)))

        applyBubbleTheme(bubbleStyle, colorTheme, isLeft)
        bindClickListener(dialogComposite.clip.uuid, null, adapterCallback)
        bindImage(dialogComposite)
        bindBadge(dialogComposite, colorTheme)
        bindItemClick(dialogComposite, adapterCallback)
    }

    companion object {
        private fun dispatchClick(adapterCallback: StoryActionListener?, characterUuid: String?, roleUuid: String?, v: View?) {
            adapterCallback?.onRoleSelected(characterUuid, roleUuid)
        }

        fun onItemClick(adapterCallback: StoryActionListener?, composite: DialogComposite, holder: DialogTextViewHolder, v: View) {
            // The position is read when the tap happens, not at bind time. It can be
            // RecyclerView.NO_POSITION if the item was removed before the click.
            adapterCallback?.onOpenDialogComment(composite, holder.bindingAdapterPosition)
        }
    }
}
