/*
 * Adapter that shows zero or one introduction row, depending on whether an IntroModel is set.
 * Assigning data, directly or through refresh, sends the matching RecyclerView notification for
 * the transition. Each bind hands the model and listener to the row holder.
 */
package com.velvoto.crucio.ui.ai_quest.reader.adapter

import unnamed.IntroModel
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import unnamed.CharacterBean as AiCharacter

class ZalreViaReaderIntroductionAdapter : RecyclerView.Adapter<AiGameReaderIntroductionViewHolder>() {
    /**
     * The field is updated before each notify, so getItemCount already reports the new count.
     * Going from null to a model inserts row 0, from a model to null removes it, and from one
     * model to a different one changes it. An equal value does nothing.
     */
    var data: IntroModel? = null
        set(value) {
            if (field == value) {
                return
            }
            if (field != null && value == null) {
                field = value
                notifyItemRemoved(0)
            } else if (field == null && value != null) {
                field = value
                notifyItemInserted(0)
            } else {
                field = value
                notifyItemChanged(0)
            }
        }
    var listener: IntroductionListener? = null

    override fun getItemCount(): Int {
        if (data == null) {
            return 0
        }
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiGameReaderIntroductionViewHolder {
        return AiGameReaderIntroductionViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: AiGameReaderIntroductionViewHolder, position: Int) {
        // data is nullable by type, but a row only exists while data is non-null.
        holder.bind(data, listener)
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_ai_game_reader_introduction
    }

    fun refresh(model: IntroModel?) {
        data = model
    }

    interface IntroductionListener {
        fun onCharacterClick(character: AiCharacter)
    }
}
