/*
 * Shows a mixed list of section header rows (Session) and AI character rows, and answers sticky
 * header queries about the same list. getItemViewType picks a layout resource id for each entry,
 * onCreateViewHolder builds the matching holder from that id, and onBindViewHolder casts both the
 * holder and the entry based on that id, so these three methods must stay in step. Character taps
 * go to itemClickListener, while moreClickListener is handed to each session holder for its "more"
 * button.
 */
package com.velvoto.crucio.ui.moment.publish.ai.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.view.widget.sticky.StickyItemDecoration
import editor.MomentEditorAiModel
import unnamed.AiCharacter

class MomentEditorAiRecommendAdapter : BaseRecyclerAdapter<MomentEditorAiModel, RecyclerView.ViewHolder>(), StickyItemDecoration.StickyHeaderCallback {
    var itemClickListener: ((aiCharacter: AiCharacter) -> Unit)? = null
    var moreClickListener: ((type: Int?) -> Unit)? = null

    private fun dispatchItemClick(aiCharacter: AiCharacter, view: View) {
        itemClickListener?.invoke(aiCharacter)
    }

    override fun getItemCount() = list.size

    /**
     * Layout ids double as view types, and the when has no else branch, so every model subtype
     * must be mapped here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (list[position]) {
            is MomentEditorAiModel.Session -> R.layout.item_moment_editor_recommend_session
            is MomentEditorAiModel.Ai -> R.layout.item_moment_editor_ai_character
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_moment_editor_ai_character -> MomentEditorAiCharacterPageViewHolder.create(parent)
            R.layout.item_moment_editor_recommend_session -> MomentEditorAiRecommendSessionViewHolder.create(parent)
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_moment_editor_ai_character -> {
                val ai = list[position] as MomentEditorAiModel.Ai
                val aiCharacter = ai.character
                (holder as MomentEditorAiCharacterPageViewHolder).bind(aiCharacter)
                holder.itemView.setOnClickListener {
                    dispatchItemClick(aiCharacter, it)
                }
            }
            R.layout.item_moment_editor_recommend_session -> {
                (holder as MomentEditorAiRecommendSessionViewHolder).bind(list[position] as MomentEditorAiModel.Session, moreClickListener)
            }
        }
    }

    /**
     * For a list [Session, Ai, Ai], only position 0 is a header; getOrNull makes an out-of-range
     * position return false instead of throwing.
     */
    override fun isSectionHeader(position: Int): Boolean {
        return list.getOrNull(position) is MomentEditorAiModel.Session
    }

    /**
     * A position that is not a header, or is out of range, yields an empty title.
     */
    override fun getSectionTitle(sectionPosition: Int): String {
        return (list.getOrNull(sectionPosition) as? MomentEditorAiModel.Session)?.title ?: ""
    }

    /**
     * This and getSessionType return the session's flag or type, falling back to false or null
     * when the position is not a header row.
     */
    fun canShowMoreAt(position: Int) = (list.getOrNull(position) as? MomentEditorAiModel.Session)?.showMore ?: false

    fun getSessionType(position: Int) = (list.getOrNull(position) as? MomentEditorAiModel.Session)?.type
}
