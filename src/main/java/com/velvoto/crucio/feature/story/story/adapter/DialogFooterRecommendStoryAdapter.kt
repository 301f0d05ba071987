/*
 * Feeds a RecyclerView with recommended story cards followed by one trailing footer button, all
 * coloured from a shared ColorTheme. Layout resource ids serve as view types, and getItemCount
 * reports one more row than the item list, so the extra last position resolves to the footer
 * layout. onCreateViewHolder and onBindViewHolder branch on those same ids, handing cards to
 * bindViews and the footer to bindViewsFooter. Both binders read styleConfig at bind time, so a
 * new theme reaches a row only when that row is bound again.
 */
package com.velvoto.crucio.feature.story.story.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemDialogFooterRecommendStoryBinding
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogFooterRecommendStoryFooterViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogFooterRecommendStoryViewHolder
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter
import li.etc.skywidget.button.SkyStateThemeButton
import unnamed.ActionClickListener4
import unnamed.ClickCallback
import unnamed.ClickDispatcher
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.ExtraParams
import unnamed.InsetsApplier
import unnamed.ProfileNavigator
import unnamed.StoryComposite

class DialogFooterRecommendStoryAdapter : BaseRecyclerAdapter<StoryComposite, RecyclerView.ViewHolder>() {
    var styleConfig: ColorTheme = ColorTheme.createWithDefault()
    /**
     * Handed to every card's ClickDispatcher and may be null.
     */
    var clickListener: InsetsApplier? = null
    var recommendListener: ClickCallback? = null

    override fun getItemViewType(position: Int): Int {
        // With 3 items, positions 0–2 get the card layout and position 3 (equal to items.size)
        // gets the footer. An empty list yields only the footer.
        return if (position < items.size) {
            // 条目
            R.layout.item_dialog_footer_recommend_story
        } else {
            // 底部按钮
            R.layout.item_dialog_footer_recommend_story_footer
        }
    }

    override fun getItemCount(): Int {
        // The +1 reserves the footer row, so the count is never below 1.
        return items.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_dialog_footer_recommend_story -> {
                // The cast holds because onCreateViewHolder builds this holder type for exactly
                // this view type.
                val storyHolder = holder as DialogFooterRecommendStoryViewHolder
                val item = items[position]
                // Each bind takes its own params from trackInfo.copyParams(), which bindViews then
                // fills with this row's collection, story and position.
                val extraParams = trackInfo.copyParams()
                val colorTheme = styleConfig
                val listener = clickListener
                bindViews(storyHolder, item, extraParams, colorTheme, listener)
            }

            R.layout.item_dialog_footer_recommend_story_footer -> {
                val footerHolder = holder as DialogFooterRecommendStoryFooterViewHolder
                val colorTheme = styleConfig
                bindViewsFooter(footerHolder, colorTheme)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == R.layout.item_dialog_footer_recommend_story) {
            val binding = ItemDialogFooterRecommendStoryBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
            DialogFooterRecommendStoryViewHolder(binding)
        } else {
            // attachToRoot is false because RecyclerView attaches the returned view itself.
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_dialog_footer_recommend_story_footer, viewGroup, false)
            DialogFooterRecommendStoryFooterViewHolder(view)
        }
    }

    private fun bindViews(holder: DialogFooterRecommendStoryViewHolder, item: StoryComposite, extraParams: ExtraParams, colorTheme: ColorTheme, listener: InsetsApplier?) {
        val collection = item.collection
        val binding = holder.binding

        binding.cover.setImageURI(ApiUrl.Image.avatarUrl(holder.coverSize, collection.coverUuid))
        binding.titleText.text = collection.name
        binding.introText.text = item.getIntro()

        val writers = item.writers
        // Null or empty writers hide the whole author row. Otherwise both the avatar strip and the
        // author text are shown.
        if (writers.isNullOrEmpty()) {
            binding.authorContainer.visibility = View.GONE
        } else {
            binding.authorContainer.visibility = View.VISIBLE

            val avatarUuids = ArrayList<String>()
            // Writers without an avatarUuid are skipped, so the avatar list can be shorter than
            // writers, or even empty, while the author row stays visible.
            for (writer in writers) {
                writer.avatarUuid?.let {
                    avatarUuids.add(it)
                }
            }
            binding.avatarList.setAvatars(avatarUuids)
            binding.authorText.text = item.authorText
        }

        // 非短篇时显示故事数
        val countSpannable = SpannableStringBuilder()
        // For short texts countSpannable stays empty, but it is still passed to setSpannedText, so
        // countText gets a value on every bind.
        if (!item.isShortText()) {
            // The format string depends on isToBeContinued, and storyCount is its single argument.
            val content = if (collection.isToBeContinued) {
                R.string.story_count_to_be_continue_format
            } else {
                R.string.story_count_total_format
            }
            countSpannable.append(binding.root.context.getString(content, collection.storyCount))
        }
        CommonUtils2.setSpannedText(countSpannable, binding.countText)

        // The params are filled before being bound to trackEventView and to the click dispatcher,
        // so both receive this row's collection, story and position.
        extraParams.putCollectionStory(collection, item.story, holder.bindingAdapterPosition)

        ProfileNavigator.bindTo(binding.trackEventView, extraParams)
        binding.root.setOnClickListener(ClickDispatcher(extraParams, listener, item, 15.toByte()))

        // 以下为样式
        val colorResolver = StoryResource2.BubbleColorResolver
        val bubbleColor = colorResolver.getTextColor(binding.root.context, colorTheme)
        val isUiActive = colorTheme.isNightUiActive
        // colorInt is the theme's inverted colour, and the card tint and all text colours below
        // are alpha variants of it.
        val colorInt = colorResolver.getInvertedColor(colorTheme)
        // Alpha 12 of 255 is roughly 5% opacity, used as the card's second colour.
        val color = ColorUtils.setAlphaComponent(colorInt, 12)

        val isThemeColor = colorTheme.isColorful
        // A colourful theme always uses a white border at alpha 25 (about 10%). Otherwise the
        // night UI picks white and the day UI picks black.
        val borderColor = if (isThemeColor) {
            ColorUtils.setAlphaComponent(Color.WHITE, 25)
        } else {
            ColorUtils.setAlphaComponent(if (isUiActive) Color.WHITE else Color.BLACK, 25)
        }
        // Colourful and night themes share the dark avatar border. Only a plain day theme uses
        // avatar_list_border.
        val avatarBorderColor = if (isThemeColor) {
            ContextCompat.getColor(binding.root.context, R.color.avatar_list_border_dark)
        } else {
            if (isUiActive) {
                ContextCompat.getColor(binding.root.context, R.color.avatar_list_border_dark)
            } else {
                ContextCompat.getColor(binding.root.context, R.color.avatar_list_border)
            }
        }
        binding.avatarList.applyBorderStyle(borderColor, avatarBorderColor)

        binding.rootView.applyCardColors(bubbleColor, color)
        // Text alpha falls with importance: title 204 (80%), count 102 (40%), and intro and author
        // 153 (60%).
        binding.titleText.setTextColor(ColorUtils.setAlphaComponent(colorInt, 204))
        binding.countText.setTextColor(ColorUtils.setAlphaComponent(colorInt, 102))
        binding.introText.setTextColor(ColorUtils.setAlphaComponent(colorInt, 153))
        binding.authorText.setTextColor(ColorUtils.setAlphaComponent(colorInt, 153))
    }

    /**
     * Styles the footer from the same resolver as the cards. The idle background is the bubble
     * colour at alpha 127 (about half), the pressed background is the inverted colour at alpha 12,
     * and the text is the inverted colour at 204.
     */
    private fun bindViewsFooter(holder: DialogFooterRecommendStoryFooterViewHolder, colorTheme: ColorTheme) {
        val colorResolver = StoryResource2.BubbleColorResolver
        val bubbleColor = colorResolver.getTextColor(holder.itemView.context, colorTheme)
        val colorInt = colorResolver.getInvertedColor(colorTheme)

        // The cast requires the footer layout's root view to be a SkyStateThemeButton.
        val view = holder.itemView as SkyStateThemeButton
        view.stateHelper.setBackgroundColors(
            ColorUtils.setAlphaComponent(bubbleColor, 127),
            backgroundPressed = ColorUtils.setAlphaComponent(colorInt, 12)
        )
        view.stateHelper.setTextColors(ColorUtils.setAlphaComponent(colorInt, 204))
        // Called after both colour setters so that it works from the colours just set.
        view.refreshState()
        view.setOnClickListener(ActionClickListener4(this, 17.toByte()))
    }
}
