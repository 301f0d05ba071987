/*
 * Wraps the introduction row's binding and sets up its horizontal avatar list once, when the
 * holder is built. The avatar adapter is lazy but forced in init, so every holder owns one adapter
 * that later binds only refill. Change animations are turned off on the list, so replacing roles
 * redraws rows without the change cross-fade.
 */
package com.velvoto.crucio.feature.ai_game.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.databinding.ItemAiGameHeaderIntroductionBinding
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlin.LazyThreadSafetyMode

class AiGameReaderIntroductionViewHolder(val binding: ItemAiGameHeaderIntroductionBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): AiGameReaderIntroductionViewHolder {
            val binding = ItemAiGameHeaderIntroductionBinding.inflate(LayoutInflater.from(parent.context), parent)
            return AiGameReaderIntroductionViewHolder(binding)
        }
    }

    val avatarAdapter = lazy(LazyThreadSafetyMode.NONE) { AiGameIntroAvatarAdapter() }

    init {
        val rootView = binding.root
        val avatarRecyclerView = binding.avatarRecyclerView
        avatarRecyclerView.layoutManager = LinearLayoutManagerFixed(rootView.context, RecyclerView.HORIZONTAL, false)
        (avatarRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        avatarRecyclerView.adapter = avatarAdapter.value
    }
}
