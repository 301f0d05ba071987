/*
 * Renders a narration line of a story dialog as a single styled TextView. bind applies the theme
 * text and card colors, then bindDialog builds a DraweeSpanStringBuilder from the line's text. It
 * can add a rounded comment-count badge and an inline activity icon loaded by Fresco. When
 * comments are enabled, tapping the card posts a DialogCommentEvent carrying the holder's adapter
 * position.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder

import android.net.Uri
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.span.DraweeSpanStringBuilder
import com.velvoto.crucio.databinding.ItemDialogAsideBinding
import com.velvoto.crucio.events.DialogCommentEvent
import com.velvoto.crucio.instances.StoryBadgeColorResolver
import com.velvoto.crucio.instances.StoryColorResources
import com.velvoto.crucio.view.widget.RoundBackgroundSpan
import unnamed.DialogComposite
import com.facebook.drawee.backends.pipeline.Fresco
import density.DensityUtils
import li.etc.skycommons.eventbus.EventBusHelper as AppEventBus
import hierarchy.DraweeHierarchyBuilder
import drawable.shape.PlaceholderColors
import story.StoryFragment
import textspan.StyledTextSpan

/**
 * enableDialogComment is fixed at construction and controls both the comment badge and the card
 * click.
 */
class DialogAsideViewHolder(private val binding: ItemDialogAsideBinding,
                            private val enableDialogComment: Boolean) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(dialogComposite: DialogComposite) {
        // 着色
        binding.textView.setTextColor(ContextCompat.getColor(binding.textView.context, StoryColorResources.getTextColor()))
        binding.cardLayout.updateCardColors(StoryColorResources.getBackgroundColor())

        // 绑定
        bindDialog(dialogComposite.dialog)

        if (enableDialogComment) {
            // The listener is set only when comments are enabled. Because the flag never changes,
            // a given holder either always has the listener or never has it.
            binding.cardLayout.setOnClickListener { view -> onItemClick(dialogComposite, this, view) }
        }
    }

    fun bindDialog(dialog: StoryFragment) {
        val commentCount = dialog.commentCount
        val iconUrl = dialog.actIconUrl
        val builder = DraweeSpanStringBuilder()

        // 台词
        builder.append(dialog.text)

        // 评论数量
        if (enableDialogComment && commentCount > 0) {
            // A badge is added only when comments are enabled and the count is positive. The space
            // keeps it apart from the line text.
            builder.append(" ")
            // Counts above 99 are capped: 150 shows "99+", while 42 shows "42".
            val commentCountText = if (commentCount > 99) "99+" else commentCount.toString()
            // Badge background and text colors are both chosen from the count, so different counts
            // can get different colors.
            val backgroundColor = ContextCompat.getColor(binding.textView.context, StoryBadgeColorResolver.getBadgeBackgroundColorRes(commentCount.toLong()))
            val textColor = ContextCompat.getColor(binding.textView.context, StoryBadgeColorResolver.getBadgeTextColorRes(commentCount.toLong()))

            val roundBackgroundSpan = createTagStyle(textColor, backgroundColor)

            // start is taken before the append, so the span covers only the badge text and not the
            // separating space.
            val start = builder.length
            builder.append(commentCountText)
            builder.setSpan(roundBackgroundSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // 活动
        if (!iconUrl.isNullOrEmpty()) {
            // Two spaces are appended. The image span below is placed at length - 1, so the icon
            // sits on the second space and the first stays as a gap.
            builder.append("  ")

            val drawable = Fresco
                .newDraweeControllerBuilder()
                .setUri(Uri.parse(iconUrl))
                .build()

            val hierarchy = DraweeHierarchyBuilder
                .newInstance(itemView.context.resources)
                .setPlaceholder(PlaceholderColors.DEFAULT)
                .build()

            // The icon is drawn at 14dp by 14dp.
            builder.setImageSpan(itemView.context, hierarchy, drawable, builder.length - 1, DensityUtils.dpToPx(14), DensityUtils.dpToPx(14), false, 2)
        }

        // 绑定
        binding.textView.setDraweeSpanStringBuilder(builder)
    }

    companion object {
        /**
         * Reads bindingAdapterPosition at click time rather than at bind time, so the event
         * carries the holder's current position.
         */
        private fun onItemClick(dialogComposite: DialogComposite, holder: DialogAsideViewHolder, view: View) {
            AppEventBus.post(DialogCommentEvent(dialogComposite, holder.bindingAdapterPosition))
        }

        /**
         * Builds the badge style with 10sp text. The 7dp radius is half the 14dp height, so the
         * badge ends are fully rounded. The 18dp minimum width keeps narrow counts from shrinking
         * below that.
         */
        fun createTagStyle(@ColorInt textColor: Int, @ColorInt backgroundColor: Int): RoundBackgroundSpan {
            val textStyle = StyledTextSpan.TextStyle.Builder()
                .setTextColor(textColor)
                .setTextSize(DensityUtils.spToPx(10))
                .build()

            val roundBackgroundConfig = RoundBackgroundSpan.Config.Builder()
                .setBackgroundColor(backgroundColor)
                .setRadius(DensityUtils.dpToPx(7))
                .setHorizontalPadding(DensityUtils.dpToPx(3))
                .setMinWidth(DensityUtils.dpToPx(18))
                .setHeight(DensityUtils.dpToPx(14))
                .build()

            return RoundBackgroundSpan(textStyle, roundBackgroundConfig)
        }

        fun create(viewGroup: ViewGroup, allowDialogComment: Boolean): DialogAsideViewHolder {
            val binding = ItemDialogAsideBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            return DialogAsideViewHolder(binding, allowDialogComment)
        }
    }

}
