/*
 * A RecyclerView view holder for an AI character's header: the name, a horizontal row of role
 * avatars and an introduction line that starts with a bold leader label. Factory.create inflates
 * the layout without attaching it. The init block wires the avatar list to its adapter once. bind
 * then refreshes the content for each item and routes avatar taps to the listener passed in.
 */
package com.velvoto.crucio.ui.ai_game.reader.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.databinding.ItemAiGameHeaderIntroductionBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import unnamed.AiCharacter

class AiGameReaderIntroductionViewHolder(val binding: ItemAiGameHeaderIntroductionBinding) :
        RecyclerView.ViewHolder(binding.root) {

    /**
     * With LazyThreadSafetyMode.NONE there is no locking, so this must only be read from one
     * thread. The first read happens in init, so the adapter is in fact built along with the
     * holder.
     */
    private val adapterLazy = lazy(LazyThreadSafetyMode.NONE) { AiGameIntroAvatarAdapter() }

    init {
        binding.avatarRecyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(binding.root.context, RecyclerView.HORIZONTAL, false)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = this@AiGameReaderIntroductionViewHolder.getAdapter()
        }
    }

    fun bind(aiCharacter: AiCharacter?, callback: AiGameReaderIntroductionAdapter.Listener?) {
        // A null character returns early, so the views keep whatever an earlier bind put there.
        if (aiCharacter == null) return

        binding.nameView.text = aiCharacter.name
        // The click listener is replaced on every bind, so only the latest callback gets taps. A
        // null callback turns taps into no-ops.
        getAdapter().setAvatarClickListener { callback?.onRoleSelected(it) }
        getAdapter().submitList(aiCharacter.gameRoles)
        // A null or empty role list hides the avatar row completely.
        binding.avatarRecyclerView.visibility = if (aiCharacter.gameRoles?.isNotEmpty() == true) View.VISIBLE else View.GONE

        // The default text color of the view is the base, so the description follows the theme
        // color. The spans set below do not change textColors, so repeated binds read the same
        // base.
        val onSurface = binding.introductionView.textColors.defaultColor
        val leaderColor = ColorUtils.setAlphaComponent(onSurface, 204) // 0.8 alpha
        binding.introductionView.text = buildSpannedString {
            bold { append("导语：") }
            // A null description leaves only the bold label.
            color(leaderColor) { append(aiCharacter.desc.orEmpty()) }
        }
    }

    fun getAdapter(): AiGameIntroAvatarAdapter = adapterLazy.value

    companion object Factory {
        fun create(parent: ViewGroup): AiGameReaderIntroductionViewHolder {
            return AiGameReaderIntroductionViewHolder(
                    ItemAiGameHeaderIntroductionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
