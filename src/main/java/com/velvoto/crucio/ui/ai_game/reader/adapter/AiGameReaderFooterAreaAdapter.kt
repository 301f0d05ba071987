/*
 * Serves a single footer row whose look is driven by footerState and the bottom system inset.
 * Changing either one through its setter re-notifies position 0, so the holder rebinds with the
 * new values, and button actions reach the Callback.
 */
package com.velvoto.crucio.ui.ai_game.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAiGameFooterAreaBinding
import unnamed.GameState as FooterState
import unnamed.GameState.Empty as FooterIdleState

class AiGameReaderFooterAreaAdapter : RecyclerView.Adapter<AiGameReaderFooterAreaViewHolder>() {
    var callback: Callback? = null
    private var systemInsetBottom = 0
    var footerState: FooterState = FooterIdleState
        set(value) {
            // Assigning an equal state returns early, so no redundant rebind is requested.
            if (field == value) {
                return
            }
            field = value
            notifyItemChanged(0)
        }

    override fun getItemCount(): Int {
        // The footer row is always present, even in the idle state.
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        // The layout resource id serves as the view type.
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiGameReaderFooterAreaViewHolder {
        return AiGameReaderFooterAreaViewHolder(ItemAiGameFooterAreaBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: AiGameReaderFooterAreaViewHolder, position: Int) {
        holder.bindState(footerState, systemInsetBottom, callback)
    }

    fun updateSystemInsetBottom(systemInsetBottom: Int) {
        if (this.systemInsetBottom == systemInsetBottom) {
            return
        }
        // The inset is stored before notifying, so the rebind at position 0 reads the new value.
        this.systemInsetBottom = systemInsetBottom
        notifyItemChanged(0)
    }

    interface Callback {
        fun onGameStart()

        fun onRetry()

        fun onContinue()
    }

    companion object {
        private val viewType = R.layout.item_ai_game_footer_area
    }
}
