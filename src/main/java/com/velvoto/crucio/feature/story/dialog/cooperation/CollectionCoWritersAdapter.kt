/*
 * Displays a collection's co-writers in a paged RecyclerView list, one row per CoWriterComposite,
 * built from its user: avatar, styled name, a description line, badges and a follow button.
 * checkUserUpdate swaps refreshed User objects into existing items on diffDispatcher, then
 * notifies only the rows it touched. Row taps go through a ClickActionListener that carries the
 * bound item.
 */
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

    lateinit var dataSource: ClickActionListener

    /** The row tap: the co-writer's user (called through ClickActionListener's case 9). */
    var userClickListener: ((User) -> Unit)? = null

    fun checkUserUpdate(users: Map<String, User>) {
        // Replaces updated users off the main thread, then notifies the changed positions
        launch {
            // Matches by user uuid: if users holds the uuids of rows 0 and 3, the set is {0, 3}.
            // Entries for users not in the list are ignored, and an empty map notifies nothing.
            val changePayload = withContext(diffDispatcher) {
                val indexSet = mutableSetOf<Int>()
                getData().forEachIndexed { index, item ->
                    users[item.user.uuid]?.let {
                        // The item is changed in place rather than replaced, so the explicit
                        // notify below is what redraws these rows.
                        item.user = it
                        indexSet.add(index)
                    }
                }

                return@withContext indexSet
            }

            notifyItemsChanged(changePayload, null)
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
            avatarView.setAvatar(holder.avatarSize, user.avatarWidgetUuid, user.avatarUuid)
            nameView.text = SpannableTextBuilder.buildStyledTextWithDefault(user)

            // The initiator label wins over a remark. Every branch sets visibility because
            // recycled holders keep the previous row's state.
            if (item.authorUuid == user.uuid) {
                descView.visibility = View.VISIBLE
                descView.text = holder.itemView.context.getString(R.string.cooperation_initiator)
            } else if (!user.remark.isNullOrEmpty()) {
                descView.visibility = View.VISIBLE
                descView.text = holder.itemView.context.getString(R.string.user_real_name_format, user.name)
            } else {
                descView.visibility = View.GONE
            }

            badgeListView.setBadgesFromInfo(user, false)
            followButton.bind(user)
        }

        // A new listener is set on each bind so the click carries this row's current item.
        holder.itemView.setOnClickListener(ClickActionListener(this, item, 9))
    }
}
