/*
 * Supplies an optional header row with the story's introduction. setIntroduction turns changes in
 * the stored IntroModel into insert, remove or change notifications, so the row appears and
 * disappears with it. On bind, the row gets a chapter title, a character avatar list fed through
 * the holder's own adapter, and optional description and goal lines with bold labels.
 */
package com.velvoto.crucio.feature.ai_quest.reader.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemZalreViaHeaderIntroductionBinding
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment
import unnamed.CommonUtils2
import unnamed.ComposeUtils
import unnamed.IntroModel
import unnamed.OptionClickListener

class ZalreViaReaderIntroductionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null means the adapter has no rows.
     */
    private var introduction: IntroModel? = null

    var listener: ZalreViaReaderFragment.Listener? = null

    /**
     * Equal values return early, and so does null to null. Null to a value inserts row 0, a value
     * to null removes it, and two different values fall through to a change.
     */
    fun setIntroduction(newIntroduction: IntroModel?) {
        val oldIntroduction = introduction
        if (oldIntroduction == newIntroduction) {
            return
        }

        if (oldIntroduction == null) {
            if (newIntroduction != null) {
                introduction = newIntroduction
                notifyItemInserted(0)
                return
            }
        } else {
            if (newIntroduction == null) {
                // Assigned before notifying so that getItemCount already reports 0 when
                // RecyclerView processes the removal.
                introduction = newIntroduction
                notifyItemRemoved(0)
                return
            }
        }

        introduction = newIntroduction
        notifyItemChanged(0)
    }

    override fun getItemCount(): Int {
        return if (introduction != null) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_ai_game_header_introduction
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AiGameReaderIntroductionViewHolder
        // Guards against a bind with no introduction; no row should exist then.
        val localIntroduction = introduction ?: return
        val localListener = listener
        val binding = holder.binding

        val storyUuid = localIntroduction.story
        val titleView = binding.titleView

        // index is zero-based, so 0 shows as chapter 1. A non-empty title is appended after a
        // space.
        val titleBuilder = StringBuilder(ComposeUtils.concatIntAndString(storyUuid.index + 1, "第", "话"))
        if (!storyUuid.title.isNullOrEmpty()) {
            titleBuilder.append(" ${storyUuid.title}")
        }
        titleView.text = titleBuilder.toString()

        // Inside run, the avatar adapter is the nearest receiver, so `avatarClick` here assigns
        // that adapter's click, not this adapter's.
        holder.avatarAdapter.run {
            val newItems = localIntroduction.characters
            avatarClick = OptionClickListener(localListener, 0)
            submitList(newItems)
            // The avatar list is hidden when there are no characters, though the adapter still
            // receives the empty list.
            binding.avatarRecyclerView.isVisible = newItems.isNotEmpty()
        }

        // Taken from the description view's default colour at 80 % alpha and reused for the goal
        // text so both bodies match.
        val textColor = ColorUtils.setAlphaComponent(binding.descView.textColors.defaultColor, 204)

        // The first story (index 0) shows the collection's description, and later stories show
        // their own.
        val descStory = if (storyUuid.index == 0) localIntroduction.collection.desc else storyUuid.desc
        if (!descStory.isNullOrEmpty()) {
            binding.descView.isVisible = true
            val spannableStringBuilder = SpannableStringBuilder().apply {
                // The label is bold and the body is tinted, so only the prefix stands out.
                append("简介：", StyleSpan(Typeface.BOLD), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                append(descStory, ForegroundColorSpan(textColor), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            CommonUtils2.setSpannedText(spannableStringBuilder, binding.descView)
        } else {
            binding.descView.isVisible = false
        }

        val quest = localIntroduction.gameQuest
        // The goal line is hidden when the quest is null or empty, matching the description's
        // rule.
        if (!quest.isNullOrEmpty()) {
            binding.questView.isVisible = true
            val spannableStringBuilder = SpannableStringBuilder().apply {
                append("当前目标：", StyleSpan(Typeface.BOLD), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                append(quest, ForegroundColorSpan(textColor), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            CommonUtils2.setSpannedText(spannableStringBuilder, binding.questView)
        } else {
            binding.questView.isVisible = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = ItemZalreViaHeaderIntroductionBinding.inflate(LayoutInflater.from(parent.context), parent)
        return AiGameReaderIntroductionViewHolder(inflater)
    }
}
