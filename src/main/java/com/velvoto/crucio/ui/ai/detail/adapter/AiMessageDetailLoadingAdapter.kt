/*
 * Shows a single loading row with the character's avatar. The row exists only while loading is
 * true and a character has been set. The loading setter notifies an insert or a removal at
 * position 0 on a real change. setCharacter stores the character without notifying. Bound rows
 * receive the character and the showCharacterCard action given at construction.
 */
package com.velvoto.crucio.ui.ai.detail.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import unnamed.AiCharacter

class AiMessageDetailLoadingAdapter(private val showCharacterCard: () -> Unit) : RecyclerView.Adapter<AiMessageLoadingViewHolder>() {

    private var character: AiCharacter? = null

    var loading: Boolean = false
        set(value) {
            if (field == value) {
                return
            }

            field = value

            if (field) {
                notifyItemInserted(0)
            } else {
                notifyItemRemoved(0)
            }
        }

    override fun getItemViewType(position: Int) = R.layout.item_ai_message_loading

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiMessageLoadingViewHolder {
        return AiMessageLoadingViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: AiMessageLoadingViewHolder, position: Int) {
        holder.bindCharacter(character, showCharacterCard)
    }

    override fun getItemCount(): Int {
        // Both conditions count: with loading on but no character set yet, the adapter still
        // reports no rows.
        return if (loading && character != null) {
            1
        } else 0
    }

    /** The Java setter form callers use for [loading]. */
    @JvmName("setLoadingValue")
    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun setCharacter(character: AiCharacter) {
        this.character = character
    }
}
