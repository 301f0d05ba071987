package com.velvoto.crucio.feature.story.dialog.cooperation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemCollectionCowriterBinding
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.withContext
import unnamed.ClickActionListener
import unnamed.CoWriterComposite
import unnamed.SpannableTextBuilder
import unnamed.User

@Suppress("UselessCallOnNotNull")
class CollectionCoWritersAdapter : PageRecyclerDiffAdapter3<CoWriterComposite, CollectionCoWritersViewHolder>() {
    companion object {
        const val defaultIndex = 0
    }

    /**
     * Must be assigned before the first bind, since every row's click handler reads it.
     */
    lateinit var dataSource: ClickActionListener

    override fun checkUserUpdate(users: Map<String, User>) {
        // Replaces updated users off the main thread, then notifies the changed positions
        launchDiff {
            val changePayload = withContext(diffDispatcher) {
                val indexSet = mutableSetOf<Int>()
                itemList.forEachIndexed { index, item ->
                    users[item.user.uuid]?.let {
                        // Items are mutated in place, so the differ gets only changed indexes and
                        // rebinds those rows without replacing the list.
                        item.user = it
                        indexSet.add(index)
                    }
                }

                return@withContext indexSet
            }

            itemDiffer.changePayload(changePayload)
        }
    }

    override fun createConcatConfig(): ConcatAdapter.Config {
        return ConcatAdapter.Config.DEFAULT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionCoWritersViewHolder {
        val viewBinding = ItemCollectionCowriterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CollectionCoWritersViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: CollectionCoWritersViewHolder, position: Int) {
        val item = getItem(position)

        val user = item.user
        holder.binding.apply {
            avatarView.bind(holder.avatarCallback, user.avatarWidgetUuid(), user.avatarUuid)
            nameTextView.text = SpannableTextBuilder.buildStyledTextWithDefault(user)

            // The initiator label takes precedence; a user who is the author and also has a remark
            // still shows only the initiator text.
            if (item.authorUuid == user.uuid) {
                roleTextView.visibility = View.VISIBLE
                roleTextView.text = holder.itemView.context.getString(R.string.cooperation_initiator)
            } else if (!user.remark.isNullOrEmpty()) {
                roleTextView.visibility = View.VISIBLE
                roleTextView.text = holder.itemView.context.getString(R.string.user_real_name_format, user.name)
            } else {
                // GONE rather than INVISIBLE so recycled holders drop the label and its space when
                // neither case applies.
                roleTextView.visibility = View.GONE
            }

            badgesLayout.setBadgesFromInfo(user, false)
            followStrokeButtonV2.bind(user)
        }

        // The listener captures this bind's item, so each rebind replaces it to avoid reporting a
        // stale entry.
        holder.itemView.setOnClickListener {
            dataSource.onClick(item)
        }
    }
}
