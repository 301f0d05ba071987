package com.velvoto.crucio.feature.story3.reader.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStory3SegmentAiChatLoadingLeftBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentAiChatLoadingRightBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentAiChatTextLeftBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentAiChatTextRightBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueAdLandscapeBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueAdPortraitBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueAdTraditionalBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueAsideBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueAudioLeftBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueAudioRightBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueCommentPlaceholderBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueImageLeftBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueImageRightBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueLongTextBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueLongTextImageBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueRedPacketLeftBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueRedPacketRightBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueTextLeftBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueTextRightBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentFooterAdBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentFooterBlockBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentFooterChapterEndBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentFooterClickSpaceBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentFooterCopyrightBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentFooterRecommendBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentFooterSimpleEndBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentFooterSimpleRecommendBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentHeaderCopyrightBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentHeaderIntroBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentHeaderSpaceBinding
import com.velvoto.crucio.databinding.ItemStory3SegmentLoadingBinding
import com.velvoto.crucio.feature.story3.domain.Story3AiChatPhase
import unnamed.ChatMessage
import unnamed.ReaderBlock
import unnamed.Story3Colors
import unnamed.Story3SegmentAdapterConfig
import unnamed.StoryReaderCallbacks

/**
 * The list adapter of the story3 reader: one row per ReaderBlock. The layout id is the view type;
 * dialogue rows pick their layout from the speaker's role (0 narrator, 1 right, else left), the
 * content type and the long-text mode, the way the story2 and story readers do.
 */
internal class Story3SegmentAdapter(
    private val callbacks: StoryReaderCallbacks = object : StoryReaderCallbacks {},
    private val config: Story3SegmentAdapterConfig = Story3SegmentAdapterConfig(),
) : Story3BaseSegmentAdapter<RecyclerView.ViewHolder>(DIFF) {

    /**
     * The bottom system-bar inset; the footer block row is laid out above it. The reader fragment
     * sets it from its window insets and redraws the footer when it changes.
     */
    var footerBlockMode: Int = 0

    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is ReaderBlock.HeaderSpace -> R.layout.item_story3_segment_header_space
        is ReaderBlock.HeaderCopyright -> R.layout.item_story3_segment_header_copyright
        is ReaderBlock.HeaderIntro -> R.layout.item_story3_segment_header_intro
        is ReaderBlock.Dialogue -> dialogueViewType(item)
        is ReaderBlock.DialogueCommentPlaceholder -> R.layout.item_story3_segment_dialogue_comment_placeholder
        is ReaderBlock.DialogueAd -> when {
            // Long-text stories always use the traditional ad row; orientation only counts in chat mode.
            isLongText(item.interactionType) -> R.layout.item_story3_segment_dialogue_ad_traditional
            item.adComposite.getOrientation() == "landscape" -> R.layout.item_story3_segment_dialogue_ad_landscape
            else -> R.layout.item_story3_segment_dialogue_ad_portrait
        }
        is ReaderBlock.AiChatMessage -> {
            val right = item.character.role == 1
            if (item.phase == Story3AiChatPhase.LOADING) {
                if (right) R.layout.item_story3_segment_ai_chat_loading_right else R.layout.item_story3_segment_ai_chat_loading_left
            } else {
                if (right) R.layout.item_story3_segment_ai_chat_text_right else R.layout.item_story3_segment_ai_chat_text_left
            }
        }
        is ReaderBlock.LoadingState -> R.layout.item_story3_segment_loading
        is ReaderBlock.FooterAd -> R.layout.item_story3_segment_footer_ad
        is ReaderBlock.FooterBlock -> R.layout.item_story3_segment_footer_block
        is ReaderBlock.FooterClickSpace -> R.layout.item_story3_segment_footer_click_space
        is ReaderBlock.FooterCopyright -> R.layout.item_story3_segment_footer_copyright
        is ReaderBlock.FooterChapterEnd -> R.layout.item_story3_segment_footer_chapter_end
        is ReaderBlock.FooterRecommend -> R.layout.item_story3_segment_footer_recommend
        is ReaderBlock.FooterSimpleRecommend -> R.layout.item_story3_segment_footer_simple_recommend
        is ReaderBlock.FooterSimpleEnd -> R.layout.item_story3_segment_footer_simple_end
    }

    private fun isLongText(interactionType: String) = interactionType == "long_text" || interactionType == "short_text"

    /**
     * Must pick the same holder type that onBindViewHolder later casts to, or the row stays unbound.
     */
    private fun dialogueViewType(item: ReaderBlock.Dialogue): Int {
        val message = item.model
        val role = message.character.role
        if (isLongText(item.interactionType)) {
            return if (role != 0 && message is ChatMessage.Image) {
                R.layout.item_story3_segment_dialogue_long_text_image
            } else {
                R.layout.item_story3_segment_dialogue_long_text
            }
        }
        if (role == 0) return R.layout.item_story3_segment_dialogue_aside
        val right = role == 1
        return when (message) {
            is ChatMessage.Image -> if (right) R.layout.item_story3_segment_dialogue_image_right else R.layout.item_story3_segment_dialogue_image_left
            is ChatMessage.RedPacket -> if (right) R.layout.item_story3_segment_dialogue_red_packet_right else R.layout.item_story3_segment_dialogue_red_packet_left
            is ChatMessage.Audio, is ChatMessage.AudioClip ->
                if (right) R.layout.item_story3_segment_dialogue_audio_right else R.layout.item_story3_segment_dialogue_audio_left
            else -> if (right) R.layout.item_story3_segment_dialogue_text_right else R.layout.item_story3_segment_dialogue_text_left
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.item_story3_segment_header_space -> Story3SegmentHeaderSpaceViewHolder(ItemStory3SegmentHeaderSpaceBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_header_copyright -> Story3SegmentHeaderCopyrightViewHolder(ItemStory3SegmentHeaderCopyrightBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_header_intro -> Story3SegmentHeaderIntroViewHolder(ItemStory3SegmentHeaderIntroBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_dialogue_aside -> Story3SegmentDialogueAsideViewHolder(ItemStory3SegmentDialogueAsideBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_dialogue_long_text -> Story3SegmentDialogueLongTextViewHolder(ItemStory3SegmentDialogueLongTextBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_dialogue_long_text_image -> Story3SegmentDialogueLongTextImageViewHolder(ItemStory3SegmentDialogueLongTextImageBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_dialogue_text_left -> Story3SegmentDialogueTextLeftViewHolder(ItemStory3SegmentDialogueTextLeftBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_dialogue_text_right -> Story3SegmentDialogueTextRightViewHolder(ItemStory3SegmentDialogueTextRightBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_dialogue_image_left -> Story3SegmentDialogueImageLeftViewHolder(ItemStory3SegmentDialogueImageLeftBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_dialogue_image_right -> Story3SegmentDialogueImageRightViewHolder(ItemStory3SegmentDialogueImageRightBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_dialogue_audio_left -> Story3SegmentDialogueAudioLeftViewHolder(ItemStory3SegmentDialogueAudioLeftBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_dialogue_audio_right -> Story3SegmentDialogueAudioRightViewHolder(ItemStory3SegmentDialogueAudioRightBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_dialogue_red_packet_left -> Story3SegmentDialogueRedPacketLeftViewHolder(ItemStory3SegmentDialogueRedPacketLeftBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_dialogue_red_packet_right -> Story3SegmentDialogueRedPacketRightViewHolder(ItemStory3SegmentDialogueRedPacketRightBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_dialogue_comment_placeholder ->
                Story3SegmentDialogueCommentPlaceholderViewHolder(ItemStory3SegmentDialogueCommentPlaceholderBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_dialogue_ad_traditional -> Story3SegmentDialogueAdTraditionalViewHolder(ItemStory3SegmentDialogueAdTraditionalBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_dialogue_ad_landscape -> Story3SegmentDialogueAdLandscapeViewHolder(ItemStory3SegmentDialogueAdLandscapeBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_dialogue_ad_portrait -> Story3SegmentDialogueAdPortraitViewHolder(ItemStory3SegmentDialogueAdPortraitBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_ai_chat_loading_left -> Story3SegmentAiChatLoadingLeftViewHolder(ItemStory3SegmentAiChatLoadingLeftBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_ai_chat_loading_right -> Story3SegmentAiChatLoadingRightViewHolder(ItemStory3SegmentAiChatLoadingRightBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_ai_chat_text_left -> Story3SegmentAiChatTextLeftViewHolder(ItemStory3SegmentAiChatTextLeftBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_ai_chat_text_right -> Story3SegmentAiChatTextRightViewHolder(ItemStory3SegmentAiChatTextRightBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_footer_ad -> Story3SegmentFooterAdViewHolder(ItemStory3SegmentFooterAdBinding.inflate(inflater, parent)).also {
                it.callback = callbacks
            }
            R.layout.item_story3_segment_footer_block -> Story3SegmentFooterBlockViewHolder(ItemStory3SegmentFooterBlockBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_footer_click_space -> Story3SegmentFooterClickSpaceViewHolder(ItemStory3SegmentFooterClickSpaceBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_footer_copyright -> Story3SegmentFooterCopyrightViewHolder(ItemStory3SegmentFooterCopyrightBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_footer_chapter_end -> Story3SegmentFooterChapterEndViewHolder(ItemStory3SegmentFooterChapterEndBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_footer_recommend -> Story3SegmentFooterRecommendViewHolder(ItemStory3SegmentFooterRecommendBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_footer_simple_recommend ->
                Story3SegmentFooterSimpleRecommendViewHolder(ItemStory3SegmentFooterSimpleRecommendBinding.inflate(inflater, parent))
            R.layout.item_story3_segment_footer_simple_end -> Story3SegmentFooterSimpleEndViewHolder(ItemStory3SegmentFooterSimpleEndBinding.inflate(inflater, parent))
            else -> Story3SegmentLoadingViewHolder(ItemStory3SegmentLoadingBinding.inflate(inflater, parent))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ReaderBlock.Dialogue -> when (holder) {
                is Story3SegmentDialogueAsideViewHolder -> holder.bind(item, callbacks, config)
                is Story3SegmentDialogueLongTextViewHolder -> holder.bind(item, callbacks, config)
                is Story3SegmentDialogueLongTextImageViewHolder -> holder.bind(item, callbacks, config)
                is Story3SegmentDialogueImageViewHolder -> holder.bind(item, callbacks, config)
                is Story3SegmentDialogueAudioViewHolder -> holder.bind(item, callbacks, config)
                is Story3SegmentDialogueTextViewHolder -> holder.bind(item, callbacks, config)
                is Story3SegmentDialogueRedPacketViewHolder -> holder.bind(item, callbacks)
            }
            is ReaderBlock.DialogueAd -> when (holder) {
                is Story3SegmentDialogueAdTraditionalViewHolder -> holder.bind(item, callbacks)
                is Story3SegmentDialogueAdLandscapeViewHolder -> holder.bindAd(item, callbacks)
                is Story3SegmentDialogueAdPortraitViewHolder -> holder.bind(item, callbacks)
            }
            is ReaderBlock.AiChatMessage -> when (holder) {
                is Story3SegmentAiChatTextViewHolder -> holder.bind(item, callbacks)
                is Story3SegmentAiChatLoadingViewHolder -> holder.bind(item, callbacks)
            }
            is ReaderBlock.FooterBlock -> (holder as? Story3SegmentFooterBlockViewHolder)?.bind(item, footerBlockMode, callbacks)
            is ReaderBlock.FooterAd -> (holder as? Story3SegmentFooterAdViewHolder)?.adPosition = holder.bindingAdapterPosition
            is ReaderBlock.FooterCopyright -> (holder as? Story3SegmentFooterCopyrightViewHolder)?.bind(item)
            is ReaderBlock.FooterRecommend -> (holder as? Story3SegmentFooterRecommendViewHolder)?.bind(item, callbacks)
            is ReaderBlock.FooterChapterEnd -> (holder as? Story3SegmentFooterChapterEndViewHolder)?.bind(item, callbacks)
            is ReaderBlock.HeaderIntro -> if (holder is Story3SegmentHeaderIntroViewHolder) bindHeaderIntro(holder, item)
            is ReaderBlock.HeaderCopyright -> if (holder is Story3SegmentHeaderCopyrightViewHolder) {
                // The row is the copyright text view itself.
                val textView = holder.itemView as TextView
                textView.text = item.copyright
                textView.setTextColor(Story3Colors.WindowColors.onColor(holder.itemView.context, item.colorTheme))
            }
            is ReaderBlock.FooterSimpleEnd -> if (holder is Story3SegmentFooterSimpleEndViewHolder) {
                val textView = holder.itemView.findViewById<TextView>(R.id.text_view)
                textView.text = item.content
                textView.setTextColor(Story3Colors.WindowColors.onColor(holder.itemView.context, item.colorTheme))
            }
            is ReaderBlock.LoadingState -> if (holder is Story3SegmentLoadingViewHolder) bindLoading(holder, item)
            // The read-more button goes on to the next chapter.
            is ReaderBlock.FooterSimpleRecommend -> holder.itemView.findViewById<View>(R.id.story_read_more_view)
                .setOnClickListener { callbacks.onSegmentEvent(item.nextStoryContext) }
            // The space, the comment placeholder and the footers that carry their own
            // adapters show fixed content.
            else -> Unit
        }
    }

    /**
     * Shows the story's introduction with runs of blank lines folded into one line break.
     */
    private fun bindHeaderIntro(holder: Story3SegmentHeaderIntroViewHolder, item: ReaderBlock.HeaderIntro) {
        val introductionView = holder.itemView.findViewById<TextView>(R.id.introduction_view)
        introductionView.text = item.content.trim().replace(NEWLINES, "\n")
        introductionView.setTextColor(Story3Colors.WindowColors.onColor(holder.itemView.context, item.colorTheme))
    }

    /**
     * A null error message means the page is loading; otherwise the message is shown and a tap
     * asks the reader to load again.
     */
    private fun bindLoading(holder: Story3SegmentLoadingViewHolder, item: ReaderBlock.LoadingState) {
        val retryView = holder.itemView.findViewById<TextView>(R.id.retry_view)
        val error = item.errorMessage
        holder.itemView.findViewById<View>(R.id.progress_bar).isVisible = error == null
        retryView.isVisible = error != null
        retryView.text = error
        retryView.setOnClickListener { callbacks.onRefresh() }
    }

    companion object {
        /** One or more line breaks, with or without a carriage return. */
        private val NEWLINES = "(\r?\n)+".toRegex()

        /**
         * Rows are the same when their keys match; a changed field of the same row counts as a
         * content change.
         */
        val DIFF = object : DiffUtil.ItemCallback<ReaderBlock>() {
            override fun areItemsTheSame(oldItem: ReaderBlock, newItem: ReaderBlock) = oldItem.key == newItem.key
            override fun areContentsTheSame(oldItem: ReaderBlock, newItem: ReaderBlock) = oldItem == newItem
        }
    }
}
