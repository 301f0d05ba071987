/*
 * Lists collection candidates in a paged diff adapter. Each row shows the collection cover, its
 * name, a chapter line combining released and drafted story counts, and a strip of writer avatars
 * with a caption. onCreateViewHolder only builds AugcCollectionCandidateViewHolder, which
 * onBindViewHolder relies on when it casts. Row clicks reach the adapter through a
 * ClickActionListener built with the bound model.
 */
package com.velvoto.crucio.feature.ugc_aiif.candidate.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemAugcCollectionCandidateBinding
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import unnamed.AugcCollectionCandidateModel
import unnamed.AugcCollectionInfoBean as AugcCollectionDraft
import unnamed.ClickActionListener
import unnamed.ComposeUtils
import unnamed.DispatchingLambda
import unnamed.UgcCollection
import unnamed.User

class AugcCollectionCandidateAdapter : PageRecyclerDiffAdapter3<AugcCollectionCandidateModel, RecyclerView.ViewHolder>() {
    private val concatConfig = ConcatAdapter.Config.DEFAULT
    var candidateListener: DispatchingLambda? = null

    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    /**
     * The cast holds because every holder comes from onCreateViewHolder; the click listener is set
     * on each bind so it refers to the current model.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val candidateViewHolder = holder as AugcCollectionCandidateViewHolder
        val model = getItem(position)
        val composite = model.composite
        val draft = model.info
        bindCandidateHolder(candidateViewHolder, composite.ugcCollection, composite.writers, composite.author, draft)
        candidateViewHolder.itemView.setOnClickListener(ClickActionListener(this, model, 3))
    }

    private fun bindCandidateHolder(
        candidateViewHolder: AugcCollectionCandidateViewHolder,
        ugcCollection: UgcCollection,
        writers: List<User>,
        author: User,
        draft: AugcCollectionDraft?
    ) {
        val binding = candidateViewHolder.binding
        // The cover is loaded at the holder's avatarSize in pixels.
        binding.coverView.setImageURI(
            ApiUrl.Image.avatarUrl(
                candidateViewHolder.avatarSize,
                ugcCollection.coverUuid
            )
        )
        binding.storyCollectionView.text = ugcCollection.name
        // The chapter line starts with the released count joined to fixed text, then appends the
        // draft's story count when a draft exists, or a fixed placeholder text when it does not.
        val stringBuilder =
            StringBuilder(ComposeUtils.concatIntAndString(ugcCollection.releasedStoryCount, "\u5df2\u4e0a\u67b6", "\u8bdd\uff0c"))
        if (draft != null) {
            stringBuilder.append("\u5df2\u5236\u4f5c${draft.storyCount}\u8bdd")
        } else {
            stringBuilder.append("\u5f85\u5236\u4f5c")
        }
        binding.chapterView.text = stringBuilder.toString()

        // 处理作者列表
        val avatarList = writers.mapNotNull { user -> user.avatarUuid }
        // Only writers with an avatar are counted; if none has one, the whole author row is hidden
        // even when writers exist.
        if (avatarList.isNotEmpty()) {
            binding.authorListLayout.visibility = View.VISIBLE
            binding.avatarListView.setAvatars(ArrayList(avatarList))
            // With two or more avatars the caption uses the size of writerUuids, not the avatar
            // count: three writer uuids with two avatars still shows 3. With exactly one avatar it
            // shows the author's display name instead.
            val authorText = if (avatarList.size > 1) {
                App.getContext().getString(
                    R.string.author_count_format,
                    if (ugcCollection.writerUuids.isNotEmpty()) ugcCollection.writerUuids.size else 0
                )
            } else {
                author.displayName()
            }
            binding.authorTextView.text = authorText
        } else {
            binding.authorListLayout.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemAugcCollectionCandidateBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return AugcCollectionCandidateViewHolder(binding)
    }
}
