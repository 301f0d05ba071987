/*
 * Binds ranking entries into list rows and refreshes rows when user records change. Each row shows
 * an avatar, name, signature, day count and a rank taken from its position, with the top three
 * styled apart, and a tap passes the row's user to clickListener. checkUserUpdate swaps newer user
 * records into the current entries on dispatcher and then notifies the changed positions.
 */
package com.velvoto.crucio.feature.milerex.rank.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemMilerexRankPageBinding
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.MilerexRankUserModel
import unnamed.MultiActionFunction
import unnamed.UserBean

class MilerexRankPageAdapter : PageRecyclerDiffAdapter3<MilerexRankUserModel, RecyclerView.ViewHolder>() {
    var clickListener: MultiActionFunction? = null
    private val config: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    override fun createConcatConfig(): ConcatAdapter.Config {
        return config
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemMilerexRankPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MilerexRankPageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MilerexRankPageViewHolder
        val item = getItem(position)
        // The listener is read at bind time, so one assigned later only reaches rows bound after
        // that.
        val rankClickListener = clickListener
        val userBean = item.userBean
        val binding = viewHolder.binding
        binding.avatarView.setImageURI(ApiUrl.Image.smallUrl(viewHolder.avatarSize, userBean.avatarUuid))
        binding.nameView.text = userBean.displayName()
        binding.signatureView.text = userBean.signature
        binding.daysView.text = item.days.toString()
        // Rank follows position, not the data: position 0 shows 1 in the first top colour at 20sp,
        // while position 3 shows 4 in the theme colour at 15sp.
        val rank = position + 1
        val rankTextColor = when (rank) {
            1 -> R.color.common_rank_top_1
            2 -> R.color.common_rank_top_2
            3 -> R.color.common_rank_top_3
            else -> ThemeR.color.theme_text_40
        }
        val rankTextSize = if (rank in 1..3) 20F else 15F
        binding.rankView.apply {
            text = rank.toString()
            textSize = rankTextSize
            setTextColor(ContextCompat.getColor(context, rankTextColor))
        }
        viewHolder.itemView.setOnClickListener {
            rankClickListener?.invoke(userBean)
        }
    }

    fun checkUserUpdate(users: Map<String, UserBean>): Job {
        return launch {
            val notifier = this@MilerexRankPageAdapter
            // Replaces userBean in place on every entry whose uuid appears in users and collects
            // those indices for redraw.
            val notifyPosition = withContext(dispatcher) {
                val notifyPositionSet = mutableSetOf<Int>()
                currentList.withIndex().forEach { (index, any) ->
                    val item = any
                    val userBean = users[item.userBean.uuid]
                    if (userBean != null) {
                        item.userBean = userBean
                        notifyPositionSet.add(index)
                    }
                }
                return@withContext notifyPositionSet
            }
            // Runs once the scan has returned, back in the context that launched the job.
            notifier.notifyItemsChanged(notifyPosition, null)
        }
    }

    companion object {
        const val ITEM_VIEW_TYPE = 0
    }
}
