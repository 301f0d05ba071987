/*
 * Shows at most one introduction row, present only while an AiCharacter is set. updateAiCharacter
 * is the only place that changes the character and sends insert or remove notifications, and role
 * choices go out through Listener.
 */
package com.velvoto.crucio.ui.ai_game.reader.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import unnamed.AiGameRoleBean as GameRole
import unnamed.AiCharacter

class AiGameReaderIntroductionAdapter : RecyclerView.Adapter<AiGameReaderIntroductionViewHolder>() {
    private var aiCharacter: AiCharacter? = null

    var callback: Listener? = null

    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun getItemCount(): Int {
        return if (aiCharacter != null) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiGameReaderIntroductionViewHolder {
        return AiGameReaderIntroductionViewHolder.Factory.create(parent)
    }

    override fun onBindViewHolder(holder: AiGameReaderIntroductionViewHolder, position: Int) {
        holder.bind(aiCharacter, callback)
    }

    fun updateAiCharacter(aiCharacter: AiCharacter?) {
        // Characters are compared by uuid, so two nulls, or a new object with the same uuid, cause
        // no notification or rebind.
        if (this.aiCharacter?.uuid == aiCharacter?.uuid) {
            return
        }
        this.aiCharacter = aiCharacter
        if (aiCharacter != null) {
            notifyItemInserted(0)
        } else {
            notifyItemRemoved(0)
        }
    }

    interface Listener {
        fun onRoleSelected(role: GameRole)
    }

    companion object {
        private val viewType = R.layout.item_ai_game_introduction
    }
}
