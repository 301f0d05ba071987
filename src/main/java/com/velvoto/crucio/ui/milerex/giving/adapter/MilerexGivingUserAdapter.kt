/*
 * Shows a paged list of User rows built by MilerexGivingUserViewHolder and passes row taps and
 * send-button taps to listeners the caller sets. checkUserUpdate patches users already in the
 * list, matched by uuid.
 */
package com.velvoto.crucio.ui.milerex.giving.adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.User

class MilerexGivingUserAdapter : PageRecyclerDiffAdapter3<User, MilerexGivingUserViewHolder>() {
    private var onItemClickListener: ((User) -> Unit)? = null
    private var onGiveClickListener: ((User) -> Unit)? = null
    override val concatConfig: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    // Replaces every listed user whose uuid is a key of [users] with the updated entry.
    fun checkUserUpdate(users: Map<String, User>): Job = launchDiffJob {
        val oldSparseArray = withContext(diffDispatcher()) {
            // Builds a SparseArray keyed by list position on diffDispatcher(). For the list [a, b,
            // c] with users holding only b's uuid, the result is {1: new b}. A uuid that is not in
            // the list adds nothing.
            currentList().withIndex().fold(SparseArray<User>()) { acc, (pos, value) ->
                users[value.uuid]?.let {
                    acc.put(pos, it)
                }
                acc
            }
        }
        pageDiffer().updateItems(oldSparseArray)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MilerexGivingUserViewHolder {
        return MilerexGivingUserViewHolder.create(viewGroup)
    }

    override fun onBindViewHolder(holder: MilerexGivingUserViewHolder, position: Int) {
        val item = getItem(position)

        // The give listener is passed by value at bind time, so a later setGiveClickListener
        // reaches rows that are already bound only after they rebind. The item listener below is
        // read at click time instead.
        holder.bind(item, onGiveClickListener)

        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(item)
        }
    }

    fun setItemClickListener(listener: ((User) -> Unit)?) {
        onItemClickListener = listener
    }

    fun setGiveClickListener(listener: ((User) -> Unit)?) {
        onGiveClickListener = listener
    }
}
