/*
 * Renders the header item of the reader list: a chapter title, a horizontal strip of character
 * avatars, a description line and a current-goal line, all taken from one IntroModel. Each holder
 * owns a single avatar adapter, which is created lazily and attached in init, so every bind reuses
 * it and only resubmits the character list. The description and goal lines share one styling
 * pattern: a bold label followed by the body text drawn in a semi-transparent copy of the
 * description's default color. Factory.create inflates the layout and wraps it.
 */
package com.velvoto.crucio.ui.ai_quest.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.databinding.ItemZalreViaHeaderIntroductionBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import unnamed.IntroModel
import unnamed.CharacterBean as AiCharacter

class AiGameReaderIntroductionViewHolder(val binding: ItemZalreViaHeaderIntroductionBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Created with LazyThreadSafetyMode.NONE, so no locking is done; it is first touched in init,
     * during construction.
     */
    private val avatarAdapter: ZalreViaIntroAvatarAdapter by lazy(LazyThreadSafetyMode.NONE) { createAvatarAdapter() }

    init {
        with(binding.avatarRecyclerView) {
            layoutManager = LinearLayoutManagerFixed(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = avatarAdapter
        }
    }

    fun bind(introModel: IntroModel?, listener: ZalreViaReaderIntroductionAdapter.IntroductionListener?) {
        // A null model returns without clearing any view, so a recycled holder keeps the content
        // from its previous bind.
        if (introModel == null) return

        // 标题：第 N 话
        binding.titleView.text = StringBuilder().apply {
            // story.index is zero-based, so index 0 is shown as "第1话".
            append("第${introModel.story.index + 1}话")
            // For example, index 2 with title "X" gives "第3话 X", and an empty or null title gives
            // just "第3话".
            val rawSubtitle = introModel.story.title
            if (!rawSubtitle.isNullOrEmpty()) {
                append(" $rawSubtitle")
            }
        }.toString()

        val characters = introModel.characters
        // The click listener is replaced on every bind, so clicks go to the listener from the
        // latest bind; a null listener makes clicks do nothing.
        avatarAdapter.setOnItemClickListener { listener?.onCharacterClick(it) }
        avatarAdapter.submitList(characters)
        // The list is submitted even when it is empty, so old avatars are cleared before the strip
        // is hidden.
        binding.avatarRecyclerView.isVisible = characters.isNotEmpty()

        val neutralColor = binding.descView.textColors.defaultColor
        // Keeps the RGB of the description's default text color and sets alpha to 204 of 255
        // (80%); only the body text uses it, and the labels keep full color.
        val adjustedColor = ColorUtils.setAlphaComponent(neutralColor, 204)

        // 第 1 话展示 intro 文案，其余话展示章节简介
        val descText = if (introModel.story.index == 0) introModel.collection.desc else introModel.story.desc

        with(binding.descView) {
            // Null or empty text hides the whole line, label included.
            if (descText.isNullOrEmpty()) {
                isVisible = false
            } else {
                isVisible = true
                text = buildSpannedString {
                    bold { append("简介：") }
                    color(adjustedColor) { append(descText) }
                }
            }
        }

        // 当前目标（单独成行）
        val questText = introModel.gameQuest

        with(binding.questView) {
            // Same pattern as the description: no goal text hides the line.
            if (questText.isNullOrEmpty()) {
                isVisible = false
            } else {
                isVisible = true
                text = buildSpannedString {
                    bold { append("当前目标：") }
                    color(adjustedColor) { append(questText) }
                }
            }
        }
    }

    private fun createAvatarAdapter(): ZalreViaIntroAvatarAdapter {
        return ZalreViaIntroAvatarAdapter()
    }

    companion object Factory {
        fun create(parent: ViewGroup): AiGameReaderIntroductionViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            val binding = ItemZalreViaHeaderIntroductionBinding.inflate(inflater, parent, false)
            return AiGameReaderIntroductionViewHolder(binding)
        }
    }
}
