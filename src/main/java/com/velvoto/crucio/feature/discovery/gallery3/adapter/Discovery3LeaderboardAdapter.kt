package com.velvoto.crucio.feature.discovery.gallery3.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.R
import unnamed.CollectionItem
import unnamed.DimenUtils
import unnamed.EmptyTrackData
import unnamed.ParamsBuilder
import unnamed.AiChatLauncher
import unnamed.ViewUtils as ViewSizeUtils

/**
 * Rows are diffed by their id alone (the collection's or the AI character's uuid), so two items
 * with the same id count as the same row even if their contents differ.
 */
class Discovery3LeaderboardAdapter : ListAdapter<CollectionItem, RecyclerView.ViewHolder>(DataClassDiffCallback<CollectionItem> { it.id }) {
    // 140 dp fixed item width, used only when the list is laid out by a plain LinearLayoutManager.
    private val itemMargin = DimenUtils.dpToPx(140)
    var recyclerView: RecyclerView? = null
    var clickListener: ParamsBuilder = EmptyTrackData.EMPTY

    // The layout resource id doubles as the view type, so onCreateViewHolder must match on the
    // same three ids.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is CollectionItem.CollectionModel -> R.layout.item_discovery3_leaderboard_collection
            is CollectionItem.AiCharacterModel -> R.layout.item_discovery3_leaderboard_ai_character
            else -> R.layout.item_discovery3_leaderboard_empty
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    // A GridLayoutManager check must come before LinearLayoutManager, because GridLayoutManager
    // extends it and would otherwise get the fixed width.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // 调整 item 宽度
        recyclerView?.layoutManager?.let {
            when (it) {
                is GridLayoutManager -> ViewSizeUtils.setViewWidth(ViewGroup.LayoutParams.MATCH_PARENT, holder.itemView)
                is LinearLayoutManager -> ViewSizeUtils.setViewWidth(itemMargin, holder.itemView)
            }
        }

        // The casts below rely on getItemViewType having picked the holder from the same item, so
        // a holder type and its model class must stay paired.
        when (holder) {
            is Discovery3LeaderboardCollectionViewHolder -> {
                val collectionModel = getItem(position) as CollectionItem.CollectionModel
                holder.bind(collectionModel, position, clickListener)
            }
            is Discovery3LeaderboardAiCharacterViewHolder -> {
                val aiCharacterModel = getItem(position) as CollectionItem.AiCharacterModel
                // Tapping an AI character row opens that character's chat, as the leaderboard page's
                // AI rows do; no tracking params are passed.
                holder.bind(aiCharacterModel, position) {
                    AiChatLauncher.openChat(holder.itemView.context, aiCharacterModel.aiCharacter)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.item_discovery3_leaderboard_collection -> Discovery3LeaderboardCollectionViewHolder.create(inflater, parent)
            R.layout.item_discovery3_leaderboard_ai_character -> Discovery3LeaderboardAiCharacterViewHolder.create(inflater, parent)
            else -> Discovery3LeaderboardEmptyViewHolder.create(inflater, parent)
        }
    }

    // The reference is cleared so the adapter does not keep a detached RecyclerView alive, and
    // width adjustment is skipped while unattached.
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }
}

/** A row's diff id: the collection's uuid, or the AI character's; empty rows share one id. */
private val CollectionItem.id: String
    get() = when (this) {
        is CollectionItem.CollectionModel -> storyComposite.collection.uuid
        is CollectionItem.AiCharacterModel -> aiCharacter.uuid
        else -> javaClass.simpleName
    }
